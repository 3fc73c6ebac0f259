/*
 * Sets up the app's logging at start: the debug flag decides whether Logger writes.
 */
package core.framework.base;

import android.content.Context;

import common.util.log.Logger;

public class Initializer {
    public static void init(Context context, boolean debug) {
        Logger.setEnabled(debug);
    }
}
