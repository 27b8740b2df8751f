// Host stand-in for Robolectric: android.graphics.pdf.PdfRenderer, which this host can't run, fails as a missing renderer does.
package com.ks.host;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** Installed with ShadowPipe (robolectric.properties); callers take their fallback path. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        throw new IOException("PdfRenderer is not available on this host.");
    }
}
