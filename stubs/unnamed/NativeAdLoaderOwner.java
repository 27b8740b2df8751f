// Stand-in for the components library's component factory.
package unnamed;

public interface NativeAdLoaderOwner {
    Object create(DependencyContainer container);
}
