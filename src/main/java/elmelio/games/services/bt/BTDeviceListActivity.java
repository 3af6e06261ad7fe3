/*
 * Shows a list of Bluetooth devices, first the bonded ones and then those reported by discovery,
 * and returns the tapped one's address to the caller. addDevice fills addresses and the devices
 * adapter together, so a row's position is also the index of its address. The receiver is
 * registered and discovery started in onCreate, and both are undone in onDestroy.
 */
package elmelio.games.services.bt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Set;

/**
 * Lists the paired devices and the ones found by discovery; a tap returns RESULT_OK with the
 * device's address under EXTRA_DEVICE_ADDRESS ("device_address"). Back returns RESULT_CANCELED.
 */
@SuppressLint("MissingPermission")
public class BTDeviceListActivity extends Activity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    public BluetoothAdapter adapter;
    public ArrayAdapter<String> devices;
    public final ArrayList<String> addresses = new ArrayList<>();

    /**
     * Discovery can report a device more than once, or report one that is already bonded; the
     * address check keeps each device to a single row.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && !addresses.contains(device.getAddress())) {
                    addDevice(device);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving by back, or having no adapter, reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        devices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(devices);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Discovery is cancelled before finishing so it does not go on after the choice is
                // made.
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        setContentView(list);

        // With no Bluetooth hardware the list stays empty and the result stays cancelled.
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            Set<BluetoothDevice> paired = adapter.getBondedDevices();
            if (paired != null) {
                for (BluetoothDevice device : paired) {
                    addDevice(device);
                }
            }
            // The receiver is registered before discovery starts so no ACTION_FOUND broadcast is
            // missed.
            registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            adapter.startDiscovery();
        } catch (SecurityException e) {
            // Without the Bluetooth permissions only an empty list is shown.
        }
    }

    public void addDevice(BluetoothDevice device) {
        addresses.add(device.getAddress());
        // Each row shows the name above the address; a null name shows as the text null.
        devices.add(device.getName() + "\n" + device.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receiver and discovery are set up only when an adapter exists, so nothing is undone
        // without one. Errors are ignored, such as unregistering a receiver that was never
        // registered because onCreate hit a SecurityException.
        if (adapter != null) {
            try {
                adapter.cancelDiscovery();
            } catch (Exception e) {
            }
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }
}
