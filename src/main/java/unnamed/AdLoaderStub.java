/*
 * Receives Binder transactions under the IAdLoader descriptor and dispatches transaction codes 1
 * to 5 to the abstract IAdLoader methods. It reads arguments from data and writes results to
 * reply, and a subclass supplies the actual loading behavior.
 */
package unnamed;

import android.os.Parcel;

public abstract class AdLoaderStub extends RemoteStubBase implements IAdLoader {
  public AdLoaderStub() {
    super("com.google.android.gms.ads.internal.client.IAdLoader");
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply) {
    boolean result;

    switch (code) {
      case 1:
        AdRequestParcel request = (AdRequestParcel) ParcelUtils.readTyped(data, AdRequestParcel.CREATOR);
        ParcelUtils.checkEnd(data);
        // The method runs before writeNoException, so if it throws, the exception leaves
        // onTransact and nothing is written to reply.
        this.loadAd(request);
        reply.writeNoException();
        result = true;
        break;
      case 2:
        String adapterClassName = this.getMediationAdapterClassName();
        reply.writeNoException();
        reply.writeString(adapterClassName);
        result = true;
        break;
      case 3:
        boolean loading = this.isLoading();
        reply.writeNoException();
        // The boolean travels as an int, 1 for true and 0 for false, so the reading side must
        // decode it from that int.
        reply.writeInt(loading ? 1 : 0);
        result = true;
        break;
      case 4:
        String adapterOrCustomEventName = this.getMediationAdapterClassNameOrCustomEvent();
        reply.writeNoException();
        reply.writeString(adapterOrCustomEventName);
        result = true;
        break;
      case 5:
        AdRequestParcel adsRequest = (AdRequestParcel) ParcelUtils.readTyped(data, AdRequestParcel.CREATOR);
        // The count is read after the request, so the caller must write them in that same order.
        int maxNumberOfAds = data.readInt();
        ParcelUtils.checkEnd(data);
        this.loadAds(adsRequest, maxNumberOfAds);
        reply.writeNoException();
        result = true;
        break;
      default:
        // Returning false for any other code reports the transaction as not handled.
        result = false;
    }

    return result;
  }
}
