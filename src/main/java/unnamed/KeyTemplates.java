/*
 * Builds ten static Tink AEAD parameter objects once, when the class loads. AES-GCM, AES-EAX and
 * AES-CTR-HMAC each come in a 128-bit and a 256-bit key size with the TINK variant, and X-AES-GCM
 * comes in TINK and NO_PREFIX forms with different salt sizes. Local variables are reused across
 * builds, so each field is assigned right after its build and before the next build overwrites the
 * local. The last field is an alias of the one before it, not a separate build.
 */
package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.XAesGcmParameters;

public abstract class KeyTemplates {
  public static final AesGcmParameters gcmKeyTemplate128;
  public static final AesGcmParameters gcmKeyTemplate256;
  public static final AesEaxParameters eaxKeyTemplate128;
  public static final AesEaxParameters eaxKeyTemplate256;
  public static final AesCtrHmacAeadParameters ctrHmacKeyTemplate128;
  public static final AesCtrHmacAeadParameters ctrHmacKeyTemplate256;
  public static final XAesGcmParameters xAesGcmKeyTemplate192BitNonce;
  public static final XAesGcmParameters xAesGcmKeyTemplate192BitNonceNoPrefix;
  public static final XAesGcmParameters xAesGcmKeyTemplate160BitNonceNoPrefix;
  public static final XAesGcmParameters xAesGcmKeyTemplate8ByteSaltNoPrefix;

  static {
    // Each template is built in its own try block. A failure goes to ErrorHooks.templateFailed and leaves that field
    // null rather than failing class initialization, so readers must allow for null.
    AesGcmParameters gcmTemplate;
    try {
      AesGcmParameters.Builder gcmBuilder = AesGcmParameters.builder();
      // Sizes are in bytes: a 12-byte IV, a 16-byte (128-bit) key and a 16-byte tag. The TINK
      // variant makes ciphertexts carry Tink's key-id output prefix.
      gcmBuilder.setIvSizeBytes(12);
      gcmBuilder.setKeySizeBytes(16);
      gcmBuilder.setTagSizeBytes(16);
      gcmBuilder.setVariant(AesGcmParameters.Variant.TINK);
      gcmTemplate = gcmBuilder.build();
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      gcmTemplate = null;
    }

    // This assignment must come before the next try reuses gcmTemplate; moving it below that block
    // would give both fields the 256-bit template.
    gcmKeyTemplate128 = gcmTemplate;
    try {
      AesGcmParameters.Builder gcmBuilder = AesGcmParameters.builder();
      gcmBuilder.setIvSizeBytes(12);
      // Only the key size differs from the 128-bit template, since 32 bytes gives AES-256.
      gcmBuilder.setKeySizeBytes(32);
      gcmBuilder.setTagSizeBytes(16);
      gcmBuilder.setVariant(AesGcmParameters.Variant.TINK);
      gcmTemplate = gcmBuilder.build();
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      gcmTemplate = null;
    }

    gcmKeyTemplate256 = gcmTemplate;
    AesEaxParameters eaxTemplate;
    try {
      AesEaxParameters.Builder eaxBuilder = AesEaxParameters.builder();
      // EAX uses a 16-byte IV here, not the 12 bytes used for GCM.
      eaxBuilder.setIvSizeBytes(16);
      eaxBuilder.setKeySizeBytes(16);
      eaxBuilder.setTagSizeBytes(16);
      eaxBuilder.setVariant(AesEaxParameters.Variant.TINK);
      eaxTemplate = eaxBuilder.build();
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      eaxTemplate = null;
    }

    eaxKeyTemplate128 = eaxTemplate;
    try {
      AesEaxParameters.Builder eaxBuilder = AesEaxParameters.builder();
      eaxBuilder.setIvSizeBytes(16);
      eaxBuilder.setKeySizeBytes(32);
      eaxBuilder.setTagSizeBytes(16);
      eaxBuilder.setVariant(AesEaxParameters.Variant.TINK);
      eaxTemplate = eaxBuilder.build();
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      eaxTemplate = null;
    }

    eaxKeyTemplate256 = eaxTemplate;
    AesCtrHmacAeadParameters ctrHmacTemplate;
    try {
      AesCtrHmacAeadParameters.Builder ctrHmacBuilder = AesCtrHmacAeadParameters.builder();
      // The AES key is 16 bytes while the HMAC key is 32 bytes and uses SHA-256. The 16-byte tag
      // is a truncated HMAC-SHA256 output.
      ctrHmacBuilder.setAesKeySizeBytes(16);
      ctrHmacBuilder.setHmacKeySizeBytes(32);
      ctrHmacBuilder.setTagSizeBytes(16);
      ctrHmacBuilder.setIvSizeBytes(16);
      ctrHmacBuilder.setHashType(AesCtrHmacAeadParameters.HashType.SHA256);
      ctrHmacBuilder.setVariant(AesCtrHmacAeadParameters.Variant.TINK);
      ctrHmacTemplate = ctrHmacBuilder.build();
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      ctrHmacTemplate = null;
    }

    ctrHmacKeyTemplate128 = ctrHmacTemplate;
    try {
      AesCtrHmacAeadParameters.Builder ctrHmacBuilder = AesCtrHmacAeadParameters.builder();
      ctrHmacBuilder.setAesKeySizeBytes(32);
      ctrHmacBuilder.setHmacKeySizeBytes(32);
      // Besides the 32-byte AES key, this template also widens the tag to the full 32-byte SHA-256
      // output, unlike the 16-byte tag above.
      ctrHmacBuilder.setTagSizeBytes(32);
      ctrHmacBuilder.setIvSizeBytes(16);
      ctrHmacBuilder.setHashType(AesCtrHmacAeadParameters.HashType.SHA256);
      ctrHmacBuilder.setVariant(AesCtrHmacAeadParameters.Variant.TINK);
      ctrHmacTemplate = ctrHmacBuilder.build();
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      ctrHmacTemplate = null;
    }

    ctrHmacKeyTemplate256 = ctrHmacTemplate;
    XAesGcmParameters xAesGcmTemplate;
    try {
      // The second argument is the salt size in bytes. A 12-byte salt plus the 12-byte AES-GCM
      // nonce gives 24 bytes, which matches the 192-bit name.
      xAesGcmTemplate = XAesGcmParameters.create(XAesGcmParameters.Variant.TINK, 12);
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      xAesGcmTemplate = null;
    }

    xAesGcmKeyTemplate192BitNonce = xAesGcmTemplate;
    try {
      // This uses the same 12-byte salt, but NO_PREFIX leaves ciphertexts without the key-id
      // prefix.
      xAesGcmTemplate = XAesGcmParameters.create(XAesGcmParameters.Variant.NO_PREFIX, 12);
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      xAesGcmTemplate = null;
    }

    xAesGcmKeyTemplate192BitNonceNoPrefix = xAesGcmTemplate;
    try {
      // The 8-byte salt plus the 12-byte nonce gives the 160 bits in the field name.
      xAesGcmTemplate = XAesGcmParameters.create(XAesGcmParameters.Variant.NO_PREFIX, 8);
    } catch (final Exception e) {
      ErrorHooks.templateFailed(e);
      xAesGcmTemplate = null;
    }

    xAesGcmKeyTemplate160BitNonceNoPrefix = xAesGcmTemplate;
    // This is the same object as xAesGcmKeyTemplate160BitNonceNoPrefix, so it is null whenever that one is.
    xAesGcmKeyTemplate8ByteSaltNoPrefix = xAesGcmKeyTemplate160BitNonceNoPrefix;
  }
}
