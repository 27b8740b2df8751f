// Stand-in for the ad SDK's operation result type.
package unnamed;

public interface OperationResult {
}
