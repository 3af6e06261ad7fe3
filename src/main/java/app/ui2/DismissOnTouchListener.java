/*
 * Dismisses the dialog when a touch on the view is released inside the view, consuming that event.
 * Other events return false and reach the view's normal handling.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class DismissOnTouchListener implements View.OnTouchListener
{
    public final MessageDialog dialog;

    public DismissOnTouchListener (MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch (android.view.View v, android.view.MotionEvent event)
    {
        if (MessageDialog.isTouchInside(v, event))
        {
			dialog.dismiss();

            return true;
        }

        return false;
    }
}
