/*
 * Identifies an area pair by its kind and group number, both fixed at construction. AreaCode adds
 * the header or footer side to these.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.AreaPairKind;

/**
 * Identifies an area pair of a report.
 */
public class AreaPairCode
{
    AreaPairKind areaPairKind;
    int groupN;

    public AreaPairKind getAreaPairKind()
    {
        return this.areaPairKind;
    }

    public int getGroupN()
    {
        return this.groupN;
    }

    AreaPairCode(AreaPairKind areaPairKind, int groupN)
    {
        this.areaPairKind = areaPairKind;
        this.groupN = groupN;
    }
}
