/*
 * Cross-fades a cycle of frames, drawing up to four neighbouring frames at once with alphas from a
 * fixed curve. start records the start time and schedules run about every 16 ms (1000 / 60 in
 * integer math). Each run invalidates, so draw works out the frames from elapsed uptime;
 * rescheduling ends once stop clears running. Visibility changes start and stop the animation on
 * their own.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import util.Easing;

public final class FrameAnimationDrawable extends Drawable implements Animatable, Runnable
{
    public final Drawable[] frames;
    public final long frameDuration;
    public boolean running;
    public long startTime;

    /**
     * Alpha at each whole step of a frame's age; values between steps are blended by
     * Easing.interpolate.
     */
    public static final float[] alphas = new float[]
    {
        0.0f, 1.0f, 0.7f, 0.3f, 0.0f
    };

    public FrameAnimationDrawable (Drawable [] frames, long frameDuration)
    {
        if (frames.length == 0)
        {
            throw new IllegalArgumentException("frames must not be empty");
        }

        this.frames = frames;
        // A zero or negative duration falls back to 100 ms, which also keeps the division in draw
        // from dividing by zero.
        this.frameDuration = frameDuration > 0 ? frameDuration : 100;

        for (Drawable drawable : frames)
        {
            // Mutating gives each frame its own state, so the alpha and colour filter set here do
            // not reach other drawables made from the same resource.
            drawable.mutate();
        }
    }

    @Override
    public final void onBoundsChange (Rect bounds)
    {
        for (Drawable drawable : frames)
        {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public final boolean setVisible (boolean visible, boolean restart)
    {
        boolean changed = super.setVisible(visible, restart);

        if (visible)
        {
            // Starts on a fresh show or an explicit restart; start ignores the call if the
            // animation is already running.
            if (restart || changed)
            {
                start();
            }
        }
        else
        {
            stop();
        }

        return changed;
    }

    @Override
    public final void draw (Canvas canvas)
    {
        float progress = (float)(SystemClock.uptimeMillis() - startTime) / frameDuration;
        int round = (int)progress;
        // Example: 250 ms elapsed with 100 ms frames gives progress 2.5, round 2 and fraction 0.5.
        float fraction = progress - round;
        Drawable[] frames = this.frames;
        int length = frames.length;
        Rect bounds = getBounds();

        // up to four overlapping frames, each faded by its position in the alpha curve
        for (int i = 3; i >= 0; --i)
        {
            float f = i + fraction;
            int index = (int) f;

            if (index >= alphas.length - 1)
            {
                continue;
            }

            float r = Easing.interpolate(f, index, alphas[index + 1] - alphas[index], alphas[index]);

            if (r <= 0f)
            {
                continue;
            }

            // Picks the frame i steps behind the current one. The double modulo keeps the index
            // non-negative: round 1, i 3 and length 5 give (-2 % 5 + 5) % 5 = 3.
            Drawable frame = frames[((round - i) % length + length) % length];
            frame.setBounds(bounds);
            frame.setAlpha((int)((r * 255) + 0.5f));
            frame.draw(canvas);
        }
    }

    @Override
    public final int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth()
    {
        return frames[0].getIntrinsicWidth();
    }

    @Override
    public final int getIntrinsicHeight()
    {
        return frames[0].getIntrinsicHeight();
    }

    @Override
    public final void setAlpha (int alpha)
    {
    }

    @Override
    public final void setColorFilter (ColorFilter colorFilter)
    {
        for (Drawable frame : this.frames)
        {
            frame.setColorFilter(colorFilter);
        }
    }

    @Override
    public final boolean isRunning()
    {
        return running;
    }

    @Override
    public final void start()
    {
        if (running)
        {
            return;
        }

        running = true;
        startTime = SystemClock.uptimeMillis();
        // Removes any pending callback so only one chain of frame updates runs.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + 1000 / 60);
    }

    @Override
    public final void stop()
    {
        if (!running)
        {
            return;
        }

        running = false;
        unscheduleSelf(this);
    }

    @Override
    public final void run()
    {
        invalidateSelf();

        if (running)
        {
            scheduleSelf(this, SystemClock.uptimeMillis() + 1000 / 60);
        }
    }
}
