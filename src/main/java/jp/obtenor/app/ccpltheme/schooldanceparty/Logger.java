package jp.obtenor.app.ccpltheme.schooldanceparty;

import android.util.Log;

/*package*/class Logger {
	/** Writes to Android's log; msg may be null. */
	static void log(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null".
		Log.d(tag, String.valueOf(msg));
	}
}
