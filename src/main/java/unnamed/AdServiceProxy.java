/*
 * Marshals AdService calls across a binder. Each method takes a fresh Parcel from obtainData,
 * writes its arguments in a fixed order and passes the parcel to sendRequest with a transaction
 * code tied to that method. The remote side must read fields in the same order and map the same
 * codes, so reordering writes or renumbering codes breaks the call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdServiceProxy extends BinderProxyBase implements AdService {

    public AdServiceProxy(IBinder remote, String descriptor, int i) {
        super(remote, descriptor, i);
    }

    @Override
    public final void loadAd(AdRequestInfo request, AdServiceCallback callback) {
        // The request parcelable goes first and the callback binder second. loadRewardedAd and
        // showAd use the same layout and differ only in their code (5 and 6, against 4 here).
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, request);
        ParcelUtils.writeBinder(parcel, callback);
        sendRequest(parcel, 4);
    }

    @Override
    public final void loadRewardedAd(AdRequestInfo request, AdServiceCallback callback) {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, request);
        ParcelUtils.writeBinder(parcel, callback);
        sendRequest(parcel, 5);
    }

    @Override
    public final void showAd(AdRequestInfo request, AdServiceCallback callback) {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, request);
        ParcelUtils.writeBinder(parcel, callback);
        sendRequest(parcel, 6);
    }

    @Override
    public final void requestAd(String id, AdServiceCallback callback) {
        // A plain string id takes the place of the parcelable request and is still written before
        // the callback binder.
        Parcel parcel = obtainData();
        parcel.writeString(id);
        ParcelUtils.writeBinder(parcel, callback);
        sendRequest(parcel, 7);
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        Parcel parcel = obtainData();
        // Only the id is sent and there is no callback, so nothing reports back through this call.
        parcel.writeString(adUnitId);
        sendRequest(parcel, 9);
    }
}
