/*
 * Value with final fields holding two lists and a UUID, with equality and hashing over all three
 * and a string form built from the first list alone.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

/**
 * Value made of two lists and a UUID.
 */
public final class CompositeKey {

  public final List primaryKey;
  public final List secondaryKey;
  public final UUID uuid;

  public CompositeKey(List primaryKey, List secondaryKey, UUID uuid) {
    this.primaryKey = primaryKey;
    this.secondaryKey = secondaryKey;
    this.uuid = uuid;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof CompositeKey)) return false;
    CompositeKey that = (CompositeKey) obj;
    // All three fields are dereferenced here and in hashCode, so they must be non-null for these
    // methods to work.
    if (!this.primaryKey.equals(that.primaryKey)) return false;
    if (!this.secondaryKey.equals(that.secondaryKey)) return false;
    return this.uuid.equals(that.uuid);
  }

  @Override
  public final int hashCode() {
    int h;
    // Each step multiplies by 1000003 and XORs in one field's hash, and int overflow wraps
    // silently. Equal keys give equal hashes because the same three fields feed equals.
    h = 1;
    h *= 1000003;
    h ^= primaryKey.hashCode();
    h *= 1000003;
    h ^= secondaryKey.hashCode();
    h *= 1000003;
    h ^= uuid.hashCode();
    h *= 1000003;
    return h;
  }

  @Override
  public final String toString() {
    // Only primaryKey is shown, its elements joined by ' -> ', so [a, b] prints as 'a -> b'. Keys
    // that differ only in secondaryKey or uuid print alike.
    return TextUtils.join(" -> ", primaryKey);
  }
}
