/*
 * Sends caught errors to the Android error log, with an empty message when the caller gives none.
 */
package abs.ra;

import android.util.Log;

public class RaLog {

	/**
	 * Logs a caught error under the given tag
	 */
	public static void e(String tag, Throwable ex) {
		e(tag, "", ex);
	}

	/**
	 * Logs a caught error with a message under the given tag
	 */
	public static void e(String tag, String msg, Throwable ex) {
		Log.e(tag, msg, ex);
	}
}
