// Stand-in for the media player library's video effect.
package unnamed;

public interface Effect {
}
