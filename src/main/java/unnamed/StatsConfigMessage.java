/*
 * Message type with three int fields. Its dynamicMethod takes a one-based operation code: 1 gives
 * the byte 1, 3 gives schema info, 4 gives a new instance, 5 gives a builder over the default, and
 * 6 gives that default. Any other code, 2 included, throws. The static block creates the default
 * instance and registers it.
 */
package unnamed;

public final class StatsConfigMessage extends ProtoMessageBase {
    private static final StatsConfigMessage DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object dynamicMethod(int operation) {
        int method = operation - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method == 2) {
            return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldKind.VERIFIER, "", FieldTag.VERIFIER});
        }
        if (method == 3) {
            return new StatsConfigMessage();
        }
        if (method != 4) {
            if (method != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
        return new StatsConfigBuilder(DEFAULT_INSTANCE);
    }

    static {
        StatsConfigMessage instance = new StatsConfigMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefault(StatsConfigMessage.class, instance);
    }
}
