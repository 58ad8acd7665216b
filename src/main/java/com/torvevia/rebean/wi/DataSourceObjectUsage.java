/*
 * Defines three object usages (result, filter and sort) as singletons with codes 0 to 2. Codes
 * convert to constants through fromInt, and toString gives each constant's name.
 */
package com.torvevia.rebean.wi;

public final class DataSourceObjectUsage {
    private final int value;
    private static final int _RESULT = 0;
    private static final int _FILTER = 1;
    private static final int _SORT = 2;
    public static final DataSourceObjectUsage RESULT;
    public static final DataSourceObjectUsage FILTER;
    public static final DataSourceObjectUsage SORT;

    /**
     * The constructor is private, so the three constants created in the static block are the only
     * instances.
     */
    private DataSourceObjectUsage(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    @Override
    public String toString() {
        switch (value) {
            case _RESULT:
                return "RESULT";

            case _FILTER:
                return "FILTER";

            case _SORT:
                return "SORT";
        }
        return "";
    }

    /**
     * Maps a code to its constant, for example 1 gives FILTER. Any code outside 0 to 2 gives null,
     * while toString gives an empty string in that case.
     */
    public static DataSourceObjectUsage fromInt(int value) {
        switch (value) {
            case _RESULT:
                return RESULT;

            case _FILTER:
                return FILTER;

            case _SORT:
                return SORT;
        }
        return null;
    }

    static {
        RESULT = new DataSourceObjectUsage(_RESULT);
        FILTER = new DataSourceObjectUsage(_FILTER);
        SORT = new DataSourceObjectUsage(_SORT);
    }
}
