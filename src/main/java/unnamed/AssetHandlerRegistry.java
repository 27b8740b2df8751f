package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** The routes the page loader serves, in order. */
public final class AssetHandlerRegistry {
    public final ArrayList<AssetRoute> routes;

    public AssetHandlerRegistry(AssetRoute... routes) {
        this.routes = new ArrayList<>(Arrays.asList(routes));
    }
}
