/*
 * A character matcher that rejects every character; NONE is the shared instance with its
 * description.
 */
package unnamed;

public final class NoneCharMatcher extends DescribedCharMatcher {
     public static final NoneCharMatcher NONE = new NoneCharMatcher("CharMatcher.none()");

     public NoneCharMatcher(String description) {
        super(description);
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }
}
