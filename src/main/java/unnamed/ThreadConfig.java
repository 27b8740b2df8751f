package unnamed;

import android.os.StrictMode;

/** The priority and optional StrictMode policy a pool thread applies before its task (TaskDispatcher kind 6). */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
