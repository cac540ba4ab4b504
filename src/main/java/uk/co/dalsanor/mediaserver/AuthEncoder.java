/*
 * Derives an auth code by summing the first 38 chars of the filename and of the token, each sum
 * starting from 1, and then XORing the two sums.
 */
package uk.co.dalsanor.mediaserver;

public class AuthEncoder {
    public static final int GUID_LENGTH = 38;

    public static long getAuthEncode(String filename, String requestToken) {
        char[] name = new char[GUID_LENGTH];
        char[] token = new char[GUID_LENGTH];

        // Inputs longer than 38 chars make getChars throw, and shorter ones are padded with zero
        // chars that add nothing to the sums.
        filename.getChars(0, filename.length(), name, 0);
        requestToken.getChars(0, requestToken.length(), token, 0);

        long x = 1, y = 1;

        for (int i = 0; i < GUID_LENGTH; i++) {
            x += (int) name[i];
            y += (int) token[i];
        }

        long encode = x ^ y;

        return encode;
    }
}
