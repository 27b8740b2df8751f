// Stand-in for the ad SDK's request builder state.
package unnamed;

public final class StatusHolder {
    public final int kind;

    public StatusHolder(int kind) {
        this.kind = kind;
    }
}
