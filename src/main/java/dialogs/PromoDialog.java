/*
 * Decides from the launch count, a stored per-package flag and the package manager whether to
 * promote an app, then builds an alert titled with its package name. The dialog is added to
 * DialogRegistry before it shows, so a later dismissAll closes it too.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import ads.AdPreferences;
import elmelio.damasi.R;

/**
 * Cross-promotion of another game of the same maker. It shows on every fifth launch, only while
 * the promoted app is not installed and the player has not turned it away; OK opens its store
 * page, Cancel stores the refusal.
 */
public final class PromoDialog {
    private PromoDialog() {
    }

    public static void show(final Activity activity, final AdPreferences settings, final String packageName, int iconRes) {
        // There is one flag per package, so refusing one promotion leaves the others unaffected.
        final String key = "showPromo_" + packageName;
        // The launch count must be a multiple of five: a count of 10 passes, while 12 does not (12
        // % 5 = 2).
        if (activity.isFinishing() || settings.getLaunchCount() % 5 != 0 || !settings.shouldShowDialog(key)
                || isInstalled(activity, packageName)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(packageName)
                .setPositiveButton(R.string.term_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Starting the store intent fails if no app handles the market scheme; the
                        // exception is printed instead of crashing the click.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.term_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        settings.setShowDialog(key, false);
                    }
                })
                .create();
        DialogRegistry.register(dialog);
        dialog.show();
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is how its absence is detected.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
