package unnamed;

/** An https authority and path prefix served by a handler. */
public final class AssetRoute {
    public final String authority;
    public final String pathPrefix;
    public final AssetRouteHandler handler;

    public AssetRoute(String authority, String pathPrefix, AssetRouteHandler handler) {
        this.authority = authority;
        this.pathPrefix = pathPrefix;
        this.handler = handler;
    }
}
