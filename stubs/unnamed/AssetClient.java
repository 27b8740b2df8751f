// Stand-in for an SDK asset client: no network.
package unnamed;

import android.content.Context;

public final class AssetClient {
    public AssetClient(Context context, ConfigProvider config) {
    }
}
