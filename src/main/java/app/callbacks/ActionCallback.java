/*
 * Adapter that implements several callback interfaces at once and routes each callback to the
 * object stored in source, casting it to whatever type that callback needs. The kind field matters
 * only in invoke, where it picks between two branches. Every other method ignores kind and always
 * uses source the same way.
 */
package app.callbacks;

import ads.Callback;

import android.view.View;

import androidx.media3.common.Metadata;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.b0_2;
import com.google.firebase.storage.u_2;
import com.google.firebase.storage.v_2;

import events.ListenerList;

import overlay.OverlayController;

import playback.PlayerEvents;

import yads.af_2;
import yads.co0;
import yads.do0;
import yads.kb0;
import yads.mf1;
import yads.ye_2;
import yads.zn0;

public final class ActionCallback implements
    b0_2.a_2,
        ListenerList.Event,
        Callback,
        mf1,
do0
{
    public ActionCallback(Object data, int type) {
        this.source = data;
        this.kind = type;
    }

    @Override
    public void hideView(Object value)
    {
        // Source must be an OverlayController here; a holder without a view is left alone.
        View view = ((OverlayController)this.source).holder.view;

        if (view != null)
        {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(Object listener, Object failure) {
        // The source is passed to v_2.c.b first, and only then is the listener told of the
        // failure.
        v_2.c.b((u_2)source);
        ((OnFailureListener)listener).onFailure(((u_2.a_2)failure).a());
    }

    @Override
    public void invoke(Object arg) {
        // Kind 2 hands the stored Metadata to a player listener; any other value, such as 0, goes
        // to kb0.c.
        switch (kind) {
            case 2:
                ((PlayerEvents.Listener)arg).onMetadata((Metadata)source);
                break;
            default:
                kb0.c((ye_2) source, (af_2) arg);
                break;
        }
    }

    public void b(co0 entry) {
        ((zn0)source).b(entry);
    }

    public final Object source;
    public final int kind;
}
