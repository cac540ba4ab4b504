/*
 * Holds three signature strings as public constants; the class has no methods or state.
 */
package uk.co.dalsanor.learn2;

public class CertificateInfo {
    public static final String SIGNATURE_GOOGLE = "/F1pYXdasTQu1j8w0wnd1MSTKW4";
    public static final String SIGNATURE = "/F1pYXs0TQu1j8wMQCxx1MSTKW4";
    public static final String ANOTHER_SIGNATURE = "/F1p5FsaQu1j8wMQCxx1MNTKW4";
}
