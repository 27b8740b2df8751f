// Stand-in for the flag library's build description: carries nothing.
package unnamed;

public final class BuildFlags {
}
