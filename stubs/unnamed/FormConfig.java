// Stand-in for the consent SDK's form configuration.
package unnamed;

public final class FormConfig {
}
