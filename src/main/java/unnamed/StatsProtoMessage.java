/*
 * Message type with an int field and three long fields. Its dynamicMethod converts the code with
 * IntUtils.toIndex; index 2 gives raw schema info, 3 a fresh instance and 4 a builder over the
 * default. Any other index returns null, and the static block registers the default.
 */
package unnamed;

public final class StatsProtoMessage extends ProtoMessageLite {
    private static final StatsProtoMessage DEFAULT_INSTANCE;
    private int zza;
    private long zzb;
    private long zzc;
    private long zzd;

    @Override
    public final Object dynamicMethod(int method, ProtoMessageLite messageLite) {
        int ordinal = IntUtils.toIndex(method);
        if (ordinal == 2) {
            return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        if (ordinal == 3) {
            return new StatsProtoMessage();
        }
        if (ordinal == 4) {
            return new StatsProtoBuilder(DEFAULT_INSTANCE);
        }
        return null;
    }

    static {
        StatsProtoMessage instance = new StatsProtoMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageLite.registerDefault(StatsProtoMessage.class, instance);
    }
}
