// Stand-in for the consent SDK's provider whose delegate is set once, later.
package unnamed;

public final class DelegateProvider {
    public Object delegate;

    public Object provide() {
        return ((CachedProvider) delegate).provide();
    }
}
