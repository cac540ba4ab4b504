package uk.co.dalsanor.learn2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uk.co.focusmm.tc_theory_dtsa_lgvpcv_mod1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ukLgvpcvOnlineSubscription";
  public static final int VERSION_CODE = 1700402;
  public static final String VERSION_NAME = "1.70.4.2";
  public static final String FLAVOR_testType = "ukLgvpcv";
  public static final String FLAVOR_monetisation = "onlineSubscription";
  public static final String SHARE_APP_NAME = "DTS Anytime Pro Theory test 2026";
  public static final int DATASET_VERSION = 46;

  public static final int DATASET2_VERSION = 55;
  public static final int DATASET3_VERSION = 48;
  public static final String DEFAULT_DATASET_NAME = "lgvpcv";
}
