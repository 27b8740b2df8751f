// Stand-in for the media library's page-settings transform type.
package unnamed;

public final class Transform {
}
