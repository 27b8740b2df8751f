// Stand-in for the ad SDK's remote ad loader builder: it keeps nothing.
package unnamed;

import android.os.RemoteException;

public final class AdLoaderBuilderStub {
    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    public void addListener(AdListenerWrapper listener) throws RemoteException {
    }
}
