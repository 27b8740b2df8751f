package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Copies the read end of a pipe into the target file until the pipe ends or the copy is
 * cancelled; a failure is handed back through error. Closing the read end stops the writing side.
 */
public final class OutputPipeWriter implements Runnable {
    public final ParcelFileDescriptor[] pipe;
    public final File target;
    public final AtomicBoolean cancelled;
    public final AtomicReference<Exception> error;

    public OutputPipeWriter(ParcelFileDescriptor[] pipe, File target, AtomicBoolean cancelled,
                            Playback task, AtomicReference<Exception> error, int kind) {
        this.pipe = pipe;
        this.target = target;
        this.cancelled = cancelled;
        this.error = error;
    }

    @Override
    public void run() {
        try (InputStream input = new ParcelFileDescriptor.AutoCloseInputStream(pipe[0]);
             OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = input.read(buffer)) != -1 && !cancelled.get()) {
                output.write(buffer, 0, read);
            }
        } catch (Exception exception) {
            error.set(exception);
        }
    }
}
