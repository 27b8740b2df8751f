// Stand-in for the futures library's aggregate future: completes when its observed input finishes.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public class ObservedFuture extends AbstractFuture {
    public Object delegate;

    public final void setFailure(Throwable error) {
        setException(error);
    }

    public final void finish(FutureValue value) {
        set(value);
    }
}
