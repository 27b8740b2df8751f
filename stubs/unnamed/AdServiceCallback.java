// Stand-in for the ad SDK's remote service callback.
package unnamed;

import android.os.IInterface;

public interface AdServiceCallback extends IInterface {
}
