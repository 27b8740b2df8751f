// Stand-in for the ad SDK's native ad loader builder: no network.
package unnamed;

import android.content.Context;

public final class AdLoaderBuilder {
    public final Context context;
    public final AdLoaderBuilderStub stub = new AdLoaderBuilderStub();

    public AdLoaderBuilder(Context context, String adUnitId) {
        this.context = context;
    }

    public void setAdListener(DispatcherAdListener listener) {
    }

    public AdLoaderInstance build() {
        return new AdLoaderInstance(context);
    }
}
