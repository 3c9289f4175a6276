/*
 * Common base of the analytics events, holding the anonymous ID each one carries.
 */
package print.io.analytics;

public class BaseEvent {

	private final String anonymousId;

	public BaseEvent(String anonymousId) {
		this.anonymousId = anonymousId;
	}

	public String getAnonymousId() {
		return anonymousId;
	}
}
