// Stand-in for the media player library's elementary stream reader (its SEI outputs).
package unnamed;

public final class StreamReader {
    public SampleOutput[] seiOutputs;
}
