// Stand-in for the media library's page-settings item type.
package unnamed;

public final class Item {
}
