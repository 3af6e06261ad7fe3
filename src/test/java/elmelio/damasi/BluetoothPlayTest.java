package elmelio.damasi;

import static elmelio.damasi.MainScreenPlayTest.at;
import static elmelio.damasi.MainScreenPlayTest.idle;
import static elmelio.damasi.MainScreenPlayTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AppState;
import app.dialogs.GameMessageHandler;
import app.dialogs.OnlineGame;
import bluetooth.BluetoothService;
import elmelio.games.board.FigureColor;
import elmelio.games.services.bt.BTDeviceListActivity;
import elmelio.ui.games.GameDialogs;
import elmelio.ui.games.GameFlags;

/**
 * Bluetooth play from the new-game dialog: two main screens in one process share
 * Robolectric's adapter, which knows one bonded peer; the host's accepted socket and the client's
 * socket hand each other their streams. Cells are (column, row), row 0 at the top; white moves up.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPlayTest {

    private BluetoothAdapter adapter;
    private BluetoothDevice peer;
    /** While holding, the host's writes gather in held instead of reaching the guest. */
    private boolean holding;
    private final ByteArrayOutputStream held = new ByteArrayOutputStream();
    private BluetoothSocket[] sockets;

    @Before
    public void setUp() {
        AppState.initialized = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        peer = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB");
        shadowOf(peer).setName("Peer");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(peer)));
    }

    // ---------------------------------------------------------------- helpers

    /** The new-game dialog as the online dialog's Offline button opens it, and its Bluetooth button. */
    private static void pressBluetooth(DamasiAppActivity activity) {
        activity.online.startSession();
        idle();
        GameDialogs.currentDialog.findViewById(R.id.dialogButtonBluetooth).performClick();
        idle();
    }

    /** A button of the server-or-client question. */
    private static void choose(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** Waits for the link's threads; with looper, their reports reach the screens meanwhile. */
    private static void await(boolean looper, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            if (looper) {
                idle();
            }
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The guest, its Bluetooth on, joins the listening host as client and both start a game; the
     * sockets {server, client} are kept in sockets.
     */
    private void join(DamasiAppActivity host, DamasiAppActivity guest) throws Exception {
        // The guest's button asks server or client at once; as client it picks the bonded host
        // from the device list.
        pressBluetooth(guest);
        choose(R.id.dialogButtonB);
        ShadowActivity.IntentForResult pick = shadowOf(guest).getNextStartedActivityForResult();
        BTDeviceListActivity list = Robolectric.buildActivity(BTDeviceListActivity.class, pick.intent).setup().get();
        shadowOf((ListView) shadowOf(list).getContentView()).performItemClick(0);
        assertTrue(list.isFinishing());

        // The client's connect reaches the host's listening socket; the host's accept waits on its
        // service until both sockets carry each other's streams.
        BluetoothSocket client = peer.createRfcommSocketToServiceRecord(BluetoothService.UUID_SECURE);
        BluetoothService link = host.connection;
        BluetoothSocket server;
        synchronized (link) {
            server = shadowOf(link.firstAcceptThread.serverSocket).deviceConnected(peer);
            PipedOutputStream toGuest = shadowOf(client).getInputStreamFeeder();
            shadowOf(server).setOutputStream(new PipedOutputStream() {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    (holding ? held : toGuest).write(b, off, len);
                }
            });
            shadowOf(client).setOutputStream(shadowOf(server).getInputStreamFeeder());
        }
        shadowOf(guest).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        await(false, () -> host.isConnected() && guest.isConnected());
        await(true, () -> guest.screen.isGameRunning());
        sockets = new BluetoothSocket[] {server, client};
    }

    /** Both ends stop reading, as when the radio link ends, and both services listen again. */
    private void hangUp(DamasiAppActivity host, DamasiAppActivity guest) throws Exception {
        for (BluetoothSocket socket : sockets) {
            shadowOf(socket).getInputStreamFeeder().close();
        }
        await(true, () -> host.connection.getState() == 1 && guest.connection.getState() == 1);
        idle();
    }

    /** Two screens joined with Bluetooth on, the host's first game surrendered: {host, guest}. */
    private DamasiAppActivity[] afterASurrender() throws Exception {
        ActivityController<DamasiAppActivity> hostScreen = Robolectric.buildActivity(DamasiAppActivity.class).setup();
        DamasiAppActivity host = hostScreen.get();
        DamasiAppActivity guest = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        shadowOf(adapter).setEnabled(true);
        pressBluetooth(host);
        choose(R.id.dialogButtonA);
        // The visibility prompt covers the server's screen; back on it, it listens.
        hostScreen.pause().resume();
        join(host, guest);
        host.findViewById(R.id.btnSurrender).performClick();
        idle();
        choose(R.id.dialogButtonA);
        await(true, () -> !guest.screen.isGameRunning());
        return new DamasiAppActivity[] {host, guest};
    }

    private static int visibility(DamasiAppActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void twoDevicesPlayAGameOverBluetoothUntilOneDisconnects() throws Exception {
        ActivityController<DamasiAppActivity> hostScreen = Robolectric.buildActivity(DamasiAppActivity.class).setup();
        DamasiAppActivity host = hostScreen.get();
        DamasiAppActivity guest = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();

        // The host's Bluetooth is off: the button asks to turn it on, the prompt covers the screen
        // and the user allows; back on the screen it listens and, as server, asks to be visible.
        pressBluetooth(host);
        ShadowActivity.IntentForResult enable = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        assertEquals(603, enable.requestCode);
        hostScreen.pause();
        shadowOf(adapter).setEnabled(true);
        shadowOf(host).receiveResult(enable.intent, Activity.RESULT_OK, null);
        hostScreen.resume();
        choose(R.id.dialogButtonA);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(host).getNextStartedActivity().getAction());

        join(host, guest);

        // Both play the other side, with opposite colours; the one with white moves first.
        assertTrue(host.screen.isGameRunning());
        assertTrue(host.screen.otherSide instanceof GameMessageHandler);
        assertTrue(guest.screen.otherSide instanceof GameMessageHandler);
        assertNotEquals(host.boardView.flipped, guest.boardView.flipped);
        assertNotEquals(host.screen.isMyTurn(), guest.screen.isMyTurn());
        assertEquals(View.VISIBLE, visibility(host, R.id.btnDisconnect));
        assertEquals(View.GONE, visibility(guest, R.id.btnNewGame));
        DamasiAppActivity white = host.screen.isMyTurn() ? host : guest;
        DamasiAppActivity black = white == host ? guest : host;

        tap(white, 0, 5);
        tap(white, 0, 4);
        await(true, () -> at(black, 0, 4) == 'w');
        assertEquals('_', at(black, 0, 5));
        assertTrue(black.screen.isMyTurn());

        tap(black, 7, 2);
        tap(black, 7, 3);
        await(true, () -> at(white, 7, 3) == 'b');
        assertEquals('_', at(white, 7, 2));
        assertTrue(white.screen.isMyTurn());

        // The host disconnects; its closed socket ends the reading at both ends, as the radio
        // would, and both services listen again.
        host.findViewById(R.id.btnDisconnect).performClick();
        idle();
        hangUp(host, guest);
        assertFalse(GameFlags.isLocalNetworkGame);

        for (DamasiAppActivity side : new DamasiAppActivity[] {host, guest}) {
            assertFalse(side.isConnected());
            assertFalse(side.screen.isGameRunning());
            assertEquals(View.VISIBLE, visibility(side, R.id.btnNewGame));
            assertEquals(View.GONE, visibility(side, R.id.btnDisconnect));
        }
    }

    @Test
    public void aRematchStartsWithOppositeColoursWhenItsThreeMessagesArriveAsOneChunk() throws Exception {
        DamasiAppActivity[] screens = afterASurrender();
        DamasiAppActivity host = screens[0], guest = screens[1];

        // The guest asks; the host, black having been given last, starts as white, and its colour,
        // timer start and state messages reach the guest in one read, as a stream may deliver them.
        OnlineGame.lastColor = FigureColor.BLACK;
        holding = true;
        guest.findViewById(R.id.btnRematch).performClick();
        await(true, () -> host.screen.isGameRunning());
        holding = false;
        shadowOf(sockets[1]).getInputStreamFeeder().write(held.toByteArray());
        await(true, () -> guest.screen.isGameRunning());

        assertTrue(host.screen.isMyTurn());
        assertFalse(guest.screen.isMyTurn());
        tap(host, 0, 5);
        tap(host, 0, 4);
        await(true, () -> at(guest, 0, 4) == 'w');
        hangUp(host, guest);
    }

    @Test
    public void offlineWithTheLinkUpOpensTheNewGameDialog() throws Exception {
        DamasiAppActivity[] screens = afterASurrender();
        DamasiAppActivity host = screens[0];

        // A tap on the empty board offers the sign-in choice; a guest gets the online dialog.
        shadowOf(host).resetIsFinishing();
        OnlinePlayTest.signInAsGuest(host).findViewById(R.id.dialogButtonOffline).performClick();
        idle();

        assertTrue(GameDialogs.currentDialog.isShowing());
        assertFalse(host.isConnected());
        hangUp(host, screens[1]);
    }

    @Test
    public void refusingToTurnBluetoothOnSaysItIsNotEnabled() {
        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();

        pressBluetooth(activity);
        ShadowActivity.IntentForResult enable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals(activity.getString(R.string.term_message_bt_not_enabled), ShadowToast.getTextOfLatestToast());
        assertNull(activity.connection);
    }
}
