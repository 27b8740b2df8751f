package unnamed;

/** Hands the consent form's result to the gate's ConsentCallback (kind 1); null means no error. */
public final class ResultAdapter {
    public final int kind;
    public final ConsentCallback callback;

    public ResultAdapter(int kind, ConsentCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public void onResult(ConsentError error) {
        callback.handleResult(error == null ? null : "ump_" + error.message);
    }
}
