package debug;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's diagnostic log: lines go to logcat; showMessage also shows them as a toast.
 * messageType records the kind of screen last opened (6: chat), for the next log line.
 */
public final class DebugLog {
    public static int messageType;

    public static void log(Context context, String message) {
        Log.d("Damasi", "[" + messageType + "] " + message);
    }

    public static void showMessage(Context context, String message) {
        log(context, message);
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
