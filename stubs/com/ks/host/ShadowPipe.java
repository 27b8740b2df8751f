// Host stand-in for Robolectric: ParcelFileDescriptor.createPipe as a real OS pipe (Robolectric's is a temp file).
package com.ks.host;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channel;
import java.nio.channels.Pipe;

/**
 * Install with {@code @Config(shadows = ShadowPipe.class)}. The two ends are a JDK Pipe's
 * descriptors (reached through sun.nio.ch, opened by surefire's argLine); closing an end closes its
 * OS descriptor, so the reader sees the end of the stream. Every other descriptor is Robolectric's.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowPipe extends ShadowParcelFileDescriptor {
    private FileDescriptor pipeEnd;
    private ParcelFileDescriptor owner;

    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        Pipe pipe = Pipe.open();
        return new ParcelFileDescriptor[]{wrap(pipe.source()), wrap(pipe.sink())};
    }

    /** Robolectric finds no static method on a shadow's superclass, so its own open is named here again. */
    @Implementation
    protected static ParcelFileDescriptor open(File file, int mode) throws FileNotFoundException {
        return ShadowParcelFileDescriptor.open(file, mode);
    }

    private static ParcelFileDescriptor wrap(Channel channel) {
        FileDescriptor descriptor = ReflectionHelpers.callInstanceMethod(channel, "getFD");
        ParcelFileDescriptor end = new ParcelFileDescriptor(descriptor);
        ShadowPipe shadow = Shadow.extract(end);
        shadow.pipeEnd = descriptor;
        shadow.owner = end;
        return end;
    }

    @Implementation
    @Override
    protected FileDescriptor getFileDescriptor() {
        return pipeEnd != null ? pipeEnd : super.getFileDescriptor();
    }

    @Implementation
    @Override
    protected int getFd() {
        return pipeEnd != null ? ReflectionHelpers.getField(pipeEnd, "fd") : super.getFd();
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        if (pipeEnd == null) {
            super.close();
            return;
        }
        // The JDK marks the descriptor closed, so a second close (or the stream's own) does nothing.
        new FileOutputStream(pipeEnd).close();
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(owner, "mGuard"), "close");
    }
}
