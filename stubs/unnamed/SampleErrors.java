// Stand-in for the media player library's sample queue errors: an empty queue has no entry.
package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

public final class SampleErrors {
    public static final Supplier<NoSuchElementException> EMPTY = NoSuchElementException::new;
}
