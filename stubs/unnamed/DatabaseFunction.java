// Stand-in for the analytics transport runtime's database function.
package unnamed;

public interface DatabaseFunction {
    Object apply(Object database);
}
