// Stand-in for a number type JsonPrimitive accepts (Numbers are Serializable).
package unnamed;

public abstract class SerializableNumber extends Number {
}
