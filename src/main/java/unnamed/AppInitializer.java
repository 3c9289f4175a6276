/*
 * Activity lifecycle listener that ObjectUtils.register attaches to the application. Only
 * onActivityStarted acts, and only for PIOActivity or its subclasses. For those it hands
 * ServiceStarter a task that builds a ScreenViewEvent and passes it to this instance's own
 * tracker. The event carries the ID from SdkBootstrap.init and the runtime class's simple name,
 * such as "PIOActivity".
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import print.io.PIOActivity;
import print.io.analytics.ScreenViewEvent;

/**
 * Follows the application's activities and tracks each start of the SDK's screen.
 */
public class AppInitializer implements Application.ActivityLifecycleCallbacks {

	final Context context;

	private final GoogleAnalyticsTracker tracker = new GoogleAnalyticsTracker();

	public AppInitializer(Context context) {
		// The application context is kept rather than the given one; ObjectUtils.register casts it
		// to Application.
		this.context = context.getApplicationContext();
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (activity instanceof PIOActivity) {
			final String screenName = activity.getClass().getSimpleName();
			ServiceStarter.execute(() -> tracker.trackScreen(context,
					new ScreenViewEvent(SdkBootstrap.init(context), screenName)));
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
