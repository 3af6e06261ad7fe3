/*
 * Keeps at most one Bluetooth link and the worker threads around it. start() opens two listening
 * sockets, and a connect thread makes an outgoing attempt. Whichever side succeeds first calls
 * connected(), which closes every other thread and starts the one thread that reads and writes. A
 * failed attempt or a lost link is reported to the handler, and the service listens again. The
 * state and the thread fields are guarded by this object's monitor, and the worker threads lock on
 * it before touching them.
 */
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * One RFCOMM link between two devices: it listens (secure and insecure accept threads), connects
 * to a picked device, and once connected reads and writes bytes. Everything it learns goes to the
 * activity's handler: 1 state change (arg1 = state), 2 a message read (arg1 = count, obj = bytes),
 * 3 bytes written, 4 a client connected to this server, 5 this client connected to a server
 * (both with "device_name"), 6 connection lost, 7 connection failed.
 * States: 0 none, 1 listening, 2 connecting, 3 connected. The activity locks on this object
 * when it reads or closes the thread fields.
 */
@SuppressLint("MissingPermission")
public class BluetoothService {
    public static final String NAME_SECURE = "DamasiSecure";
    public static final String NAME_INSECURE = "DamasiInsecure";
    /**
     * Name-based UUIDs come from fixed strings, so both devices compute the same values and need
     * not exchange them.
     */
    public static final UUID UUID_SECURE = UUID.nameUUIDFromBytes("elmelio.damasi.bt.secure".getBytes());
    public static final UUID UUID_INSECURE = UUID.nameUUIDFromBytes("elmelio.damasi.bt.insecure".getBytes());

    public final BluetoothAdapter adapter;
    public final Handler handler;
    public int state;
    public AcceptThread firstAcceptThread;
    public AcceptThread secondAcceptThread;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;

    public BluetoothService(Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
        this.state = 0;
    }

    /**
     * Every call is reported to the handler, even when the state does not change.
     */
    public synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;
    }

    /** Drops any connection and listens for a client on both sockets. */
    public synchronized void start() {
        // Accept threads that are already waiting are kept; only missing ones are created, so a
        // second start() does not open duplicate listening sockets.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        // The state is set before the accept threads start, because an accepted socket is kept
        // only in state 1 or 2.
        setState(1);
        if (firstAcceptThread == null) {
            firstAcceptThread = new AcceptThread(true);
            firstAcceptThread.start();
        }
        if (secondAcceptThread == null) {
            secondAcceptThread = new AcceptThread(false);
            secondAcceptThread.start();
        }
    }

    /** Starts the connected thread on a socket; code is 4 on the server side, 5 on the client. */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, int code) {
        // Only one link is allowed, so every other thread is cancelled here. When an accept thread
        // calls this from its own run(), cancelling it only closes its server socket. The accepted
        // socket stays open, and that thread returns right after.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (firstAcceptThread != null) {
            firstAcceptThread.cancel();
            firstAcceptThread = null;
        }
        if (secondAcceptThread != null) {
            secondAcceptThread.cancel();
            secondAcceptThread = null;
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        Message msg = handler.obtainMessage(code);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device != null ? device.getName() : null);
        msg.setData(bundle);
        handler.sendMessage(msg);
        // State 3 comes last, and write() sends nothing until it is set.
        setState(3);
    }

    /** Writes to the connected thread; does nothing while not connected. */
    public void write(byte[] out) {
        // The thread reference is read under the lock but written to outside it, so a slow socket
        // write does not block start(), stop() or the workers.
        ConnectedThread thread;
        synchronized (this) {
            if (state != 3) {
                return;
            }
            thread = connectedThread;
        }
        if (thread != null) {
            thread.write(out);
        }
    }

    /**
     * All four fields are cleared, so the next start() creates fresh accept threads.
     */
    public synchronized void stop() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (firstAcceptThread != null) {
            firstAcceptThread.cancel();
            firstAcceptThread = null;
        }
        if (secondAcceptThread != null) {
            secondAcceptThread.cancel();
            secondAcceptThread = null;
        }
        setState(0);
    }

    /**
     * Called by worker threads that already hold this monitor; start() is synchronized too and
     * simply re-enters it.
     */
    void connectionFailed() {
        handler.obtainMessage(7).sendToTarget();
        start();
    }

    void connectionLost() {
        handler.obtainMessage(6).sendToTarget();
        start();
    }

    /** Waits for one incoming connection on a listening socket. */
    public class AcceptThread extends Thread {
        public final BluetoothServerSocket serverSocket;

        /**
         * If listening fails, serverSocket stays null and run() returns at once.
         */
        public AcceptThread(boolean secure) {
            BluetoothServerSocket tmp = null;
            try {
                tmp = secure
                        ? adapter.listenUsingRfcommWithServiceRecord(NAME_SECURE, UUID_SECURE)
                        : adapter.listenUsingInsecureRfcommWithServiceRecord(NAME_INSECURE, UUID_INSECURE);
            } catch (Exception e) {
                Log.e("BluetoothService", "listen() failed", e);
            }
            serverSocket = tmp;
        }

        @Override
        public void run() {
            if (serverSocket == null) {
                return;
            }
            // accept() blocks until a client arrives. cancel() closes the server socket, which
            // makes accept() throw, and that is how this loop ends.
            while (true) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    return;
                }
                if (socket == null) {
                    continue;
                }
                synchronized (BluetoothService.this) {
                    // In state 0 or 3 the accepted socket is closed and the thread waits for
                    // another client.
                    if (state == 1 || state == 2) {
                        connected(socket, socket.getRemoteDevice(), 4);
                        return;
                    }
                }
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        public void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /** Opens an outgoing connection to a device. */
    public class ConnectThread extends Thread {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;

        /**
         * If the socket cannot be created, it stays null and run() reports a failed connection.
         */
        public ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                tmp = secure
                        ? device.createRfcommSocketToServiceRecord(UUID_SECURE)
                        : device.createInsecureRfcommSocketToServiceRecord(UUID_INSECURE);
            } catch (Exception e) {
                Log.e("BluetoothService", "create() failed", e);
            }
            socket = tmp;
        }

        @Override
        public void run() {
            // A running device discovery slows down a connection, so it is stopped first.
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
            try {
                if (socket == null) {
                    throw new IOException("no socket");
                }
                socket.connect();
            } catch (IOException e) {
                // A failure is reported only while this thread is still the current connect
                // thread, so an attempt that was cancelled or replaced ends quietly.
                cancel();
                synchronized (BluetoothService.this) {
                    if (connectThread == this) {
                        connectionFailed();
                    }
                }
                return;
            }
            synchronized (BluetoothService.this) {
                // Cleared before connected() runs, because connected() would otherwise cancel this
                // thread and close the socket that just opened.
                connectThread = null;
            }
            connected(socket, device, 5);
        }

        public void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /** Reads from and writes to an open connection. */
    public class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public final InputStream input;
        public final OutputStream output;

        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            InputStream in = null;
            OutputStream out = null;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                // With no streams, the first read in run() throws, and the lost-connection path
                // runs.
                Log.e("BluetoothService", "streams not created", e);
            }
            input = in;
            output = out;
        }

        @Override
        public void run() {
            // Each message comes as its length and its bytes (BluetoothMessenger.sendBytes).
            DataInputStream in = new DataInputStream(input);
            while (true) {
                try {
                    // readInt() reads a 4-byte big-endian length, the order ByteBuffer.putInt
                    // writes. For the 5-byte message "3abcd", it reads 00 00 00 05, then readFully
                    // waits for all five bytes even if they arrive in pieces.
                    byte[] buffer = new byte[in.readInt()];
                    in.readFully(buffer);
                    // Each message gets its own array, so the handler can keep obj after the next
                    // read.
                    handler.obtainMessage(2, buffer.length, -1, buffer).sendToTarget();
                } catch (Exception e) {
                    // A thread that a newer connection or connect replaced stays quiet; one that
                    // a stop cleared reports the loss, and the service listens again.
                    synchronized (BluetoothService.this) {
                        // A lost link is reported if this thread is still current, or if no
                        // connected or connect thread exists any more.
                        if (connectedThread == this || (connectedThread == null && connectThread == null)) {
                            connectionLost();
                        }
                    }
                    return;
                }
            }
        }

        public void write(byte[] data) {
            try {
                // Runs on the caller's thread. A write error is only logged, and the reading loop
                // notices a broken link.
                output.write(data);
                handler.obtainMessage(3, -1, -1, data).sendToTarget();
            } catch (Exception e) {
                Log.e("BluetoothService", "write failed", e);
            }
        }

        public void cancel() {
            try {
                // Closing the socket makes the blocked readInt() throw, which ends run().
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
