/*
 * A two-int Parcelable in the safe-parcel layout. writeToParcel opens an object header, writes
 * each int after a header carrying its field number 1 or 2, and then closes the header. Reading is
 * left to the shared SafeParcelableCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SizedParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SizedParcelable> CREATOR = new SafeParcelableCreator(22);
    public final int firstValue;
    public final int secondValue;

    /**
     * The width argument is stored as firstValue and height as secondValue.
     */
    public SizedParcelable(int width, int height) {
        this.firstValue = width;
        this.secondValue = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must go to finishObjectHeader, so every field write has to
        // come between the two calls.
        int beginHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(firstValue);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(secondValue);
        ParcelWriter.finishObjectHeader(parcel, beginHeader);
    }
}
