package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.loadgame.GameStoreCallback;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.DamasiBoardView;
import elmelio.games.board.BoardPosition;

/**
 * What the tests of the secondary screens do as a user: follow the screen a click started, lay it
 * out on a 480x800 phone, click a button by its word, touch a square, store a played game, and
 * draw the screen to a PNG.
 */
public final class Screens {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    private Screens() {
    }

    /** Starts the screen that the last click on from opened, laid out on the phone. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        layOut(activity);
        return activity;
    }

    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
    }

    /** Clicks the screen's shown button that bears the string. */
    public static void click(Activity activity, int stringId) {
        click(activity.getWindow().getDecorView(), activity.getString(stringId));
        layOut(activity);
    }

    /** Clicks the first shown button under root whose words hold text. */
    public static void click(View root, String text) {
        Button button = findButton(root, text);
        assertNotNull(text, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().contains(text))
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The first view of the type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Plays the moves (from and to squares in turn) as two players on the main screen's board and
     * stores the game under the title and category, as the save dialog does.
     */
    public static SavedBoardGame storePlayedGame(DamasiAppActivity main, String title, String category,
            String... squares) throws Exception {
        main.controller.prefs.edit().putBoolean("IsSinglePlayer", false).commit();
        main.screen.startGame(true);
        for (String square : squares)
            touch(main.boardView, square);
        SavedBoardGame game = main.screen.buildSavedGame();
        new GameStoreCallback(game, main.controller, main).onRename(title, category);
        return game;
    }

    /** A finger down and up on the square (e.g. "g4") of an unturned board. */
    public static void touch(DamasiBoardView board, String square) throws Exception {
        BoardPosition pos = BoardPosition.Parse(square);
        Rect cell = board.getCellRect(pos.HorPos, pos.VerPos);
        touch(board, cell.exactCenterX(), cell.exactCenterY());
    }

    public static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Draws the laid-out screen into target/name.png (needs native graphics). */
    public static void drawPng(Activity activity, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
