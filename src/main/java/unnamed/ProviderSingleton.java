/*
 * Process-wide Provider whose get returns the value held by a LazyValue built around a new
 * ProvidedValue.
 */
package unnamed;

public final class ProviderSingleton implements Provider {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();

    public final LazyValue lazy;

    public ProviderSingleton() {
        ProvidedValue initialValue = new ProvidedValue();
        lazy = new LazyValue(initialValue);
    }

    @Override
    public Object get() {
        // Returns whatever the lazy holder currently stores.
        return lazy.value;
    }
}
