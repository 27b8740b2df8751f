/*
 * A generated lite protobuf message type. Its fields start at empty values, and the runtime
 * reaches it through dynamicMethod, which uses the shared default instance to build schema info,
 * new instances and builders. A static block creates that default instance and registers it with
 * ProtoMessageLite when the class is first initialized.
 */
package unnamed;

public final class ProtoMessageDefaults extends ProtoMessageLite {
    private int bitField0;
    private boolean flag;
    private ByteStringEmpty unknownFields;
    private String name;
    private ProtoList items;

    public ProtoMessageDefaults() {
        // Defaults are set in the constructor so a new message reads as empty, with non-null name
        // and items, before any field is set.
        this.unknownFields = ByteStringEmpty.INSTANCE;
        this.name = "";
        this.items = EmptyProtoList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageLite instance) {
        Object[] objects;
        // The method code is first mapped by IntUtils.toSwitchIndex, and the cases test that index
        // rather than the raw value. Any unmapped index returns null.
        switch (IntUtils.toSwitchIndex(method)) {
            case 2:
                objects = new Object[]{"", "", "", "", ""};
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessageDefaults();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    private static final ProtoMessageDefaults DEFAULT_INSTANCE;
    static {
        ProtoMessageDefaults instance = new ProtoMessageDefaults();
        ProtoMessageLite.registerDefaultInstance(ProtoMessageDefaults.class, instance);
        DEFAULT_INSTANCE = instance;
    }
}
