/*
 * Defines a protobuf-style settings message whose fields start empty or false, with one default
 * instance registered at class load. dynamicMethod maps method numbers to the initialization flag,
 * schema info, a blank instance, a builder, the default instance, or a lazily built shared parser.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;
    private boolean flagA;
    private boolean flagB;
    private ImmutableBytes payload;
    private String name;
    private ProtoList emptyList;
    private ProtoList secondList;
    private ProtoMap emptyMap;
    private SectionMessage section;
    private NestedMessage nested;

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public SettingsMessage() {
        this.payload = ImmutableBytes.EMPTY;
        this.name = "";
        this.emptyList = ProtoArrayList.EMPTY;
        // Both list fields start as the same shared empty list object.
        this.secondList = this.emptyList;
        this.emptyMap = ProtoMapImpl.EMPTY;
    }

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        ProtoMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The number is shifted down by one, so method 4 reaches case 3 and yields a blank
        // message. Method 2 and any unlisted number reach the default branch.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", FieldVerifiers.DEFAULT, "", "", "", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER means at most one parser is built,
                // even under concurrent calls.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Throwing null raises a NullPointerException.
                throw null;
        }
    }

    private static volatile MessageParser PARSER;
}
