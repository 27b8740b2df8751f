// Stand-in for the ad SDK's request parcel.
package unnamed;

public final class RequestParcel {
}
