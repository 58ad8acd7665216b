package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A closed set of shared instances with a private constructor, so values can be compared with ==
 * and each int code, from 0 to 0, maps to exactly one instance.
 */
public final class PictureFormatConditionFormulaType extends ConditionFormulaType {

    private int _value = 0;

    public static final int _location = 0;

    public static final PictureFormatConditionFormulaType location = new PictureFormatConditionFormulaType(_location);

    private PictureFormatConditionFormulaType(int _value) {
        this._value = _value;
    }

    /**
     * Returns the shared instance for a code; any other code throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final PictureFormatConditionFormulaType from_int(int value) {
        switch (value) {
            case _location:
                return location;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002149");
    }

    /**
     * Matching is exact and case-sensitive; any other name throws ReportSDKIllegalArgumentException.
     */
    public static final PictureFormatConditionFormulaType from_string(String sVal) {
        if ("Location".equals(sVal)) {
            return location;
        }
        throw new ReportSDKIllegalArgumentException("CRSDK00002150");
    }

    /**
     * Returns the names that from_string accepts.
     */
    @Override
    public String toString() {
        switch (_value) {
            case _location:
                return "Location";
        }
        return null;
    }

    @Override
    public int value() {
        return _value;
    }
}
