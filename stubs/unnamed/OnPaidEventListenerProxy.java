// Stand-in for the ad SDK's paid event listener proxy: nothing reaches a remote listener.
package unnamed;

import android.os.IBinder;

public final class OnPaidEventListenerProxy implements PaidEventCallback {
    public final IBinder binder;

    public OnPaidEventListenerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onPaidEvent(PaidEventValue value) {
    }

    @Override
    public boolean isAlive() {
        return false;
    }
}
