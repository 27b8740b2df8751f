// Stand-in for the ad SDK's result request.
package unnamed;

public final class ResultRequest {
}
