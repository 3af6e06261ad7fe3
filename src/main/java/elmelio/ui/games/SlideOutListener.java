package elmelio.ui.games;

import android.animation.Animator;
import android.view.View;

/**
 * Ends the composer's message panel slide (ComposeBoardActivity.onClickMessage): once the panel
 * has moved its width off the screen it is hidden, and put back in place for the next time.
 */
public class SlideOutListener implements Animator.AnimatorListener
{
	public final ComposeBoardActivity activity;
	public final View view;
	public final float distance;

	public SlideOutListener(ComposeBoardActivity activity, View view, float distance)
	{
		this.activity = activity;
		this.view = view;
		this.distance = distance;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		view.setVisibility(View.GONE);
		view.setTranslationX(0);
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}
}
