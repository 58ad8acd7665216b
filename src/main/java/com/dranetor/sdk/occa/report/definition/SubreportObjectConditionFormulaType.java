package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A closed set of shared instances with a private constructor, so values can be compared with ==
 * and each int code, from 0 to 1, maps to exactly one instance.
 */
public final class SubreportObjectConditionFormulaType extends ConditionFormulaType {

    private int _value = 0;

    public static final int _previewTabCaption = 0;
    public static final int _onDemandCaption = 1;

    public static final SubreportObjectConditionFormulaType previewTabCaption = new SubreportObjectConditionFormulaType(_previewTabCaption);
    public static final SubreportObjectConditionFormulaType onDemandCaption = new SubreportObjectConditionFormulaType(_onDemandCaption);

    private SubreportObjectConditionFormulaType(int _value) {
        this._value = _value;
    }

    /**
     * Returns the shared instance for a code; any other code throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final SubreportObjectConditionFormulaType from_int(int value) {
        switch (value) {
            case _previewTabCaption:
                return previewTabCaption;
            case _onDemandCaption:
                return onDemandCaption;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002149");
    }

    /**
     * Matching is exact and case-sensitive; any other name throws ReportSDKIllegalArgumentException.
     */
    public static final SubreportObjectConditionFormulaType from_string(String sVal) {
        if ("PreviewTabCaption".equals(sVal)) {
            return previewTabCaption;
        } else if ("OnDemandCaption".equals(sVal)) {
            return onDemandCaption;
        }
        throw new ReportSDKIllegalArgumentException("CRSDK00002150");
    }

    /**
     * Returns the names that from_string accepts.
     */
    @Override
    public String toString() {
        switch (_value) {
            case _previewTabCaption:
                return "PreviewTabCaption";
            case _onDemandCaption:
                return "OnDemandCaption";
        }
        return null;
    }

    @Override
    public int value() {
        return _value;
    }
}
