// Stand-in for the consent SDK's form error.
package unnamed;

public final class ConsentError {
    public final String message;

    public ConsentError(String message) {
        this.message = message;
    }
}
