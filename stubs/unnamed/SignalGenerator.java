// Stand-in for the ad SDK's signal generator: no network, no webview is initialized.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SignalGenerator {
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean webViewReady = new AtomicBoolean();
    public Object pingTarget;

    public void initializeWebView() {}
}
