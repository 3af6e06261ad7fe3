/*
 * Runs the Bluetooth side of a two-player board game: it finds the adapter, creates a BTService
 * and turns the service's messages into callbacks. onCreate gets the default adapter. startBT asks
 * the user to be server or client and calls initBT, which either asks the system to turn Bluetooth
 * on (the service is then created in onActivityResult) or creates the service at once. Service
 * events arrive as Messages on mHandler, which shows toasts, hides the waiting dialog, records the
 * peer name and role, and calls the empty onBT* hooks that subclasses override. sendBTData writes
 * only while the service reports state 3.
 */
package elmelio.games.services.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import elmelio.games.services.BaseBoardOnlineGameActivity;
import elmelio.gameservices.R;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.ui.games.dialogs.WaitingDialog;

public class BTBaseActivity extends BaseBoardOnlineGameActivity
{
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; they must not clash
	 * with codes the superclass handles, because codes not matched here fall through to super.
	 */
	protected static final int REQUEST_CONNECT_BT_DEVICE_SECURE = 601;
	protected static final int REQUEST_CONNECT_BT_DEVICE_INSECURE = 602;
    protected static final int REQUEST_ENABLE_BT = 603;

    public boolean isServerConnection()
    {
    	return isServerConnection;
    }

    protected String mConnectedDeviceName = null;
    protected BluetoothAdapter mBluetoothAdapter = null;
    private BTService mBTService = null;

    /**
     * Set to true on message 4 and false on message 5; BTOnlineGameManager.isBTMainPlayer reads it
     * through isServerConnection().
     */
    private boolean isServerConnection = false;
    /**
     * The activity itself, kept so that the anonymous Handler below can use it as the Context for
     * toasts.
     */
    private final FragmentActivity activity = this;
    
    // The Handler that gets information back from the BTService
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) 
        {
            // The msg.what codes here must match what BTService sends; any other code is ignored.
            // For read events, obj carries the buffer and arg1 carries the number of valid bytes.
            switch (msg.what) 
            {
            case 1: // state changed
            	onBTStateChanged(msg.arg1);
                break;
            case 3: // data written
                byte[] writeBuf = (byte[]) msg.obj;

                onBTSentData(writeBuf);
                break;
            case 2: // data read
                byte[] readBuf = (byte[]) msg.obj;
                // Only the first arg1 bytes of readBuf hold data, so receivers must cut the buffer
                // to that count, as BTBoardOnlineGameActivity does when it decodes it.
                onBTReceiveData(readBuf, msg.arg1);
                break;
            case 4: // connected as server
                // save the connected device's name
                mConnectedDeviceName = msg.getData().getString("device_name");
                if(activity != null)
                {
	                Toast.makeText(activity, "Connected to client: " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
	
	                // Closes the waiting dialog opened by createBTServer or createBTClient.
	                WaitingDialog.hideWaiting();
	                
	                // The role is stored before the hook runs, so onBTServeurConnectionSuccess and
	                // anything it calls already see the server role.
	                isServerConnection = true;
	                onBTServeurConnectionSuccess(mConnectedDeviceName);
                }
                break;
            case 5: // connected as client
                // save the connected device's name
                mConnectedDeviceName = msg.getData().getString("device_name");
                if(activity != null)
                {
	                Toast.makeText(activity, "Connected to server: " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
	                WaitingDialog.hideWaiting();

	                isServerConnection = false;
	                onBTClientConnectionSuccess(mConnectedDeviceName);
                }
                break;
            case 6: // connection lost
            	if(activity != null)
            	{
	                Toast.makeText(activity, "Connection lost", Toast.LENGTH_SHORT).show();
	                onBTConnectionLost();
            	}
                break;
            case 7: // connection failed
            	if(activity != null)
            	{
	                Toast.makeText(activity, "Collection failed", Toast.LENGTH_SHORT).show();
	                WaitingDialog.hideWaiting();
	
	                onBTConnectionFail();
            	}
                break;
            }
        }
    };

    protected void initBTService()
    {
        // The service gets mHandler, so every event it reports comes back through handleMessage
        // above; this is called only after Bluetooth is known to be on.
        mBTService = new BTService(this, mHandler);        
    }
    
    /**
     * Asks the system to make this device connectable and discoverable for 300 seconds, so clients
     * can find the server. Needs a non-null adapter.
     */
    private void ensureDiscoverable() 
    {
        if (mBluetoothAdapter.getScanMode() !=
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) 
        {
        	Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        	discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        	startActivity(discoverableIntent);
        }
    }
    
    /**
     * Reads the address that BTDeviceListActivity put into the result intent and passes the device
     * to the service; mBTService must already exist.
     */
    private void connectDevice(Intent data, boolean secure) {
        String address = data.getExtras()
            .getString(BTDeviceListActivity.EXTRA_DEVICE_ADDRESS);
        // Get the BluetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Attempt to connect to the device
        mBTService.connect(device, secure);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // REQUEST_ENABLE_BT breaks out of the switch and so also reaches super.onActivityResult,
        // while the two connect codes return without calling super.
        switch(requestCode)
        {
        case REQUEST_ENABLE_BT:
        	if(resultCode == Activity.RESULT_OK)
        	{
        		initBTService();
        	}
        	else
        	{
        		Toast.makeText(this, R.string.term_message_bt_not_enabled, 
        						Toast.LENGTH_SHORT).show();
        		// If the user refuses to turn Bluetooth on, the activity closes, because none of
        		// the Bluetooth features can work.
        		finish();
        	}
        	break;
            case REQUEST_CONNECT_BT_DEVICE_SECURE:
                // When the device list returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true);
                } else {
                    WaitingDialog.hideWaiting();
                }
                return;
            case REQUEST_CONNECT_BT_DEVICE_INSECURE:
                // When the device list returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, false);
                }
                return;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        // getDefaultAdapter returns null on devices without Bluetooth; isBTSupported and
        // isBTEnabled check for that.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    }
    
    @Override
    public void onDestroy()
    {
		super.onDestroy();
        // Stops the service so its connection does not outlive the activity.
        disconnectBT();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
        // Nothing happens here until initBT or onActivityResult has created the service.
        if (mBTService != null) 
        {
          // restart the service when it is idle
          if (mBTService.getState() == 0) 
          {
            mBTService.start();
          }
        }
    }

	public void startBT() 
	{
		// The first button makes this device the server and the second makes it a client.
		CustomResponseDialog.show(this, R.string.term_notification_header, R.string.term_message_server_or_client, R.string.term_button_server, R.string.term_button_client, new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				createBTServer();					
			} 
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				createBTClient();					
			}
		});
		
		// Runs as soon as the dialog is shown, before a role is picked, so the enable request or
		// the service creation comes first.
		initBT();
	}
	
	public boolean isBTEnabled()
	{
		// Short-circuit evaluation keeps isEnabled from being called on a null adapter.
		return isBTSupported() && mBluetoothAdapter.isEnabled();
	}
	
	public boolean isBTSupported()
	{
		return mBluetoothAdapter != null;
	}
	
	public void initBT() 
	{		
        // Also true when Bluetooth is unsupported, in which case the enable request is sent
        // anyway; otherwise the service is created only once and later calls keep it.
        if(!isBTEnabled())
        {
        	Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        	startActivityForResult(enableIntent, REQUEST_ENABLE_BT);        	
        }
        else
        {
        	if(mBTService == null)
        		initBTService();
        }
	}
	
	public void disconnectBT()
	{
		if(mBTService != null)
		{
			mBTService.stop();
		}
	}
	
	public boolean isBTConnected()
	{
        // state 3 means connected
        return mBTService != null && mBTService.getState() == 3;
	}
	
	/**
	 * After this, the dialog stays up until mHandler receives message 4 (client connected) or 7
	 * (failed).
	 */
	public void createBTServer()
	{
        ensureDiscoverable();
        WaitingDialog.showWaiting(this);
	}
	
	public void createBTClient()
	{
		// The chosen device comes back in onActivityResult under REQUEST_CONNECT_BT_DEVICE_SECURE;
		// if the user cancels, the waiting dialog is hidden there.
		WaitingDialog.showWaiting(this);
		Intent serverIntent = new Intent(this, BTDeviceListActivity.class);
		startActivityForResult(serverIntent, REQUEST_CONNECT_BT_DEVICE_SECURE);
	}
	
    /**
     * Shows a toast and drops the data when not connected; an empty array sends nothing, and a
     * null array throws NullPointerException at data.length.
     */
    public void sendBTData(byte[] data)
    {
        // Check that we're actually connected before trying anything
        if (!isBTConnected()) 
        {
            Toast.makeText(this, R.string.term_message_connection_lost, Toast.LENGTH_SHORT).show();
            return;
        }

        // Check that there's actually something to send
        if (data.length > 0) 
        {
            // Get the message bytes and tell the BTService to write
            mBTService.write(data);
        }
    }
    
    /**
     * These hooks are empty and are called from mHandler on the main thread; subclasses override
     * the ones they need.
     */
    public void onBTStateChanged(int state)
    {
    	
    }
    public void onBTClientConnectionSuccess(String opponentName)
    {
    	
    }
    public void onBTConnectionFail()
    {
    	
    }
    
    public void onBTConnectionLost()
    {
    	
    }
    
    public void onBTServeurConnectionSuccess(String opponentName)
    {
    	
    }
    
    public void onBTReceiveData(byte[] readBuf, int bytes)
    {
    	
    }
    
    public void onBTSentData(byte[] writeBuf)
    {
    	
    }

}
