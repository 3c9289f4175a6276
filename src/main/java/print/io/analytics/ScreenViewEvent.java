/*
 * Analytics event naming one viewed screen; AppInitializer sends it with the started activity's
 * simple class name.
 */
package print.io.analytics;

public class ScreenViewEvent extends BaseEvent {

	private final String screenName;

	public ScreenViewEvent(String anonymousId, String screenName) {
		super(anonymousId);
		this.screenName = screenName;
	}

	public String getScreenName() {
		return screenName;
	}
}
