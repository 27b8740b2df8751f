// Stand-in for the consent SDK's indexed factory (kind 15: the form's URI generator); makes nothing here.
package unnamed;

import java.util.function.Supplier;

public final class IndexedFactory implements Supplier<Object> {
    public final int kind;
    public final InstanceProvider application;

    public IndexedFactory(int kind, InstanceProvider application) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public Object get() {
        return null;
    }
}
