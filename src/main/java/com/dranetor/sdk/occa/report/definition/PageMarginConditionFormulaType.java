package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A closed set of shared instances with a private constructor, so values can be compared with ==
 * and each int code, from 0 to 3, maps to exactly one instance.
 */
public final class PageMarginConditionFormulaType extends ConditionFormulaType {

    private int _value = 0;

    public static final int _left = 0;
    public static final int _right = 1;
    public static final int _top = 2;
    public static final int _bottom = 3;

    public static final PageMarginConditionFormulaType left = new PageMarginConditionFormulaType(_left);
    public static final PageMarginConditionFormulaType right = new PageMarginConditionFormulaType(_right);
    public static final PageMarginConditionFormulaType top = new PageMarginConditionFormulaType(_top);
    public static final PageMarginConditionFormulaType bottom = new PageMarginConditionFormulaType(_bottom);

    private PageMarginConditionFormulaType(int _value) {
        this._value = _value;
    }

    /**
     * Returns the shared instance for a code; any other code throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final PageMarginConditionFormulaType from_int(int value) {
        switch (value) {
            case _left:
                return left;
            case _right:
                return right;
            case _top:
                return top;
            case _bottom:
                return bottom;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002149");
    }

    /**
     * Matching is exact and case-sensitive; any other name throws ReportSDKIllegalArgumentException.
     */
    public static final PageMarginConditionFormulaType from_string(String sVal) {
        if ("Left".equals(sVal)) {
            return left;
        } else if ("Right".equals(sVal)) {
            return right;
        } else if ("Top".equals(sVal)) {
            return top;
        } else if ("Bottom".equals(sVal)) {
            return bottom;
        }
        throw new ReportSDKIllegalArgumentException("CRSDK00002150");
    }

    /**
     * Returns the names that from_string accepts.
     */
    @Override
    public String toString() {
        switch (_value) {
            case _left:
                return "Left";
            case _right:
                return "Right";
            case _top:
                return "Top";
            case _bottom:
                return "Bottom";
        }
        return null;
    }

    @Override
    public int value() {
        return _value;
    }
}
