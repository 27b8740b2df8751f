// Stand-in for the ad SDK's touch listener.
package unnamed;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouch(MotionEvent event);
}
