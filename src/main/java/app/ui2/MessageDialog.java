/*
 * A title-less dialog with a title, a message and one OK button, built from a layout with an
 * optional window background. Static helpers create, fill and show it, but skip showing if the
 * owning activity is finishing. The button uses touch listeners: isTouchInside accepts only a
 * release inside the button, then the dialog is dismissed and any callback runs. show keeps
 * immersive mode by showing the window unfocusable first.
 */
package app.ui2;

import ads.Callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import elmelio.damasi.R;

public class MessageDialog extends Dialog
{
    public static void showWithText (final Context context, String title, String message, String buttonText)
    {
        final MessageDialog dialog = new MessageDialog(context);

        dialog.setTextValues(message, title);

        DismissOnTouchListener listener = new DismissOnTouchListener(dialog);

        // The layout must contain dialogButtonOK, title and message views; they can be found here
        // because the constructor has already set the content view.
        Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
        button.setText(buttonText);
        button.setOnTouchListener(listener);

        showIfAlive (context, dialog);
    }

    public final void setTextValues (CharSequence message, String title)
    {
        TextView titleTV = (TextView)findViewById(R.id.title);
        titleTV.setText(title);

        TextView messageTV = (TextView)findViewById(R.id.message);
        messageTV.setText(message);

        // Messages over 260 characters drop to 11 dip; a null message keeps the layout's text
        // size.
        if (message != null && message.length() > 260)
        {
            messageTV.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 11);
        }
    }

    public static void showWithResources (final Context context, int title, int message, int buttonText)
    {
        final MessageDialog dialog = new MessageDialog(context);

        dialog.setTextResources(title, message, false);

        // A null callback makes the button only dismiss the dialog.
        dialog.setButtonAction (buttonText, null);

        showIfAlive (context, dialog);
    }

    public static void showIfAlive (Context context, final MessageDialog dialog)
    {
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;

            // A finishing activity gets no dialog; any non-activity context always shows it.
            if (!activity.isFinishing())
            {
                dialog.show();
            }
        }
        else
        {
            dialog.show();
        }
    }

    public final void setButtonAction (final int text, final Callback callback)
    {
        View.OnTouchListener listener = new View.OnTouchListener()
        {
            @Override
            public final boolean onTouch (android.view.View v, android.view.MotionEvent event)
            {
                if (isTouchInside(v, event))
                {
                    Dialog dialog = MessageDialog.this;

					dialog.dismiss();

                    // The callback receives this dialog after it has already been dismissed.
                    if (callback != null)
                    {
                        callback.call(dialog);
                    }

                    return true;
                }

                return false;
            }
        };

        Button button = (Button) findViewById(R.id.dialogButtonOK);
        button.setText(text);
        button.setOnTouchListener(listener);
    }

    public final void setTextResources (final int title, final int message, boolean center)
    {
        TextView titleTV = (TextView)findViewById(R.id.title);
        titleTV.setText(title);

        if (center)
        {
            titleTV.setGravity(Gravity.CENTER);
        }

        TextView messageTV = (TextView)findViewById(R.id.message);
        messageTV.setText(message);

        if (center)
        {
            messageTV.setGravity(Gravity.CENTER);
        }
    }


    public MessageDialog (Context context)
    {
        this(context, R.layout.single_button_dialog, R.drawable.message_box);
    }

    public MessageDialog (Context context, int contentViewResId, int backgroundResId)
    {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(contentViewResId);

        // Zero or a negative id keeps the default window background.
        if (backgroundResId > 0)
        {
            getWindow().setBackgroundDrawableResource(backgroundResId);
        }
    }

    @Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

    @Override
	public final void setTitle(int titleId)
	{
        TextView titleTV = (TextView)findViewById(R.id.title);
        titleTV.setText(titleId);		
	}

    @Override
	public final void show()
	{
        // Without immersive mode the dialog is shown the normal way.
        if (!ImmersiveMode.immersive)
        {
            super.show();

            return;
        }

		Window window = getWindow();

		// shown without focus, focusability is restored afterwards
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		// Puts the immersive system UI flags on the dialog's own decor view before it appears.
		ImmersiveMode.applyImmersiveMode(window);

		super.show();

		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

    public static boolean isTouchInside (View v, MotionEvent event)
    {
        boolean touchInside = false;

        // Only ACTION_UP counts, so down and move events return false. Coordinates are relative to
        // the view, so the check is against 0 to width and 0 to height, edges included.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            float x = event.getX();
            float y = event.getY();

            int width = v.getWidth();
            int height = v.getHeight();

            if (x >= 0 && x <= width && y >= 0 && y <= height) // inside
            {
                touchInside = true;
            }
        }

        return touchInside;
    }
}
