/*
 * Treats a raw resource id as usable only when it is positive.
 */
package uk.co.dalsanor.learn2.parser;

import androidx.annotation.RawRes;

public class ParserUtils {
    @RawRes
    public static final int INVALID_XML = 0x0;

    public static boolean isValidResource(@RawRes int id) {
        return id > 0;
    }
}
