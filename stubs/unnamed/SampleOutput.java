// Stand-in for the media player library's track output.
package unnamed;

public interface SampleOutput {
}
