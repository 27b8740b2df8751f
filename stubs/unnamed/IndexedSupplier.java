// Stand-in for POI's EncryptionMode builder suppliers (kinds 6..10): supplies POI's EncryptionInfoBuilder.
package unnamed;

import java.util.function.Supplier;

public final class IndexedSupplier implements Supplier {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return org.apache.poi.poifs.crypt.EncryptionMode.values()[kind - 6].builder.get();
    }
}
