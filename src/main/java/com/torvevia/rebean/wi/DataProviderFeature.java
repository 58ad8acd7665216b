/*
 * Defines data provider features as eight singleton Feature objects keyed by int codes 1 to 8,
 * with toString giving a name for each code. If an instance is deserialized, readResolve maps it
 * back to its singleton through fromInt, so identity comparison keeps working.
 * SAMPLING_REPEATABLE_RANDOM is an anonymous subclass whose implies also accepts
 * SAMPLING_FREE_RANDOM.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;

public class DataProviderFeature extends Feature {
    private static final int _DUPLICATE_ROW = 1;
    private static final int _MISSING_ROW = 2;
    private static final int _EDIT_QUERY = 3;
    private static final int _CREATE_COMBINED_QUERY = 4;
    private static final int _VIEW_SQL = 5;
    private static final int _SAMPLING_FREE_RANDOM = 6;
    private static final int _SAMPLING_REPEATABLE_RANDOM = 7;
    private static final int _REFRESH = 8;
    public static final DataProviderFeature DUPLICATE_ROW = new DataProviderFeature(_DUPLICATE_ROW);
    public static final DataProviderFeature MISSING_ROW = new DataProviderFeature(_MISSING_ROW);
    public static final DataProviderFeature EDIT_QUERY = new DataProviderFeature(_EDIT_QUERY);
    public static final DataProviderFeature CREATE_COMBINED_QUERY = new DataProviderFeature(_CREATE_COMBINED_QUERY);
    public static final DataProviderFeature VIEW_SQL = new DataProviderFeature(_VIEW_SQL);
    public static final DataProviderFeature SAMPLING_FREE_RANDOM = new DataProviderFeature(_SAMPLING_FREE_RANDOM);
    public static final DataProviderFeature SAMPLING_REPEATABLE_RANDOM;
    public static final DataProviderFeature REFRESH;
    /**
     * Set by the private constructor and read by fromInt and toString.
     */
    private int _value;

    /**
     * Returns the shared constant for a code, for example 7 gives SAMPLING_REPEATABLE_RANDOM. Any
     * code outside 1 to 8 gives null.
     */
    private static DataProviderFeature fromInt(int value) {
        switch (value) {
            case _DUPLICATE_ROW:
                return DUPLICATE_ROW;

            case _MISSING_ROW:
                return MISSING_ROW;

            case _EDIT_QUERY:
                return EDIT_QUERY;

            case _CREATE_COMBINED_QUERY:
                return CREATE_COMBINED_QUERY;

            case _VIEW_SQL:
                return VIEW_SQL;

            case _SAMPLING_FREE_RANDOM:
                return SAMPLING_FREE_RANDOM;

            case _SAMPLING_REPEATABLE_RANDOM:
                return SAMPLING_REPEATABLE_RANDOM;

            case _REFRESH:
                return REFRESH;
        }
        return null;
    }

    private DataProviderFeature(int value) {
        _value = value;
    }

    /**
     * Replaces a deserialized copy with the singleton for the same code, so == comparisons such as
     * the one in implies still hold.
     */
    private Object readResolve() throws ObjectStreamException {
        return DataProviderFeature.fromInt(_value);
    }

    @Override
    public String toString() {
        // An unknown code gives the empty string rather than null.
        switch (_value) {
            case _DUPLICATE_ROW:
                return "DUPLICATE_ROW";

            case _MISSING_ROW:
                return "MISSING_ROW";

            case _EDIT_QUERY:
                return "EDIT_QUERY";

            case _CREATE_COMBINED_QUERY:
                return "CREATE_COMBINED_QUERY";

            case _VIEW_SQL:
                return "VIEW_SQL";

            case _SAMPLING_FREE_RANDOM:
                return "SAMPLING_FREE_RANDOM";

            case _SAMPLING_REPEATABLE_RANDOM:
                return "SAMPLING_REPEATABLE_RANDOM";

            case _REFRESH:
                return "REFRESH";
        }
        return "";
    }

    static {
        // Built in the static block after the field initializers above have run, so
        // SAMPLING_FREE_RANDOM already exists. The repeatable feature implies the free one, and
        // any other feature falls back to Feature's own implies.
        SAMPLING_REPEATABLE_RANDOM = new DataProviderFeature(_SAMPLING_REPEATABLE_RANDOM) {

            @Override
            public boolean implies(Feature feature) {
                if (feature == SAMPLING_FREE_RANDOM) {
                    return true;
                } else {
                    return super.implies(feature);
                }
            }

            // Java serialization does not apply a superclass's private readResolve to a subclass,
            // so this anonymous class declares its own and delegates to it.
            private Object readResolve() throws ObjectStreamException {
                return super.readResolve();
            }

        };
        REFRESH = new DataProviderFeature(_REFRESH);
    }
}
