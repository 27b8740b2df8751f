/*
 * A factory that type selects to build one of four service objects from two lazily provided
 * values. create reads both LazyValue slots and casts them according to type: a Context with a
 * ConfigProvider, an ExecutorService with a DeviceInfoProvider, or a Context with an
 * ExecutorService. A wrong pairing of providers and type fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory implements ValueFactory {
    public final int type;
    public final LazyValue firstProvider;
    public final LazyValue secondProvider;

    public ServiceFactory(LazyValue provider1, LazyValue provider2, int type) {
        this.type = type;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
    }

    @Override
    public final Object create() {
        int type = this.type;
        LazyValue second = this.secondProvider;
        LazyValue first = this.firstProvider;
        switch (type) {
            case 0:
                Context context = (Context) first.value;
                ConfigProvider configProvider = (ConfigProvider) second.value;
                return new AssetClient(context, configProvider);
            case 1:
                ExecutorService executorService = (ExecutorService) first.value;
                DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) second.value;
                String release = Build.VERSION.RELEASE;
                String model = Build.MODEL;
                // The capacity is the 28-character "Mozilla/5.0 (Linux; Android " prefix plus the
                // 2-character "; " separator, which makes 30, plus both values. String.valueOf
                // makes a null count as "null". The +1 is for the closing parenthesis. For
                // example, release "13" and model "X1" give 34 + 1 = 35, exactly the length of
                // "Mozilla/5.0 (Linux; Android 13; X1)".
                int capacity = String.valueOf(release).length() + 30 + String.valueOf(model).length();
                StringBuilder sb = new StringBuilder(capacity + 1);
                IntUtils.appendAll(sb, "Mozilla/5.0 (Linux; Android ", release, "; ", model);
                String userAgent = sb.append(")").toString();
                return new UserAgentHttpClient(executorService, userAgent, deviceInfoProvider.getDeviceInfo());
            case 2:
                context = (Context) first.value;
                ExecutorService executor = (ExecutorService) second.value;
                return new CacheStore(context, executor);
            // Every type other than 0, 1 and 2, including negative values, builds a TempStore.
            default:
                context = (Context) first.value;
                executor = (ExecutorService) second.value;
                return new TempStore(context, executor);
        }
    }
}
