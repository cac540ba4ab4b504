/*
 * Holds a fixed string split into constant pieces, plus a helper that shifts every character of a
 * string up by one code unit. getFirstBit returns its first literal in upper case followed by a
 * second literal. getMiddleBit joins fifteen short literals in a fixed order.
 */
package uk.co.dalsanor.learn2;

import java.util.Locale;

public class AppInfo {
    public static String incrementCharacters(String s) {
        int length = s.length();
        char[] newChars = new char[length];

        for (int index = 0; index < length; index++) {
            char c = s.charAt(index);
            newChars[index] = (char) (c + 1);
        }

        return new String(newChars);
    }

    public static final String LAST_BIT = "BNgtVvLHd4ilK6rEQXhT6MD86cPgb7wVc3v*L2Dq2q8tR`1TMaChVkmxdVycD/UxceoybRITR2EQORUlb7YNR2NvutDpa67oB0AwmmhvMgd30sSahrQm`QVfRydBlBhkpOEFMGxGycmWW1p8CN/xoBtEcv*Hu7fe5UyiG51m.0@*134MIBpPHl3@vtAvTEeSbfWID*knXh0pnJpivHC@P@A";

    public static String getFirstBit() {
        String firstBit = "miibi";
        String middleBit = "jANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlUoBGo3kHb0O4VQ0m+A+u8HPkhai2LBBYK4KvfFpEEG";
        // Locale.US keeps the upper-casing the same on every device, whatever its locale; under a
        // Turkish locale, for example, 'i' would not become 'I'.
        return firstBit.toUpperCase(Locale.US) + middleBit;
    }

    public static String getMiddleBit() {
        String middleBit1 = "VY";
        String middleBit2 = "+";
        String middleBit3 = "S6";
        String middleBit4 = "TE";
        String middleBit5 = "B";
        String middleBit6 = "AF6qX";
        String middleBit7 = "e/r";
        String middleBit8 = "hzt";
        String middleBit9 = "hO1";
        String middleBit10 = "C0sVKcop";
        String middleBit11 = "PzgJa6ZJ";
        String middleBit12 = "z8GAB1";
        String middleBit13 = "wSVFSD++m1";
        String middleBit14 = "4QIw7PD1t0bVRl0mr";
        String middleBit15 = "Qw7j+aB6bsTnY+RhZV/";

        // The pieces must be joined in exactly this order, since changing the order changes the
        // returned value.
        String middleBits = middleBit1 +
                middleBit2 +
                middleBit3 +
                middleBit4 +
                middleBit5 +
                middleBit6 +
                middleBit7 +
                middleBit8 +
                middleBit9 +
                middleBit10 +
                middleBit11 +
                middleBit12 +
                middleBit13 +
                middleBit14 +
                middleBit15;

        return middleBits;
    }
}
