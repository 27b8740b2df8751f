/*
 * Holds a typed payload either as raw bytes or as a decoded BinaryBlob, and writes it to an
 * Android Parcel as int field 1 followed by byte-array field 2. The constructor sets only the raw
 * bytes and then checks that exactly one form is present.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteArrayParcel> CREATOR = new SafeParcelableCreator(27);
    public byte[] bytes;
    public final int type;
    public BinaryBlob decoded;

    public ByteArrayParcel(int type, byte[] bytes) {
        this.type = type;
        this.decoded = null;
        this.bytes = bytes;
        validate();
    }

    /**
     * Logs an error without throwing unless exactly one of bytes and decoded is non-null; both set
     * and both null are reported separately.
     */
    public final void validate() {
        if (this.decoded == null && this.bytes != null) {
            return;
        }
        BinaryBlob binaryBlob = this.decoded;
        if (binaryBlob != null && this.bytes == null) {
            return;
        }
        if (binaryBlob != null && this.bytes != null) {
            Logger.error("Invalid internal representation - full");
        } else if (binaryBlob == null && this.bytes == null) {
            Logger.error("Invalid internal representation - empty");
        } else {
            Logger.error("Impossible");
        }
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position must be handed to finishObjectHeader once every field has
        // been written.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.type);
        byte[] data = this.bytes;
        // When only the decoded form is held, it is serialized here so field 2 still carries raw
        // bytes.
        if (data == null) {
            data = this.decoded.toByteArray();
        }
        ParcelWriter.writeByteArray(parcel, 2, data);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
