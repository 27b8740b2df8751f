// Stand-in for the ad SDK's result holder: the request and its result.
package unnamed;

public final class ResultHolder {
    public Object request;
    public Object result;
}
