// Stand-in for the components library's app options.
package unnamed;

public interface AppInfo2 {
    String getId();
}
