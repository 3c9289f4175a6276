/*
 * Lazily creates one single-thread executor shared by the whole process. execute creates it if
 * needed and queues tasks on it, so tasks run one at a time in the order submitted.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread on which the SDK's network work runs.
 */
public class ServiceStarter {

	private static final Logger logger = new Logger(ServiceStarter.class);

	private static ExecutorService executor;

	public static synchronized void start(Context context) {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
			logger.info("Background thread started.");
		}
	}

	static synchronized void execute(Runnable task) {
		// start never reads its context, so null is enough here; the call only makes sure the
		// executor exists.
		start(null);
		executor.execute(task);
	}
}
