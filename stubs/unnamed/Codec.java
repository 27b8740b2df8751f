// Stand-in for an SDK data-store codec.
package unnamed;

public interface Codec {
}
