package com.ks.converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Checks a finished output before it is recorded. */
public final class Integrity {
    private Integrity() {
    }

    /** Reads the whole output and returns its SHA-256 in hex; a missing, empty or unreadable file fails. */
    public static String checksum(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("No output was produced. The file may be damaged.");
        }
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("The converted file could not be checked.", e);
        }
    }
}
