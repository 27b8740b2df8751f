// Stand-in for the flag library's current-build holder.
package unnamed;

public final class BuildInfo {
    public static final BuildFlags CURRENT = new BuildFlags();
}
