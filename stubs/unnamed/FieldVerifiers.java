// Stand-in for a protobuf-lite enum verifier (SettingsMessage's).
package unnamed;

public final class FieldVerifiers {
    public static final FieldVerifiers DEFAULT = new FieldVerifiers();
}
