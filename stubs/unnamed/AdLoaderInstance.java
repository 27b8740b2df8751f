// Stand-in for the ad SDK's native ad loader: loads never start, no network.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class AdLoaderInstance {
    public final Context context;
    /** The remote loader is this stand-in itself. */
    public final AdLoaderInstance service = this;

    public AdLoaderInstance(Context context) {
        this.context = context;
    }

    public void loadAd(Object request) throws RemoteException {
    }

    public void load(AdRequestData request) {
    }
}
