/*
 * Lists the encryption modes; each constant carries its own IndexedSupplier, exposed through the
 * provider field.
 */
package unnamed;

import java.util.function.Supplier;

public enum EncryptionMode {
	binaryRC4(new IndexedSupplier(6), 1, 1),
	cryptoAPI(new IndexedSupplier(7), 4, 2),
	standard(new IndexedSupplier(8), 4, 2),
	agile(new IndexedSupplier(9), 4, 4),
	xor(new IndexedSupplier(10), 0, 0);

	public final Supplier provider;

	EncryptionMode(Supplier provider, int major, int minor) {
		this.provider = provider;
	}

}
