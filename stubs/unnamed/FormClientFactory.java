// Stand-in for the consent SDK's form web client factory; no client is built.
package unnamed;

public final class FormClientFactory {
    public FormClientFactory(InstanceProvider application, CachedProvider uriGenerator, CachedProvider client,
            FormEnvironment environment, DelegateProvider form, CachedProvider executor) {
    }
}
