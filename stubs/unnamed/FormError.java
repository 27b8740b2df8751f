// Stand-in for the consent SDK's internal form error.
package unnamed;

public final class FormError {
    public final String message;
    public final int code;

    public FormError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ConsentError toError() {
        return new ConsentError(message);
    }
}
