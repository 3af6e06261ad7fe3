/*
 * Forwards a button click to the activity's startClient, which in the permission subclass checks
 * permissions before opening the device list.
 */
package bluetooth;

import android.view.View;

public final class ConnectClickListener implements View.OnClickListener {
    public final BluetoothBaseActivity activity;

    public ConnectClickListener(BluetoothBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startClient();
    }
}
