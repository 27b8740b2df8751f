// Stand-in for the ad SDK's load error.
package unnamed;

public final class AdLoadError {
    public final int code;
    public final String message;

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{ code: " + code + ", message: " + message + " }";
    }
}
