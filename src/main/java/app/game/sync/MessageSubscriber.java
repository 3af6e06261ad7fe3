package app.game.sync;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

/**
 * Listens to the children added under one database node: each new child is a message.
 */
public abstract class MessageSubscriber implements ChildEventListener {
    /** The node listened to; unsubscribe removes the listener from it. */
    public DatabaseReference reference;

    public abstract void onMessage(DataSnapshot snapshot);

    /** The subscription was refused or lost. */
    public void onCancel() {
    }

    public final void unsubscribe() {
        if (reference != null) {
            reference.removeEventListener(this);
        }
    }

    @Override
    public final void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        onMessage(snapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public final void onCancelled(DatabaseError error) {
        onCancel();
    }
}
