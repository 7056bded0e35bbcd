/*
 * Declares a static reportError hook taking an exception and a Context.
 */
package archive.util;

import android.content.Context;

public class ErrorReporter {
	public static void reportError(Exception e, Context ctx) {
	}
}
