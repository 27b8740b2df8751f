// Stand-in for an SDK app information type.
package unnamed;

public interface AppInfo {
}
