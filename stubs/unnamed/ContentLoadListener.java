// Stand-in for the ad SDK's content-loaded listener: no ad ever loads.
package unnamed;

public interface ContentLoadListener {
    void onLoaded(AdContent content);
}
