/*
 * Factory whose kind selects what get builds from a context and a value taken from the source
 * provider. Kind 0 looks up PackageInfo for an ApplicationInfo, 1 builds a PreferenceStore from a
 * name, and 2 wraps an AppInfo in a ParcelableResult. Any other kind builds a DataStore with the
 * default codec. The two-argument constructor fixes kind at 2.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ServiceProvider implements Factory {
    public final int kind;
    public final Provider source;
    public final ContextSource contextProvider;

    public ServiceProvider(ContextSource contextSource, Provider source) {
        this.kind = 2;
        this.source = source;
        this.contextProvider = contextSource;
    }

    public ParcelableResult createResult() {
        AppInfo appInfo = (AppInfo) source.get();
        contextProvider.getContext();
        return new ParcelableResult(27, appInfo);
    }

    public ServiceProvider(ContextSource contextSource, Provider source, int kind) {
        this.kind = kind;
        this.contextProvider = contextSource;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context context = contextProvider.getContext();
                ApplicationInfo applicationInfo = (ApplicationInfo) source.get();
                PackageInfo packageInfo = null;
                try {
                    // A package that is not installed makes get return null instead of throwing.
                    packageInfo = PackageManagerHolder.get(context).getPackageInfo(applicationInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException unused) {
                    // package not installed
                }
                return packageInfo;
            case 1:
                return new PreferenceStore(contextProvider.getContext(), (String) source.get());
            case 2:
                return createResult();
            default:
                Context storeContext = contextProvider.getContext();
                ConfigEntry configEntry = (ConfigEntry) source.get();
                Codec codec = Codecs.DEFAULT;
                // Fails before construction if the default codec is null.
                Preconditions.checkNotNull(codec);
                return new DataStore(storeContext, configEntry, codec);
        }
    }
}
