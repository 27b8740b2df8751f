// Stand-in for the ad SDK's paid event listener interface.
package unnamed;

public interface PaidEventCallback {
    void onPaidEvent(PaidEventValue value);

    boolean isAlive();
}
