// Stand-in for the ad SDK's call made on each listener of a set.
package unnamed;

public interface ListenerCall {
    void dispatch(Object listener);
}
