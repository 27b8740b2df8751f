// Stand-in for the consent SDK's form-load failure callback (kind 12): passes the error on as the form's result.
package unnamed;

public final class FailureCallback {
    public final int kind;
    public final ResultAdapter result;

    public FailureCallback(int kind, ResultAdapter result) {
        this.kind = kind;
        this.result = result;
    }

    public void onFailure(ConsentError error) {
        result.onResult(error);
    }
}
