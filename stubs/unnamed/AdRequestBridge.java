// Stand-in for the ad SDK's request bridge (never built here).
package unnamed;

public interface AdRequestBridge {
    void reportLoaded(String id, LoadedAdBase ad);

    void reportFailure(Object error);

    static Object toErrorParcel(AdLoadError error) {
        return error;
    }
}
