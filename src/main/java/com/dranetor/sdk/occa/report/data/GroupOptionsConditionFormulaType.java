package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A closed set of shared instances with a private constructor, so values can be compared with ==
 * and each int code, from 0 to 1, maps to exactly one instance.
 */
public final class GroupOptionsConditionFormulaType extends ConditionFormulaType {

    private int _value = 0;

    public static final int _sortDirection = 0;
    public static final int _groupName = 1;

    public static final GroupOptionsConditionFormulaType sortDirection = new GroupOptionsConditionFormulaType(_sortDirection);
    public static final GroupOptionsConditionFormulaType groupName = new GroupOptionsConditionFormulaType(_groupName);

    private GroupOptionsConditionFormulaType(int _value) {
        this._value = _value;
    }

    /**
     * Returns the shared instance for a code; any other code throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final GroupOptionsConditionFormulaType from_int(int value) {
        switch (value) {
            case _sortDirection:
                return sortDirection;
            case _groupName:
                return groupName;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002149");
    }

    /**
     * Matching is exact and case-sensitive; any other name throws ReportSDKIllegalArgumentException.
     */
    public static final GroupOptionsConditionFormulaType from_string(String sVal) {
        if ("SortDirection".equals(sVal)) {
            return sortDirection;
        } else if ("GroupName".equals(sVal)) {
            return groupName;
        }
        throw new ReportSDKIllegalArgumentException("CRSDK00002150");
    }

    /**
     * Returns the names that from_string accepts.
     */
    @Override
    public String toString() {
        switch (_value) {
            case _sortDirection:
                return "SortDirection";
            case _groupName:
                return "GroupName";
        }
        return null;
    }

    @Override
    public int value() {
        return _value;
    }
}
