package unnamed;

public final class Rc4State {

    public final byte[] sbox;

    public Rc4State(int mode, byte[] bytes) {
        switch (mode) {
            case 1:
                // The bytes are taken as an already permuted state.
                this.sbox = bytes;
                return;
            default: {
                // RC4 key scheduling with the bytes as key.
                this.sbox = new byte[256];
                for (int i = 0; i < 256; i++) {
                    this.sbox[i] = (byte) i;
                }
                int j = 0;
                for (int i = 0; i < 256; i++) {
                    byte si = this.sbox[i];
                   j =( j + si + bytes[i % bytes.length] ) & 255;
                    this.sbox[i] = this.sbox[j];
                    this.sbox[j] = si;
                }
                return;
            }
        }
    }
}
