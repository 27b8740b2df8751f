// Stand-in for an SDK result (kind 27 carries the app information).
package unnamed;

public final class ParcelableResult {
    public final int kind;
    public final AppInfo appInfo;

    public ParcelableResult(int kind, AppInfo appInfo) {
        this.kind = kind;
        this.appInfo = appInfo;
    }
}
