// Stand-in for Dagger's Factory: a provider.
package unnamed;

public interface Factory extends ValueProvider {
}
