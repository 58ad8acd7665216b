/*
 * Defines a final REException subclass for configuration failures, plus integer error codes 301
 * through 322 that callers can pass as its errorCode. Every code except MISSING_UTF8_ENCODING is
 * deprecated. The class adds no state or behavior of its own and only forwards its constructor
 * arguments.
 */
package com.torvevia.rebean.wi;

public final class ConfigurationException extends REException {
    /**
     * Each public code in this class equals this value plus an offset from 1 to 22, for example
     * CLASS_LOAD_ERROR is 300 + 22 = 322.
     */
    private static final int PLAGE = 300;

    /** @deprecated */
    @Deprecated
    public static final int ENGINE_TRANSFORMER = 301;

    /** @deprecated */
    @Deprecated
    public static final int CONFIG_TEMP_FAIL = 302;

    /** @deprecated */
    @Deprecated
    public static final int DOC_APPLY_FORMAT = 303;

    /** @deprecated */
    @Deprecated
    public static final int DOC_STORAGE = 304;

    /** @deprecated */
    @Deprecated
    public static final int DP_COUNT_FAIL = 305;

    /** @deprecated */
    @Deprecated
    public static final int DP_RESULT_FAIL = 306;

    /** @deprecated */
    @Deprecated
    public static final int DRILL_SERIALIZE = 307;

    /** @deprecated */
    @Deprecated
    public static final int DRILL_XML = 308;

    /** @deprecated */
    @Deprecated
    public static final int ENGINE_TRANSLET = 309;

    /** @deprecated */
    @Deprecated
    public static final int FILE_CREATE_FAIL = 310;

    /** @deprecated */
    @Deprecated
    public static final int FUNCTIONS_DICT_FAIL = 311;

    /** @deprecated */
    @Deprecated
    public static final int SERVER_CONFIGURATION_FAIL = 312;

    /** @deprecated */
    @Deprecated
    public static final int STORAGE_CREATE_FAIL = 313;

    /** @deprecated */
    @Deprecated
    public static final int STORAGE_GET_FAIL = 314;

    /** @deprecated */
    @Deprecated
    public static final int TOKEN_CREATE_FAIL = 315;

    /** @deprecated */
    @Deprecated
    public static final int VIEW_PARSER = 316;

    /** @deprecated */
    @Deprecated
    public static final int VIEW_TRANSFORM = 317;

    /** @deprecated */
    @Deprecated
    public static final int VIEW_UTF8 = 318;

    /** @deprecated */
    @Deprecated
    public static final int OUT_OF_MEMORY = 319;

    /** @deprecated */
    @Deprecated
    public static final int INCOMPATIBLE_XALAN = 320;

    /**
     * This is the only code here that is not deprecated, so new callers can use it without
     * deprecation warnings.
     */
    public static final int MISSING_UTF8_ENCODING = 321;

    /** @deprecated */
    @Deprecated
    public static final int CLASS_LOAD_ERROR = 322;

    /**
     * All five arguments go unchanged to the REException constructor. Because errorCode is a plain
     * int, nothing ties it to the constants above.
     */
    public ConfigurationException(String message, String localMessage, int errorCode, String fullErrorCode,
            Throwable cause) {
        super(message, localMessage, errorCode, fullErrorCode, cause);
    }
}
