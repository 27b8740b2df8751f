// Stand-in for protobuf-lite's GeneratedMessageLite as StyleConfigMessage names it (the same base as LiteMessage).
package unnamed;

public abstract class GeneratedMessage extends LiteMessage {
}
