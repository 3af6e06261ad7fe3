/*
 * Builds the splash activity under Robolectric, catches the intent it starts and hands that intent
 * to the main activity. It then measures, lays out and draws the main activity's decor view at the
 * Screens size, by hand, into a bitmap. The PNG it writes is checked only for a non-zero length.
 */
package elmelio.damasi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import elmelio.ui.games.Screens;

/**
 * The start launcher (the README's start command runs it through surefire): Robolectric plays the
 * phone. It starts DamasiSplashActivity, follows the intent it sends to DamasiAppActivity, and
 * draws the main screen at 480x800 into target/damasi-main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {

    @Test
    public void start() throws Exception {
        DamasiSplashActivity splash = Robolectric.buildActivity(DamasiSplashActivity.class).setup().get();
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the splash's shadow and passed on unchanged.
        Intent next = shadowOf(splash).getNextStartedActivity();
        DamasiAppActivity main = Robolectric.buildActivity(DamasiAppActivity.class, next).setup().get();

        View root = main.getWindow().getDecorView();
        // No real window lays the view out here, so measure and layout run with exact sizes before
        // draw, which then uses those sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(Screens.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Screens.HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Screens.WIDTH, Screens.HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(Screens.WIDTH, Screens.HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));

        File png = new File("target/damasi-main-screen.png");
        // Creates target/ if it is not there yet; the result of mkdirs is ignored, so an existing
        // directory is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
