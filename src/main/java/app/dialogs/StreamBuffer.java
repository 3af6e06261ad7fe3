package app.dialogs;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class StreamBuffer {

    /** True once the last chunk has arrived. */
    public boolean closed;
    /** The chunks received so far. */
    public ByteArrayOutputStream stream;
    /** The sender's check text ("n;" and the chunk count) of the transfer. */
    public String text;
    /** The decoded avatar, once complete. */
    public Bitmap reader;

    /**
     * Empties the holder: clears the flags, drops the bitmap and swaps in a new stream with a
     * 10000-byte initial capacity. The buffer must already be non-null.
     */
    public final void reset() {
        try {
            this.closed = false;
            this.reader = null;
            this.stream.flush();
            this.stream = new ByteArrayOutputStream(10000);
            this.text = "";
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }
}
