/*
 * Builds one static set of integer codes when the class loads, choosing its contents by the
 * running Android API level, so the set stays fixed for the life of the process.
 */
package unnamed;

import android.os.Build;

public abstract class CodeConstants {
  public static final ImmutableSet knownCodes;

  static {
    // Below API 32 only four values are passed; the other branch passes those same four plus
    // fourteen more.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
      knownCodes = ImmutableSet.construct(
              new Object[]{12, 252, 6396, 4}, 4);
    } else {
      // API 32 and above recognize additional values.
      knownCodes =
          ImmutableSet.of(
              12,
              252,
              6396,
              4,
              3145980,
              82172,
              new Integer[]{
                  737532,
                  9126140,
                  33904892,
                  202070268,
                  744444,
                  67108860,
                  743676,
                  3152124,
                  88316,
                  81980,
                  205215996,
                  3890172
              });
    }
  }
}
