/*
 * Looks up, or checks for, a Component registered under a class.
 */
package unnamed;

public interface ComponentRegistry {
    Component getComponent(Class cls);

    boolean hasComponent(Class cls);
}
