/*
 * On API 35 and newer, lets an activity draw behind the system bars and pads its content so it
 * clears bars, cutouts and the keyboard. setEdgeToEdgeWindow stops the window fitting system
 * windows. applyEdgeToEdge runs after the content view is set and puts InsetsListener on the
 * content frame's first child, which is re-padded on every insets dispatch. On older versions both
 * methods do nothing.
 */
package app.ui2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class EdgeToEdge
{
    public static final class InsetsListener implements View.OnApplyWindowInsetsListener
    {
        @Override
        public final WindowInsets onApplyWindowInsets (View v, WindowInsets insets)
        {
            WindowInsets insetsCompat = insets;
            // inset types: 7 system bars, 128 display cutout, 8 IME
            Insets systemBars = insetsCompat.getInsets(WindowInsets.Type.systemBars());
            Insets displayCutout = insetsCompat.getInsets(WindowInsets.Type.displayCutout());
            Insets ime = insetsCompat.getInsets(WindowInsets.Type.ime());

            // Each side takes the larger of its bar and cutout insets, but the bottom uses the
            // keyboard instead of the cutout, so an open keyboard lifts the content.
            int left = Math.max(systemBars.left, displayCutout.left),
                top = Math.max(systemBars.top, displayCutout.top),
                right = Math.max(systemBars.right, displayCutout.right),
                bottom = Math.max(systemBars.bottom, ime.bottom);

            // setPaddingRelative takes start and end, so in right-to-left layouts the physical
            // left and right values are swapped first.
            if (v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            {
                int s = left;
                left = right;
                right = s;
            }

            v.setPaddingRelative(left, top, right, bottom);

            return insets;
        }
    }

    public static void setEdgeToEdgeWindow (Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            activity.getWindow().setDecorFitsSystemWindows(false);
        }
    }

    public static void applyEdgeToEdge (Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
            View view = content;

            if (content.getChildCount() > 0)
            {
                view = content.getChildAt(0);
            }

            InsetsListener listener = new InsetsListener();
            view.setOnApplyWindowInsetsListener(listener);
            view.requestApplyInsets();
        }
    }
}
