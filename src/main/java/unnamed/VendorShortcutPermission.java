/*
 * Reports the shortcut permission state for four vendor entry points. All four share one check of
 * the INSTALL_SHORTCUT permission and map its result onto the ShortcutPermission state constants.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.syvetor.step.utils.ShortcutPermission;

/** 各厂商的快捷方式权限查询，都以本应用是否持有INSTALL_SHORTCUT权限为准 */
public final class VendorShortcutPermission {
    private VendorShortcutPermission() {
    }

    public static int checkFirstVendor(Context context) {
        return checkInstallShortcut(context);
    }

    public static int checkSecondVendor(Context context) {
        return checkInstallShortcut(context);
    }

    public static int checkThirdVendor(Context context) {
        return checkInstallShortcut(context);
    }

    public static int checkFourthVendor(Context context) {
        return checkInstallShortcut(context);
    }

    private static int checkInstallShortcut(Context context) {
        try {
            // checkCallingOrSelfPermission also counts a grant held by an IPC caller; outside IPC
            // it tests only this app.
            return context.checkCallingOrSelfPermission(Manifest.permission.INSTALL_SHORTCUT)
                    == PackageManager.PERMISSION_GRANTED
                    ? ShortcutPermission.STATE_GRANTED : ShortcutPermission.STATE_DENIED;
        } catch (RuntimeException e) {
            // Any runtime failure of the check yields STATE_UNKNOWN instead of being thrown. For
            // example, a null context raises NullPointerException and lands here.
            return ShortcutPermission.STATE_UNKNOWN;
        }
    }
}
