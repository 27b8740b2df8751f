/*
 * Defines a lite protobuf-style message with four byte-string fields, each starting as
 * ByteStringEmpty.EMPTY. Each setter rejects null and sets its own presence bit in bitField. The
 * static initializer builds and registers DEFAULT_INSTANCE, which parseFrom and newBuilder both
 * start from. dynamicMethod answers by method ordinal with schema info, a fresh instance or a
 * builder, and returns null for any other ordinal.
 */
package unnamed;

import java.util.Objects;

public final class ByteFieldsMessage extends ProtoMessageLite {
    private static final ByteFieldsMessage DEFAULT_INSTANCE;
    private int bitField;
    private ByteStringEmpty first;
    private ByteStringEmpty second;
    private ByteStringEmpty third;
    private ByteStringEmpty fourth;

    /**
     * Parses the whole array, from offset zero to data.length, against the default instance with
     * the given registry. The result goes through checkInitialized before it is cast and returned.
     */
    public static ByteFieldsMessage parseFrom(byte[] data, ProtoExtensions extensionRegistry)
            throws ProtoParseException {
        ProtoMessageLite message =
                parsePartial(
                        DEFAULT_INSTANCE,
                        data,
                        data.length,
                        extensionRegistry);
        checkInitialized(message);
        return (ByteFieldsMessage) message;
    }

    public static ByteFieldsMessageBuilder newBuilder() {
        return (ByteFieldsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * All four fields start as the shared empty value, so every getter returns a non-null value
     * before any setter runs, while bitField stays 0.
     */
    public ByteFieldsMessage() {
        this.first = ByteStringEmpty.EMPTY;
        this.second = ByteStringEmpty.EMPTY;
        this.third = ByteStringEmpty.EMPTY;
        this.fourth = ByteStringEmpty.EMPTY;
    }

    public final ByteStringEmpty getFirst() {
        return this.first;
    }

    public final ByteStringEmpty getSecond() {
        return this.second;
    }

    public final ByteStringEmpty getThird() {
        return this.third;
    }

    public final ByteStringEmpty getFourth() {
        return this.fourth;
    }

    public final void setFirst(ByteStringEmpty first) {
        Objects.requireNonNull(first);
        // Each setter ORs in a distinct bit (1, 2, 4, 8), so bits only accumulate. For example,
        // setFirst then setThird leaves bitField at 1 | 4 = 5.
        this.bitField |= 1;
        this.first = first;
    }

    public final void setSecond(ByteStringEmpty second) {
        Objects.requireNonNull(second);
        this.bitField |= 2;
        this.second = second;
    }

    public final void setThird(ByteStringEmpty third) {
        Objects.requireNonNull(third);
        this.bitField |= 4;
        this.third = third;
    }

    public final void setFourth(ByteStringEmpty fourth) {
        Objects.requireNonNull(fourth);
        this.bitField |= 8;
        this.fourth = fourth;
    }

    @Override
    public final Object dynamicMethod(
            int method, ProtoMessageLite builder) {
        // The raw method number is first mapped to an ordinal. Ordinal 2 gives the schema info, 3
        // a blank message and 4 a builder bound to the default instance.
        switch (IntUtils.toMethodOrdinal(method)) {
            case 2:
                return new ProtoRawInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "", "", "", "", ""
                        });
            case 3:
                return new ByteFieldsMessage();
            case 4:
                return new ByteFieldsMessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    static {
        // The instance must be assigned before it is registered, because parseFrom and newBuilder
        // both read DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new ByteFieldsMessage();
        registerDefaultInstance(ByteFieldsMessage.class, DEFAULT_INSTANCE);
    }
}
