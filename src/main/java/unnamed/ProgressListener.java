package unnamed;

import java.io.IOException;

/** Told of progress during a conversion; throws InterruptedIOException when the job was stopped. */
public interface ProgressListener {
    void onProgress(Object token) throws IOException;
}
