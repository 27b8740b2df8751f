// Stand-in for the media library's source descriptor.
package unnamed;

public final class SourceDescriptor {
}
