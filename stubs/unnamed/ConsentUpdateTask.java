// Stand-in for the consent SDK's consent info update: succeeds at once, no network.
package unnamed;

import android.app.Activity;

public final class ConsentUpdateTask implements Runnable {
    public final ConsentSuccessListener success;

    public ConsentUpdateTask(ConsentModule module, Activity activity, ConsentRequestParams params,
            ConsentSuccessListener success, ConsentFailureListener failure, int timeoutSeconds, boolean debug) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onSuccess();
    }
}
