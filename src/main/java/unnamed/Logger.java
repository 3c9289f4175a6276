/*
 * All instances share one synchronized list, so the lines of every class collect in arrival order
 * until reset. For example, a ConfigStore read failure adds a line starting "E/ConfigStore: Failed
 * to read config:".
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes to the Android log under the class's simple name and keeps this run's lines in memory.
 */
public class Logger {

	private static final List<String> lines = Collections.synchronizedList(new ArrayList<>());

	private final String tag;

	public Logger(Class<?> clazz) {
		tag = clazz.getSimpleName();
	}

	public void info(String message) {
		Log.i(tag, message);
		lines.add("I/" + tag + ": " + message);
	}

	public void warn(String message) {
		Log.w(tag, message);
		lines.add("W/" + tag + ": " + message);
	}

	public void error(String message) {
		Log.e(tag, message);
		lines.add("E/" + tag + ": " + message);
	}

	public static List<String> getLines() {
		// Returns a copy, so callers can iterate while other threads keep logging.
		return new ArrayList<>(lines);
	}

	public static void reset() {
		lines.clear();
	}
}
