// Stand-in for a packed list of fixed-stride entries in a byte array (count int at 0, stride short at 4).
package unnamed;

public final class PackedList {
    public boolean empty;
    public byte[] data;
}
