// Stand-in for the media player library's sample queue limit error.
package unnamed;

public final class SampleLimitException extends RuntimeException {
}
