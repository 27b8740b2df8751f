// Stand-in for the list part of CompositeKey: a list of its elements.
package unnamed;

import java.util.ArrayList;

public final class yb0 extends ArrayList {
}
