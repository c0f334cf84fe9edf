/*
 * Converts text to and from uppercase hex AES ciphertext. To encrypt, UTF-8 bytes go through
 * AES/ECB/PKCS5Padding under a key from buildAesKey and are then hex-encoded. To decrypt,
 * hexToBytes, aesDecrypt and UTF-8 decoding run in reverse order. Failures are printed and turned
 * into null, empty arrays or empty strings rather than thrown, so callers must check results.
 */
package exam.namespace;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    /**
     * The marker must appear after index 0; a marker at the very start, or none at all, returns
     * the fixed error text. Every marker occurrence is removed before hex decoding with the
     * built-in key.
     */
    public static String decryptMarked(final String text) {
        if (text.indexOf("\u25A1\u25A0\u25C7\u25C6") > 0) {
            return decryptFromHex(text.replace("\u25A1\u25A0\u25C7\u25C6", ""),
                    "YOUR_AES_KEY");
        }
        return " 加密错误 ";
    }

    public static String encryptToHex(final String text, final String key) {
        byte[] bytes = null;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step fails, aesEncrypt returns null, bytesToHex's catch turns that into "", and
        // the caller receives an empty string.
        return bytesToHex(aesEncrypt(bytes, key));
    }

    private static String bytesToHex(final byte[] bytes) {
        try {
            StringBuffer sb = new StringBuffer(bytes.length * 2);
            int index = 0;
            while (index < bytes.length) {
                String hexPart;
                // Masking maps the signed byte to 0–255: byte -1 gives "ff", and byte 10 gives
                // "a", which is padded to "0a" and later uppercased to "0A".
                hexPart = Integer.toHexString(bytes[index] & 0xff);
                if (hexPart.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexPart);
                index++;
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] aesEncrypt(final byte[] data, final String password) {
        try {
            SecretKeySpec secretKey = buildAesKey(password);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptFromHex(final String text, final String password) {
        byte[] dataBytes = null;
        try {
            dataBytes = hexToBytes(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decryption failure makes aesDecrypt return null, and the method then returns null as
        // well.
        byte[] originalBytes = aesDecrypt(dataBytes, password);
        String result = null;
        if (originalBytes != null) {
            try {
                result = new String(originalBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Pads the password with '0' or cuts it to 32 characters
    private static SecretKeySpec buildAesKey(final String password) {
        String safePassword = password == null ? "" : password;
        StringBuffer padded = new StringBuffer(32);
        padded.append(safePassword);
        while (padded.length() < 32) {
            padded.append("0");
        }
        if (padded.length() > 32) {
            padded.setLength(32);
        }

        byte[] keyBytes = null;
        try {
            keyBytes = padded.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(keyBytes, "AES");
    }

    private static byte[] aesDecrypt(final byte[] data, final String password) {
        try {
            SecretKeySpec secretKey = buildAesKey(password);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] hexToBytes(final String hex) {
        try {
            if (hex == null || hex.length() < 2) {
                return new byte[0];
            }
            String cleaned = hex.toLowerCase();
            // Odd-length input drops its last character, so "abc" yields the single byte 0xAB. Any
            // non-hex pair sends control to the catch, which returns an empty array for the whole
            // input.
            int length = cleaned.length() / 2;
            byte[] result = new byte[length];
            for (int i = 0; i < length; i++) {
                String pair = cleaned.substring(i * 2, i * 2 + 2);
                result[i] = (byte) (Integer.parseInt(pair, 16) & 0xff);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
