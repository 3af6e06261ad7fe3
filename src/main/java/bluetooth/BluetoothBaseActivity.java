/*
 * Runs the Bluetooth side of a game screen by turning messages from a BluetoothService into toasts
 * and into the hook methods onDataReceived, onConnected and onConnectionLost, which subclasses
 * override. In this class the service is created only when request 603 returns OK, and it is built
 * with this class's handler. Every read or change of the service's state and thread fields here is
 * done while holding the service object's lock. connectToDevice and stopAllConnections stop the
 * service's threads by closing their sockets, then null the fields and set the state. onResume
 * calls start() when the state is 0, and onDestroy calls stopAllConnections.
 */
package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import elmelio.damasi.R;
import elmelio.games.services.bt.BTDeviceListActivity;

import app.dialogs.GameActivity;

import app.loadgame.DialogHelper;
import app.loadgame.OnlineSession;

public class BluetoothBaseActivity extends GameActivity {
    /**
     * Set in onCreate from the default adapter, so connectToDevice and ensureDiscoverable depend
     * on onCreate having run first.
     */
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Null until request 603 returns OK, and the permission subclass sets it back to null when a
     * permission is denied.
     */
    public BluetoothService connection = null;
    /**
     * Overwritten with the peer's name on messages 4 and 5.
     */
    public String deviceName = null;
    public final BluetoothBaseActivity self = this;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage can show toasts and call the UI hooks.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Message 2 carries arg1 received bytes in obj. Messages 4 and 5 carry the peer name
            // under "device_name". Messages 4, 5 and 7 hide the progress indicator, and message 6
            // calls onConnectionLost.
            switch (msg.what) {
                case 2:
                    // The byte count travels in arg1 separately from the array, so a receiver
                    // reads only the first arg1 bytes, as BluetoothGameActivity does.
                    onDataReceived(msg.arg1, (byte[]) msg.obj);
                    return;
                case 3:
                    byte[] writeBuf = (byte[]) msg.obj;
                    return;
                case 4:
                    deviceName = msg.getData().getString("device_name");
                    if (self != null) {
                        Toast.makeText(self, "Connected to client: " + deviceName, Toast.LENGTH_SHORT).show();
                        OnlineSession.hideProgress();
                        // Only message 4 calls onConnected. Message 5 stops after hiding progress.
                        onConnected();
                        return;
                    }
                    return;
                case 5:
                    deviceName = msg.getData().getString("device_name");
                    if (self != null) {
                        Toast.makeText(self, "Connected to server: " + deviceName, Toast.LENGTH_SHORT).show();
                        OnlineSession.hideProgress();
                        return;
                    }
                    return;
                case 6:
                    if (self != null) {
                        Toast.makeText(self, "Connection lost", Toast.LENGTH_SHORT).show();
                        onConnectionLost();
                        return;
                    }
                    return;
                case 7:
                    if (self != null) {
                        Toast.makeText(self, "Connection failed", Toast.LENGTH_SHORT).show();
                        OnlineSession.hideProgress();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Reads "device_address" from the picker's result intent and restarts the connect attempt
     * toward that device. A null intent or an invalid address returns without touching the
     * service. Under the service lock it closes any pending ConnectThread socket (only in state 2)
     * and any ConnectedThread socket, then starts a new ConnectThread and sets state 2. A second
     * call while connecting therefore replaces the first attempt rather than adding another.
     */
    public final void connectToDevice(Intent data, boolean secure) {
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        String address = extras.getString("device_address");
        // Requires six colon-separated upper-case hex pairs. getRemoteDevice throws
        // IllegalArgumentException for anything else, so this check keeps a bad extra from
        // crashing the activity.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.e("BTBaseActivity", "Invalid Bluetooth address received: " + address);
            return;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        BluetoothService connection = this.connection;
        synchronized (connection) {
            // Cancel any thread attempting to make a connection
            int mState = connection.state;
            // State 2 is the value this method sets after starting a ConnectThread, so a pending
            // thread is cancelled only in that state.
            if (mState == 2) {
                if (connection.connectThread != null) {
                    try {
                        BluetoothService.ConnectThread conn = connection.connectThread;
                        if (conn != null) {
                            BluetoothSocket socket = conn.socket;
                            if (socket != null) {
                                // Closing the socket from this thread aborts the other thread's
                                // blocking connect. The IOException is ignored because the thread
                                // is dropped either way.
                                socket.close();
                            }
                        }
                    } catch (IOException ex) {}
                    connection.connectThread = null;
                }
            }

            // Cancel any thread currently running a connection
            if (connection.connectedThread != null) {
                try {
                    BluetoothService.ConnectedThread connected = connection.connectedThread;
                    connected.socket.close();
                } catch (IOException ex) {}
                connection.connectedThread = null;
            }

            // Start the thread to connect with the given device
            BluetoothService.ConnectThread thread = connection.new ConnectThread(device, secure);
            // The thread is stored, started and the state set all under the same lock, so no other
            // locked path sees state 2 without a thread in connectThread.
            connection.connectThread = thread;
            thread.start();
            connection.setState(2);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 601 and 602 return without calling super.onActivityResult, so only 603 and unknown
        // codes reach it. On cancel, 601 hides the progress that openDeviceList showed, while 602
        // does nothing.
        switch (requestCode) {
            case 601:
                if (resultCode == Activity.RESULT_OK) {
                    connectToDevice(data, true);
                } else {
                    OnlineSession.hideProgress();
                }
                return;
            case 602:
                if (resultCode == Activity.RESULT_OK) {
                    connectToDevice(data, false);
                }
                return;
            case 603:
                if (resultCode == Activity.RESULT_OK) {
                    DialogHelper.showChoiceDialog(this, R.string.term_notification_header, R.string.term_message_server_or_client, R.string.term_button_server, R.string.term_button_client, new DiscoverClickListener(this), new ConnectClickListener(this));
                    // The service is created in the same call that shows the dialog, so it exists
                    // before either dialog button can be pressed.
                    connection = new BluetoothService(handler);
                } else {
                    Toast.makeText(this, R.string.term_message_bt_not_enabled, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and closes every socket and accept socket the service holds,
        // then sets state 0.
        stopAllConnections();
    }

    /**
     * Called on the handler's thread for message 2 with the byte count and buffer. It is empty
     * here, so subclasses opt in by overriding it.
     */
    public void onDataReceived(int len, byte[] buffer) {}

    /**
     * Called only for message 4, after the progress indicator is hidden.
     */
    public void onConnected() {}

    /**
     * Called for message 6 after the "Connection lost" toast.
     */
    public void onConnectionLost() {}

    @Override
    public void onResume() {
        super.onResume();
        // The catch logs and swallows any Exception from start(), so resuming the screen does not
        // fail because of it.
        try {
            BluetoothService conn = connection;
            if (conn != null) {
                int state;
                synchronized (conn) {
                    state = conn.state;
                }
                // The state is read under the lock, but start() is called after the lock is
                // released.
                if (state == 0) {
                    connection.start();
                }
            }
        } catch (Exception e) {
            Log.e("BT", "Bluetooth exception");
        }
    }

    /**
     * Overridden in BluetoothPermissionActivity, which adds runtime permission checks before
     * openDeviceList.
     */
    public void startClient() {
        openDeviceList();
    }

    public final void requestDiscoverable() {
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // The duration extra is in seconds, so this asks for five minutes of discoverability.
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);
    }

    public final void openDeviceList() {
        // Shows progress before the picker opens, and onActivityResult hides it if the picker
        // returns anything other than OK for 601.
        OnlineSession.showProgress(this);
        Intent enableIntent = new Intent(this, BTDeviceListActivity.class);
        startActivityForResult(enableIntent, 601);
    }

    /**
     * Closes the sockets of the connect thread, the connected thread and both accept threads,
     * nulls each field and sets state 0, all under the service lock. Each close failure is ignored
     * so that one failing socket does not stop the rest from closing. A second call finds every
     * field null and only sets state 0 again.
     */
    public final void stopAllConnections() {
        if (connection != null) {
            BluetoothService conn = connection;
            synchronized (conn) {
                // Cancel any thread attempting to make a connection
                if (conn.connectThread != null) {
                    try {
                        BluetoothService.ConnectThread outConn = conn.connectThread;
                        if (outConn != null) {
                            BluetoothSocket socket = outConn.socket;
                            if (socket != null) {
                                socket.close();
                            }
                        }
                    } catch (IOException ex) {}
                    conn.connectThread = null;
                }

                // Cancel any thread currently running a connection
                if (conn.connectedThread != null) {
                    try {
                        BluetoothService.ConnectedThread connected = conn.connectedThread;
                        connected.socket.close();
                    } catch (IOException ex) {}
                    conn.connectedThread = null;
                }

                // Stop the first accept thread
                if (conn.firstAcceptThread != null) {
                    try {
                        BluetoothService.AcceptThread acceptThread = conn.firstAcceptThread;
                        if (acceptThread != null) {
                            BluetoothServerSocket serverSocket = acceptThread.serverSocket;
                            if (serverSocket != null) {
                                serverSocket.close();
                            }
                        }
                    } catch (IOException ex) {}
                    conn.firstAcceptThread = null;
                }

                // Stop the second accept thread
                if (conn.secondAcceptThread != null) {
                    try {
                        BluetoothService.AcceptThread acceptThread = conn.secondAcceptThread;
                        if (acceptThread != null) {
                            BluetoothServerSocket serverSocket = acceptThread.serverSocket;
                            if (serverSocket != null) {
                                serverSocket.close();
                            }
                        }
                    } catch (IOException ex) {}
                    conn.secondAcceptThread = null;
                }
                // State 0 is what onResume checks before calling start(), so a resume after this
                // restarts the service.
                conn.setState(0);
            }
        }
    }

    public void ensureDiscoverable() {
        int mode = bluetoothAdapter.getScanMode();
        // 23 is BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, so the request is made only
        // when the device is not already discoverable.
        if (mode != 23) {
            requestDiscoverable();
        }
    }

    /**
     * True only when a service exists and its state is 3. A null service gives false without
     * taking any lock.
     */
    public final boolean isConnected() {
        if (connection != null) {
            BluetoothService conn = connection;
            synchronized (conn) {
                if (conn.state == 3) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
