// Stand-in for the consent SDK's form environment.
package unnamed;

public final class FormEnvironment {
}
