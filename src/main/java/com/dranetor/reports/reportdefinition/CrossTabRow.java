package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a cross-tab.
 */
public class CrossTabRow extends GridRow
{
    List summarizedFieldLabelList;
    private final List<Boolean> summarizedFieldLabelSpaceWidthList = new ArrayList<Boolean>();

    public boolean getNthSummarizedFieldLabelSpaceWidth(int index)
    {
        return this.summarizedFieldLabelSpaceWidthList.get(index);
    }

    public List getSummarizedFieldLabelList()
    {
        return this.summarizedFieldLabelList;
    }
}
