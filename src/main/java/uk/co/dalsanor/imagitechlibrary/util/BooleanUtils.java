/*
 * Counts the true entries in a boolean array; both a null array and an empty one give 0.
 */
package uk.co.dalsanor.imagitechlibrary.util;

/**
 * utils for booleans
 */
public class BooleanUtils {

    public static int count( boolean[] boolArray ) {
        int result = 0;
        if (boolArray != null) {
            for ( boolean element : boolArray ) {
                if (element) {
                    result++;
                }
            }
        }
        return result;
    }
}
