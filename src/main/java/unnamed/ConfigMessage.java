/*
 * Holds a configuration message on the lite message runtime, with a name string, an enabled flag
 * and further private fields. parseFrom reads a stream into a fresh mutable instance through the
 * schema registered for the class, freezes it and checks that it is initialized. dynamicMethod
 * answers the runtime's numbered requests for the default instance, a new instance, a builder, the
 * parser and the field layout.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ConfigMessage extends LiteMessage {
    /**
     * Created lazily in dynamicMethod; volatile so that the double-checked locking there publishes
     * a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int zzb;
    private String zze = "";
    private boolean zzf;
    private ProtoList zzg = ProtoArrayList.EMPTY;
    private int zzh;
    private boolean zzi;
    private boolean zzj;
    private boolean zzk;

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because that declaration comes first, so a
        // non-null default is registered.
        LiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage parseFrom(InputStream inputStream, ExtensionRegistry registry) throws InvalidMessageException {
        LiteMessage defaultInstance = DEFAULT_INSTANCE;
        CodedInput input = CodedInput.newInstance(inputStream, 4096);
        LiteMessage message = defaultInstance.newMutableInstance();
        try {
            MessageSchema schema = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
            InputReader reader = (InputReader) input.reader;
            if (reader == null) {
                reader = new InputReader(input);
            }
            schema.mergeFrom(message, reader, registry);
            // The message is frozen only after a successful merge; if any exception is thrown, the
            // partly filled message is dropped.
            schema.makeImmutable(message);
        } catch (InvalidMessageException e) {
            // Errors raised by the stream itself are rewrapped in a new exception with the same
            // message, keeping the original as its cause.
            if (e.thrownFromInputStream) {
                throw new InvalidMessageException(e.getMessage(), e);
            }
            throw e;
        } catch (UninitializedMessageException e2) {
            throw e2.toInvalidMessageException();
        } catch (IOException e3) {
            // Checked I/O failures become InvalidMessageException, and one carried as the cause is
            // rethrown directly.
            if (e3.getCause() instanceof InvalidMessageException) {
                throw ((InvalidMessageException) e3.getCause());
            }
            throw new InvalidMessageException(e3.getMessage(), e3);
        } catch (RuntimeException e4) {
            if (e4.getCause() instanceof InvalidMessageException) {
                throw ((InvalidMessageException) e4.getCause());
            }
            throw e4;
        }
        LiteMessage.checkMessageInitialized(message);
        return (ConfigMessage) message;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method codes start at 1, so code 1 maps to case 0 and code 7 maps to the parser case.
        int index = method - 1;
        ConfigMessage configMessage = DEFAULT_INSTANCE;
        switch (index) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(configMessage, "", new Object[]{"", "", "", "", "", ConfigEnumVerifier.INSTANCE, "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(configMessage);
            case 5:
                return configMessage;
            case 6:
                MessageParser parser = PARSER;
                // The lock is taken only while no parser exists, and the field is read again
                // inside it so that two threads never both create one.
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(configMessage);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final String getName() {
        // Empty string by default until a parse fills it.
        return this.zze;
    }

    public final boolean isEnabled() {
        return this.zzf;
    }
}
