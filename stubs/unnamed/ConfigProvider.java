// Stand-in for an SDK configuration provider.
package unnamed;

public interface ConfigProvider {
}
