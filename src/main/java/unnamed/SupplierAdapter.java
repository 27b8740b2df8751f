/*
 * Returns the TargetComponent held in the holder's value field, after passing it through
 * Checks.checkNotNull.
 */
package unnamed;

public final class SupplierAdapter implements ValueSource {
  public final ComponentHolder source;
  public SupplierAdapter(ComponentHolder source) {
    this.source = source;
  }
  @Override
  public final Object get() {
    TargetComponent value = (TargetComponent) source.value;
    Checks.checkNotNull(value);
    return value;
  }
}
