package unnamed;

/** Serves a route's paths from the app's assets. */
public final class AssetRouteHandler {
    public final AssetOpener opener;

    public AssetRouteHandler(AssetOpener opener) {
        this.opener = opener;
    }
}
