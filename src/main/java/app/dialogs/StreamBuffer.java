package app.dialogs;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class StreamBuffer {

    public boolean pending;
    public ByteArrayOutputStream buffer;
    public String name;
    public Bitmap bitmap;

    /**
     * Empties the holder: clears the flags, drops the bitmap and swaps in a new stream with a
     * 10000-byte initial capacity. The buffer must already be non-null.
     */
    public final void reset() {
        try {
            this.pending = false;
            this.bitmap = null;
            this.buffer.flush();
            this.buffer = new ByteArrayOutputStream(10000);
            this.name = "";
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }
}
