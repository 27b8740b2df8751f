/*
 * Generated-message class with title and subtitle strings and seven int fields, registering one
 * shared default instance when the class loads. dynamicMethod dispatches on an operation code: 1
 * returns the byte 1, 3 returns field layout info, 4 a new instance, 5 a wrapper around the
 * default instance and 6 the default instance itself.
 */
package unnamed;

public final class StyleConfigMessage extends GeneratedMessage {
    private static final StyleConfigMessage DEFAULT_INSTANCE;
    private String title = "";
    private String subtitle = "";
    private int shadow;
    private int width;
    private int height;
    private int blur;
    private int flags;
    private int color;
    private int alpha;

    static {
        StyleConfigMessage instance = new StyleConfigMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(StyleConfigMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int operation) {
        int index = operation - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            // throw null raises a NullPointerException for any unsupported code,
                            // including 2.
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new InstanceWrapper(DEFAULT_INSTANCE);
                }
                return new StyleConfigMessage();
            }
            // Builds the MessageInfo from the default instance, an info string and a 13-entry
            // array that includes the verifier objects.
            Object[] objArr = new Object[13];
            objArr[0] = "";
            objArr[1] = "";
            objArr[2] = FieldType.VERIFIER;
            objArr[3] = "";
            objArr[4] = "";
            objArr[5] = "";
            objArr[6] = "";
            objArr[7] = FieldTag.PRIMARY_VERIFIER;
            objArr[8] = "";
            objArr[9] = "";
            objArr[10] = FieldKind.VERIFIER;
            objArr[11] = "";
            objArr[12] = FieldTag.SECONDARY_VERIFIER;
            return new MessageInfo(DEFAULT_INSTANCE,
                    "",
                    objArr);
        }
        return (byte) 1;
    }
}
