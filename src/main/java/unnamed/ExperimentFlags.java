/*
 * Defines a single boolean experiment flag whose default value is false.
 */
package unnamed;

/** Experiment flags. */
public final class ExperimentFlags {

    public static final BooleanFlag AD_UNIT_FLAG =
            FlagSource.INSTANCE.define("45752928", false);
}
