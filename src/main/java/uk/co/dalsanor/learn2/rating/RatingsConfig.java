/*
 * Holds one constant: the base web address for the rating feedback pages.
 */
package uk.co.dalsanor.learn2.rating;

public class RatingsConfig {
    public final static String RATING_BASE_PATH = "https://feedback-host.example/TheComplete/Feedback/";
}
