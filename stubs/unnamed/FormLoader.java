// Stand-in for the consent SDK's form loader: it holds no form configuration.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {
    public final AtomicReference<FormConfig> formHolder = new AtomicReference<>();
    public final CachedProvider componentProvider = CachedProvider.of(() -> null);
}
