// Stand-in for an SDK data-store configuration.
package unnamed;

public interface ConfigEntry {
}
