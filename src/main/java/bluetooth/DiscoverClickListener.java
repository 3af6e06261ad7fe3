/*
 * On click, asks the activity to become discoverable and then shows the shared progress indicator.
 * Progress is shown even when ensureDiscoverable only launches a permission request.
 */
package bluetooth;

import android.view.View;

import app.loadgame.OnlineSession;

public final class DiscoverClickListener implements View.OnClickListener {
    public final BluetoothBaseActivity activity;

    public DiscoverClickListener(BluetoothBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.ensureDiscoverable();
        OnlineSession.showProgress(activity);
    }
}
