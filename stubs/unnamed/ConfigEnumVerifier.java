// Stand-in for a protobuf-lite enum verifier (ConfigMessage's).
package unnamed;

public final class ConfigEnumVerifier {
    public static final ConfigEnumVerifier INSTANCE = new ConfigEnumVerifier();
}
