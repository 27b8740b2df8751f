package unnamed;

import java.util.function.ToIntFunction;

/** Kind 0: a job's progress in percent. */
public final class JobProgressFunction implements ToIntFunction<ConversionJob> {
    public final int kind;

    public JobProgressFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(ConversionJob job) {
        return job.progress;
    }
}
