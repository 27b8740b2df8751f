/*
 * Mutable holder for a string key and value, both initially null.
 */
package unnamed;

public final class KeyValuePair {
    public String key;
    public String value;
}
