package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A closed set of shared instances with a private constructor, so values can be compared with ==
 * and each int code, from 0 to 0, maps to exactly one instance.
 */
public final class TopNConditionFormulaType extends ConditionFormulaType {

    private int _value = 0;

    public static final int _topNCount = 0;

    public static final TopNConditionFormulaType topNCount = new TopNConditionFormulaType(_topNCount);

    private TopNConditionFormulaType(int _value) {
        this._value = _value;
    }

    /**
     * Returns the shared instance for a code; any other code throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final TopNConditionFormulaType from_int(int value) {
        switch (value) {
            case _topNCount:
                return topNCount;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002149");
    }

    /**
     * Matching is exact and case-sensitive; any other name throws ReportSDKIllegalArgumentException.
     */
    public static final TopNConditionFormulaType from_string(String sVal) {
        if ("TopNCount".equals(sVal)) {
            return topNCount;
        }
        throw new ReportSDKIllegalArgumentException("CRSDK00002150");
    }

    /**
     * Returns the names that from_string accepts.
     */
    @Override
    public String toString() {
        switch (_value) {
            case _topNCount:
                return "TopNCount";
        }
        return null;
    }

    @Override
    public int value() {
        return _value;
    }
}
