// Stand-in for the component type SupplierAdapter supplies.
package unnamed;

public final class TargetComponent {
}
