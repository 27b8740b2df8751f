// Stand-in for the ad SDK's ad request.
package unnamed;

public final class AdRequestData {
    public final RequestBuilder builder;

    public AdRequestData(RequestBuilder builder) {
        this.builder = builder;
    }
}
