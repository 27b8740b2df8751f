// Stand-in for the ad SDK's ad component (its module, context, executor and lazy providers): no network, no ad.
package unnamed;

public final class AdComponent {
    public ConfigModule moduleConfig;
    public ContextProvider contextSource;
    public ExecutorProvider executorSource;
    public LazyValue clockProvider;
    public LazyValue loggerProvider;
    public LazyValue settingsProvider;
}
