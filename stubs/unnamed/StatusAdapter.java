// Stand-in for the ad SDK's ad request.
package unnamed;

public final class StatusAdapter {
    public final StatusHolder status;

    public StatusAdapter(StatusHolder status) {
        this.status = status;
    }
}
