// Stand-in for the components library's user agent publisher type.
package unnamed;

public interface UserAgentPublisher {
}
