// Stand-in for the ad SDK's result callback: Guava's FutureCallback.
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

public interface ResultCallback extends FutureCallback<Object> {
}
