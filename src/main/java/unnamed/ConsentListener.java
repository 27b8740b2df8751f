/*
 * Adapts the consent library's success and failure callbacks to ConsentCallback.handleResult.
 * Success passes null, and failure passes the error message prefixed with "ump_", so every failure
 * arrives as a non-null string.
 */
package unnamed;

public final class ConsentListener implements ConsentSuccessListener, ConsentFailureListener {
        public final ConsentCallback consentCallback;

        public ConsentListener(ConsentCallback consentCallback) {
            this.consentCallback = consentCallback;
        }

        @Override
        public final void onFailure(ConsentError error) {
            String message = "ump_" + error.message;
            this.consentCallback.handleResult(message);
        }

        @Override
        public final void onSuccess() {
            this.consentCallback.handleResult(null);
        }
    }
