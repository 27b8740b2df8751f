/*
 * Declares three configuration flags, each keyed by a fixed numeric id and created once in the
 * static initializer against the shared registry's flag store.
 */
package unnamed;

public final class AdIds {
    public static final ConfigFlag firstAdId;
    public static final ConfigFlag secondAdId;
    public static final ConfigFlag thirdAdId;

    static {
        FlagStore store = FlagRegistry.shared.store;
        firstAdId = new ConfigFlag("45761323", store, "");
        secondAdId = new ConfigFlag("45762029", store, "");
        thirdAdId = new ConfigFlag("45762030", store, "");
    }

}
