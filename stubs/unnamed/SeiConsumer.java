// Stand-in for the media player library's SEI consumer.
package unnamed;

public interface SeiConsumer {
    void consume(long position, ParsableBytes data);
}
