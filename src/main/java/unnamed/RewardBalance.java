/*
 * A parcelable reward record holding a type string and an integer amount. It is built from the
 * first object of a JSON array and written in the SafeParcelable field layout, and equality and
 * hashing use both fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.json.JSONArray;

public final class RewardBalance extends AbstractSafeParcelable {
    /**
     * The shared creator, selected by 6, rebuilds instances from a parcel.
     */
    public static final Parcelable.Creator<RewardBalance> CREATOR = new SafeParcelableCreator(6);
    public final String rewardType;
    public final int rewardAmount;

    public RewardBalance(String rewardType, int rewardAmount) {
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }

    public static RewardBalance fromJson(JSONArray jsonArray) {
        // A null or empty array yields null rather than a record.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        try {
            // Only the first element is read. Missing keys fall back to the optString and optInt
            // defaults, while a first element that is not an object throws.
            return new RewardBalance(jsonArray.getJSONObject(0).optString("rb_type"), jsonArray.getJSONObject(0).optInt("rb_amount"));
        } catch (Throwable thrown) {
            // The original throwable is rethrown unwrapped, so a checked JSONException escapes
            // without being declared.
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof RewardBalance)) {
            return false;
        }
        RewardBalance other;
        other = (RewardBalance) object;
        return Objects.equals(this.rewardType, other.rewardType) && Objects.equals(this.rewardAmount, other.rewardAmount);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.rewardType, this.rewardAmount);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.rewardType);
        // The string field writes its own header, but the int needs an explicit header for field 3
        // with a size of 4 bytes before the raw value.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.rewardAmount);
        // Closes the object opened at header, so the fields written since then are counted as one
        // object.
        ParcelWriter.finishObjectHeader(parcel, header);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
