// Stand-in for the ad SDK's component factory: no network, no ad.
package unnamed;

public final class ComponentFactory {
    public ComponentFactory(ContextProvider context, ExecutorProvider executor, ModuleProvider module,
            LazyValue clock, LazyValue logger, LazyValue settings) {}
}
