// Stand-in for the components library's component container.
package unnamed;

import java.util.Set;

public interface DependencyContainer {
    Object get(Class<?> type);

    Set<?> getSet(QualifiedKey key);

    Object getProvider(Class<?> type);

    Object getQualified(QualifiedKey key);
}
