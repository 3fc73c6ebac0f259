/*
 * Turns diagnostics on for the main process; isEnabled tells whether that happened.
 */
package core.framework.base;

public class Diagnostics {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
