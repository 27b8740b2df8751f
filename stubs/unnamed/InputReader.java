// Stand-in for protobuf-lite's CodedInputStreamReader: the reader a schema merges from.
package unnamed;

public final class InputReader {
    public final CodedInput input;

    public InputReader(CodedInput input) {
        this.input = input;
        input.reader = this;
    }
}
