package unnamed;

/** A progress listener with the token it is called with. */
public final class ConversionCallbacks {
    public final ProgressListener listener;
    public final Object token;

    public ConversionCallbacks(ProgressListener listener, Object token) {
        this.listener = listener;
        this.token = token;
    }
}
