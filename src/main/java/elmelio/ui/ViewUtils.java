package elmelio.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.ui2.DpUtils;

/**
 * Small view helpers: dp to pixels, and toasts posted to a view's thread.
 */
public final class ViewUtils
{
	private ViewUtils()
	{
	}

	public static float convertDpToPixel(float dp, Context context)
	{
		return DpUtils.dpToPx(context, dp);
	}

	public static void ShowToastInThread(View view, int textResID)
	{
		ShowToastInThread(view, view.getContext().getString(textResID));
	}

	public static void ShowToastInThread(View view, String text)
	{
		ShowToastInThread(view, text, Toast.LENGTH_SHORT, 0);
	}

	/**
	 * Shows the text as a toast from the view's thread after delay ms; a duration over 2000 ms
	 * (or Toast.LENGTH_LONG) shows it long.
	 */
	public static void ShowToastInThread(final View view, final String text, final int duration, int delay)
	{
		if (view == null || text == null)
			return;
		final int length = (duration == Toast.LENGTH_LONG || duration > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		view.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(view.getContext(), text, length).show();
			}
		}, Math.max(0, delay));
	}
}
