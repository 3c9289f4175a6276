/*
 * Static helpers. The collection checks treat null as empty and as holding nothing, and
 * resolveActivity turns a missing manifest entry into null. register keeps at most one
 * AppInitializer attached to the application's lifecycle callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.Collections;

/**
 * Null-safe collection checks and Android look-ups.
 */
public class ObjectUtils {

	/**
	 * Read and replaced only inside register, under the class lock.
	 */
	private static AppInitializer registeredInitializer;

	/**
	 * Removes every {@code null} from the collection; true if any were removed.
	 */
	public static boolean removeNulls(Collection<?> collection) {
		// Removes every null, not only the first, since removeAll drops each element equal to one
		// in the given set; a null collection gives false.
		return collection != null && collection.removeAll(Collections.singleton(null));
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

	public static boolean contains(Collection<?> collection, Object object) {
		return collection != null && collection.contains(object);
	}

	/**
	 * @return the Activity of that class name in the manifest, {@code null} if none.
	 */
	public static ActivityInfo resolveActivity(Context context, String activityName) {
		try {
			return context.getPackageManager().getActivityInfo(new ComponentName(context, activityName), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Registers the initializer for the application's activity callbacks, in place of the one that an
	 * earlier start registered.
	 */
	public static synchronized void register(AppInitializer initializer) {
		// Unregistering the earlier initializer first keeps an activity start from being tracked
		// once per registration; the casts rely on AppInitializer holding the application context.
		if (registeredInitializer != null) {
			((Application) registeredInitializer.context).unregisterActivityLifecycleCallbacks(registeredInitializer);
		}
		((Application) initializer.context).registerActivityLifecycleCallbacks(initializer);
		registeredInitializer = initializer;
	}
}
