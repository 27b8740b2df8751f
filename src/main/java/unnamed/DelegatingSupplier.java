/*
 * Adapts a ProviderOwner to Supplier: selector 0 calls ProviderOwner.create with the owner on
 * every get, and any other selector returns the owner's value field as it is at that moment.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Supplies a value from the owner, picked by the selector.
 */
public final class DelegatingSupplier implements Supplier {

    public final int selector;
    public final ProviderOwner owner;

    public DelegatingSupplier(ProviderOwner owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0:
                return ProviderOwner.create(owner);
            default:
                return owner.value;
        }
    }

}
