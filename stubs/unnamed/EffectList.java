// Stand-in for the media player library's effect list.
package unnamed;

public final class EffectList {
    public EffectList(Effect[] effects) {}
}
