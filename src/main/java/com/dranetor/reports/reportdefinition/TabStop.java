/*
 * A tab stop: the alignment that text takes at it and its horizontal offset, both read through
 * getters.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;

public class TabStop
{
    AlignmentType tabKind;
    int xOffset;

    public AlignmentType getTabKind()
    {
        return this.tabKind;
    }

    public int getXOffset()
    {
        return this.xOffset;
    }
}
