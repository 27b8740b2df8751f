// Stand-in for the media library's page-settings brush type.
package unnamed;

public final class Brush {
}
