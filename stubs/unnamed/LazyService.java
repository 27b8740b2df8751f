// Stand-in for the ad SDK's lazily bound service.
package unnamed;

public interface LazyService {
    Object get();
}
