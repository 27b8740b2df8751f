// Stand-in for Play services' package manager wrapper.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageManagerHolder {
    public static PackageManager get(Context context) {
        return context.getPackageManager();
    }
}
