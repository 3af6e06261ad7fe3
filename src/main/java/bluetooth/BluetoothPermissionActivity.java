/*
 * Adds the runtime permission steps that API level 31 and above need before the base class's
 * device picker or discoverability request runs. Below level 31 both entry points call straight
 * through. From level 31 on, BLUETOOTH_CONNECT is checked first, then BLUETOOTH_SCAN for joining
 * or BLUETOOTH_ADVERTISE for hosting. Each missing permission is requested through one of four
 * launchers, whose callbacks continue the same chain. Any denial sets connection to null and shows
 * a toast.
 */
package bluetooth;

import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public class BluetoothPermissionActivity extends BluetoothBaseActivity {
    /**
     * The launchers are registered in field initializers because registerForActivityResult must be
     * called before the activity is STARTED, and a later call throws IllegalStateException.
     * Granting the scan permission opens the device list.
     */
    public final ActivityResultLauncher<String> scanPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object obj) {
            BluetoothBaseActivity bluetoothBaseActivity = BluetoothPermissionActivity.this;
            if (((Boolean) obj).booleanValue()) {
                bluetoothBaseActivity.openDeviceList();
            } else {
                bluetoothBaseActivity.connection = null;
                Toast.makeText(bluetoothBaseActivity, "Permission is not granted", Toast.LENGTH_SHORT).show();
            }
        }
    });
    /**
     * Granting the advertise permission leads to the discoverability request.
     */
    public final ActivityResultLauncher<String> advertiseLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object obj) {
            BluetoothBaseActivity bluetoothBaseActivity = BluetoothPermissionActivity.this;
            if (((Boolean) obj).booleanValue()) {
                bluetoothBaseActivity.requestDiscoverable();
            } else {
                bluetoothBaseActivity.connection = null;
                Toast.makeText(bluetoothBaseActivity, "Permission is not granted", Toast.LENGTH_SHORT).show();
            }
        }
    });
    /**
     * Answers the BLUETOOTH_CONNECT request on the join path. On grant it still checks
     * BLUETOOTH_SCAN, a separate permission, and asks for it if missing.
     */
    public final ActivityResultLauncher<String> connectForScanLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object obj) {
            BluetoothPermissionActivity activity = BluetoothPermissionActivity.this;
            if (((Boolean) obj).booleanValue()) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_SCAN") == 0) {
                    activity.openDeviceList();
                } else {
                    activity.scanPermissionLauncher.launch("android.permission.BLUETOOTH_SCAN");
                }
            } else {
                activity.connection = null;
                Toast.makeText(activity, "Permission is not granted", Toast.LENGTH_SHORT).show();
            }
        }
    });
    /**
     * Answers the BLUETOOTH_CONNECT request on the host path, then checks or requests
     * BLUETOOTH_ADVERTISE.
     */
    public final ActivityResultLauncher<String> connectForAdvertiseLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object obj) {
            BluetoothPermissionActivity activity = BluetoothPermissionActivity.this;
            if (((Boolean) obj).booleanValue()) {
                if (ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_ADVERTISE") == 0) {
                    activity.requestDiscoverable();
                } else {
                    activity.advertiseLauncher.launch("android.permission.BLUETOOTH_ADVERTISE");
                }
            } else {
                activity.connection = null;
                Toast.makeText(activity, "Permission is not granted", Toast.LENGTH_SHORT).show();
            }
        }
    });

    @Override
    public final void ensureDiscoverable() {
        if (Build.VERSION.SDK_INT < 31) {
            super.ensureDiscoverable();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == 0) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADVERTISE") == 0) {
                requestDiscoverable();
            } else {
                advertiseLauncher.launch("android.permission.BLUETOOTH_ADVERTISE");
            }
        } else {
            connectForAdvertiseLauncher.launch("android.permission.BLUETOOTH_CONNECT");
        }
    }

    @Override
    public final void startClient() {
        if (Build.VERSION.SDK_INT < 31) {
            openDeviceList();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == 0) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") == 0) {
                openDeviceList();
            } else {
                scanPermissionLauncher.launch("android.permission.BLUETOOTH_SCAN");
            }
        } else {
            connectForScanLauncher.launch("android.permission.BLUETOOTH_CONNECT");
        }
    }
}
