// Stand-in for the app's ad load callback type.
package unnamed;

public interface LoadCallback extends AdResultCallback {
}
