// Stand-in for Play services' object wrapper cast: only a local wrapper is returned, nothing remote.
package unnamed;

import android.os.IBinder;

public final class BinderCast {
    public static RemoteWrapper asInterface(IBinder binder) {
        return binder != null && binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper") instanceof RemoteWrapper wrapper ? wrapper : null;
    }
}
