// Stand-in for the update checker (a.q.a.c facade): the global on/off switch of update checks.
package lib.update.core.settings;

public final class UpdateSettings {
    public static boolean isEnabled;

    private UpdateSettings() {
    }
}
