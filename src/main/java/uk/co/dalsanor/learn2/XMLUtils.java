package uk.co.dalsanor.learn2;

/**
 * Utility interface that gives information about specs for any XML file format used in the application
 *
 */
public interface XMLUtils {

    /**
     * Separator placed between fields in toString output.
     */
    String TO_STRING_FIELD_SEPARATOR = ", ";
}
