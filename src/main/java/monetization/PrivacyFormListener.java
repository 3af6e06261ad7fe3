package monetization;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Called when the privacy options form closes; an error is shown as a toast.
 */
public final class PrivacyFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;

    public PrivacyFormListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        if (error != null && activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
