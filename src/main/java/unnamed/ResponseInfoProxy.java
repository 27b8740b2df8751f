/*
 * Client-side binder proxy: each getter sends a fresh data parcel from obtainData with its own
 * transaction code, reads one value from the reply and recycles the reply before returning. The
 * codes are 1 for the response id, 2 for the request id, 3 for the adapter list, 4 for the loaded
 * adapter, 5 for the extras and 6 for the adapter class name.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder proxy for the remote response info interface.
 */
public final class ResponseInfoProxy extends BinderProxyBase implements ResponseInfoApi {
    public ResponseInfoProxy(IBinder binder) {
        // Gives the base class the remote interface descriptor that the transactions go to.
        super(binder, "com.google.android.gms.ads.internal.client.IResponseInfo", 3);
    }

    @Override
    public final String getResponseId() {
        Parcel reply = transact(obtainData(), 1);
        String value = reply.readString();
        // The value is read before recycle, since a recycled parcel must not be read again.
        reply.recycle();
        return value;
    }

    @Override
    public final String getRequestId() {
        Parcel reply = transact(obtainData(), 2);
        String value = reply.readString();
        reply.recycle();
        return value;
    }

    @Override
    public final AdapterResponseData getLoadedAdapterResponseInfo() {
        Parcel reply = transact(obtainData(), 4);
        AdapterResponseData info = (AdapterResponseData) ParcelUtils.readParcelable(reply, AdapterResponseData.CREATOR);
        reply.recycle();
        return info;
    }

    @Override
    public final List getAdapterResponseInfoList() {
        Parcel reply = transact(obtainData(), 3);
        // The list is built from the reply before recycling, so it does not depend on the parcel
        // afterwards.
        ArrayList list = reply.createTypedArrayList(AdapterResponseData.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final String getMediationAdapterClassName() {
        Parcel reply = transact(obtainData(), 6);
        String value = reply.readString();
        reply.recycle();
        return value;
    }

    @Override
    public final Bundle getResponseExtras() {
        Parcel reply = transact(obtainData(), 5);
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }
}
