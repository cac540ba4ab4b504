package uk.co.dalsanor.learn2;

/**
 * This class provides information about what styling will be done.
 */
@SuppressWarnings("ConstantConditions")
public class StyleConfig {
    /**
     * Build-time switches. Code that branches on them is fixed when compiled, which is why
     * constant-condition warnings are suppressed.
     */
    public static final boolean FEATURE_QUESTION_ACTION_BAR_INFO_ENABLED = true;
    public static final boolean FEATURE_QUESTION_ACTION_BAR_VISIBILITY_TOGGLE = true;
    public static final boolean IS_TODTT = false;
    public static final boolean MARKING_ANIMATIONS_ENABLED = true;
}
