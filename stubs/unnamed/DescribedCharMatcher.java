// Stand-in for Guava's CharMatcher.NamedFastMatcher: a char matcher with a description.
package unnamed;

public abstract class DescribedCharMatcher {
    public final String description;

    public DescribedCharMatcher(String description) {
        this.description = description;
    }

    public abstract boolean matches(char c);
}
