// Stand-in for Gson's JsonElement.
package unnamed;

public abstract class SentinelBase {
    public abstract String asString();
}
