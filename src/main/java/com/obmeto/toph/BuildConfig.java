package com.obmeto.toph;

/**
 * Static flags for controlling build
 */

public final class BuildConfig {

  public static final long API_CONNECT_TIMEOUT_MILLIS = 100 * 1000L;
  public static final long API_READ_TIMEOUT_MILLIS = 300 * 1000L;
  public static final long API_WRITE_TIMEOUT_MILLIS = 50 * 1000L;
  public static final int WAIT_CARD_TIMEOUT_SEC = 30;
  public static final int ISO_DEP_TIMEOUT_MS = 10000;
  public static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ";
  public static final String DELIMITER = ";";

  public static final String FLAVOR = "sberProd";
  public static final String FLAVOR_apiUrls = "prod";
  public static final String FLAVOR_design = "sber";
  /** Part of the flavor name of the builds published on the Play Market. */
  public static final String FLAVOR_UTRSB = "utrsb";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.melrano.taponphone";
  public static final int VERSION_CODE = 44;
  public static final String VERSION_NAME = "0.10.12";

  public static final String RNS_API_KEY = "d24032a24b51b115bdcf903618e1452f98592a922130957a2cc47f9def8b1e73a57259d04587f056e1a705ac7a4559f91f609a7ab01d1d0e882b17a08fe33886d68ae18b2c";
  public static final String GLOBAL_API_PREFIX = "v4";

  public static final boolean COLLECT_EXTRA_TLV = true;

  // time in seconds
  public static final int APPCODE_EXPIRATION_TIME_SEC = 600;
  public static final int APPCODE_EXPIRATION_TIME_OFFSCREEN_SEC = 600;
  public static final int APPCODE_INTERNAL_CHECK_SEC = 500;

  public static final long APP_EXIT_WAIT_MILLIS = 1500;

  public static final int MIN_APPCODE_DIGITS_AMOUNT = 5;
  public static final int MAX_APPCODE_DIGITS_AMOUNT = 5;
  public static final int MIN_OTP_DIGITS_AMOUNT = 4;
  public static final int MAX_OTP_DIGITS_AMOUNT = 6;

  public static final int WAIT_UNTIL_DISCOVERY_MILLIS = 1000;

  public static final String SAFETY_NET_API_KEY = "b8d8af7aa837cf266c27184c4d5825e89a4052716593f8af47abd40ef8a0a5f785fabf1f04a2558b61f5ea9d2ff70621118fdd1f8f041fb32125d6292901b01a3aae7129ed";
  public static final String DEVICE_VERIF_API_KEY = "ceaf5b010d3083bf371f5a159ae841c23728a21850a3b700cb89eaeba21ebf7f44a45fc8918465b86fe64188bac2b39435a41e3c86fcdd469e3f4314a7b1075c11acb0b2e7";
  public static final String EXTERNAL_APP_KEY = "c57e57af2196ddb21e63fb21b9eb42dba4a8f80852aa4a041e934cdc01ed7718545d8ee8370f060b7534548ea69c3d05587d";

  public static final String GIT_BUILD = "0.10.12";
  public static final String GIT_SHORT_BUILD = "0.10.12";
  public static final String GIT_COMMIT = "929fbb50";
  public static final String GIT_BRANCH = "HEAD";
  public static final String GIT_TAG = "0.10.12";


  public static final int LOCATION_INTERVAL_MILLIS = 60 * 1000;
  public static final int LOCATION_SMALLEST_DISPLACEMENT_METERS = 200;


  public static final int NEVER_WIPE_ON_LOCK = 1;
  public static final int WIPE_ON_WEAK_UNLOCK_ONLY = 1;

  public static final double REMIND_UPDATE_HOURS = 24;


  public static final int WRK_KEY_VALID_DAYS = 4015;
  public static final int REG_KEY_VALID_DAYS = 7;
  public static final long DENY_PIN_PREFERED_AMOUNT = 100000;

  public static final boolean DENY_PIN_PREFERED = false;
  public static final boolean SHOW_PS_BRAND_LOGO_ON_PAY = false;

  public static final int WAIT_POOLING_TRANSACTION_PROCESSING = 2 * 60 * 1000; // миллисекунды (тоесть 2 минуты)

  public static final String ONBOARD_URL_REGISTER = "https://www.acquirer.example/page/request-for-acquiring";
}
