package unnamed;

import com.ks.converter.ConversionService;

import java.util.function.Predicate;

/** Job tests of the conversion service, picked by kind. */
public final class JobFilter implements Predicate<ConversionJob> {
    public final int kind;

    public JobFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(ConversionJob job) {
        return switch (kind) {
            case 0, 5 -> job.status.equals("completed");
            case 1 -> job.status.equals("failed");
            case 2 -> job.status.equals("cancelled");
            case 3 -> ConversionService.isTerminal(job);
            // Active: waiting or converting.
            case 4 -> job.status.equals("waiting") || job.status.equals("converting");
            default -> job.status.equals("converting");
        };
    }
}
