// Stand-in for the value ProviderSingleton provides.
package unnamed;

public final class ProvidedValue {
}
