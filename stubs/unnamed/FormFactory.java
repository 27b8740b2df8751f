// Stand-in for the consent SDK's consent form factory.
package unnamed;

import java.util.function.Supplier;

public final class FormFactory implements Supplier<Object> {
    public FormFactory(InstanceProvider application, CachedProvider handler, CachedProvider uriGenerator,
            CachedProvider executor, InstanceProvider config, Playback client, CachedProvider stats) {
    }

    @Override
    public Object get() {
        return new ConsentForm();
    }
}
