// Stand-in for the consent SDK's request and form-load time records.
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public final class FormStats {
    public final AtomicReference<Queue<Long>> requestTimes = new AtomicReference<>(new ArrayDeque<>());
    public final AtomicReference<Queue<Long>> loadTimes = new AtomicReference<>(new ArrayDeque<>());
}
