// Stand-in for the ad SDK's signal task helper.
package unnamed;

public class TaskHelper {
}
