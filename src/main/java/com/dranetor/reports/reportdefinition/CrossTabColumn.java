/*
 * A cross-tab grid column that keeps a label space height for each summarized field.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of a cross-tab.
 */
public class CrossTabColumn extends GridColumn
{
    private final List<Integer> summarizedFieldLabelSpaceHeightList = new ArrayList<Integer>();

    public int getNthSummarizedFieldLabelSpaceHeight(int index)
    {
        // The index must be below the list's size, or get throws IndexOutOfBoundsException.
        return this.summarizedFieldLabelSpaceHeightList.get(index);
    }
}
