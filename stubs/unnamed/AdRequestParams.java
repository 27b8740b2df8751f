// Stand-in for the ad SDK's ad request parcel type.
package unnamed;

public interface AdRequestParams {
}
