package app.ui2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import g0.b_2;
import o0.k0_2;
import o0.r0_2;
import o0.t_2;
import o0.w0_2;

public final class EdgeToEdge
{
    public static final class InsetsListener implements t_2
    {
        @Override
        public final w0_2 b (View v, w0_2 insets)
        {
            w0_2.k_2 insetsCompat = insets.a;
            // inset types: 7 system bars, 128 display cutout, 8 IME
            b_2 systemBars = insetsCompat.f(7);
            b_2 displayCutout = insetsCompat.f(128);
            b_2 ime = insetsCompat.f(8);

            // Bottom takes the larger of the bars and the IME, so with a 48 px bar and a 300 px
            // keyboard the padding is 300.
            int left = Math.max(systemBars.a, displayCutout.a),
                top = Math.max(systemBars.b, displayCutout.b),
                right = Math.max(systemBars.c, displayCutout.c),
                bottom = Math.max(systemBars.d, ime.d);

            // Left and right are physical sides but the padding below is start and end, so RTL
            // swaps them.
            if (v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            {
                int s = left;
                left = right;
                right = s;
            }

            v.setPaddingRelative(left, top, right, bottom);

            // Returned unchanged, so the insets are not consumed here.
            return insets;
        }
    }

    public static void setEdgeToEdgeWindow (Activity activity)
    {
        // Only API 35 and above; older versions keep the window as it is.
        if (Build.VERSION.SDK_INT >= 35)
        {
            r0_2.a(activity.getWindow(), false);
        }
    }

    public static void applyEdgeToEdge (Activity activity)
    {
        if (Build.VERSION.SDK_INT >= 35)
        {
            ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
            View view = content;

            // Pads the first child of the content view, or the content view itself when it has
            // none.
            if (content.getChildCount() > 0)
            {
                view = content.getChildAt(0);
            }

            InsetsListener listener = new InsetsListener();
            k0_2.d_2.l(view, listener);
            k0_2.c_2.c(view);
        }
    }
}
