/*
 * Merges src into dst and returns the result, copying dst first when it is immutable. Callers must
 * use the returned map, which may be a new copy.
 */
package unnamed;

public final class MapMerger {
    public static LiteMap merge(Object dst, Object src) {
        LiteMap dstMap = (LiteMap) dst;
        LiteMap srcMap = (LiteMap) src;
        // An empty src returns dst itself, whether it is mutable or not.
        if (srcMap.isEmpty()) {
            return dstMap;
        }
        if (!dstMap.mutable) {
            dstMap = dstMap.mutableCopy();
        }
        dstMap.ensureMutable();
        if (!srcMap.isEmpty()) {
            dstMap.putAll(srcMap);
        }
        return dstMap;
    }
}
