/*
 * Every value goes through write, which serializes it with ObjectOutputStream and Base64-encodes
 * the bytes without line breaks. It then puts the text under its key in one private preferences
 * file; read reverses those steps. Both catch any exception and log it with the key. They report
 * failure as false or null, so callers never see the error itself.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import print.io.PIOConfig;

/**
 * Keeps the PIOConfig in SharedPreferences. Its {@link #write} and {@link #read} pair serves every store of
 * the SDK: each value is a Java-serialized object in Base64.
 */
public class ConfigStore {

	private static final Logger logger = new Logger(ConfigStore.class);

	private static final String PREFERENCES = "print.io";
	private static final String KEY_CONFIG = "config";

	public static boolean save(Context context, PIOConfig config, boolean commit) {
		return write(context, KEY_CONFIG, config, commit);
	}

	/**
	 * @return the stored PIOConfig, {@code null} if none or unreadable.
	 */
	public static PIOConfig load(Context context) {
		return read(context, KEY_CONFIG);
	}

	static boolean write(Context context, String key, Serializable value, boolean commit) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing before toByteArray flushes the stream's buffered data; taking the bytes
			// first could give a truncated object.
			out.close();
			SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
					.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
			// commit writes synchronously and returns whether it succeeded; apply writes in the
			// background, so true here only means the edit was queued.
			if (commit) {
				return editor.commit();
			}
			editor.apply();
			return true;
		} catch (Exception e) {
			logger.error("Failed to store " + key + ": " + e);
			return false;
		}
	}

	/**
	 * The cast is unchecked and erased, so a stored value of another type fails with
	 * ClassCastException at the caller's assignment, outside this catch.
	 */
	@SuppressWarnings("unchecked")
	static <T> T read(Context context, String key) {
		String stored = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
		if (stored == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
			try {
				return (T) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			logger.error("Failed to read " + key + ": " + e);
			return null;
		}
	}
}
