// Stand-in for the media player library's SEI reader.
package unnamed;

public final class SeiReaderState {
    public SampleOutput[] outputs;
}
