package unnamed;

import com.ks.converter.RetentionService;

public final class ServiceHelper {
    private ServiceHelper() {
    }

    /** The retention job's work is over: its worker is no longer there to stop. */
    public static void release(RetentionService service) {
        service.worker = null;
    }
}
