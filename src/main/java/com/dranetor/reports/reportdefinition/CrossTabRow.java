/*
 * Adds cross-tab label data to a grid row: a list of summarized field labels and a list of label
 * widths read by index.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a cross-tab.
 */
public class CrossTabRow extends GridRow
{
    List summarizedFieldLabelList = new ArrayList();
    private final List<Integer> summarizedFieldLabelSpaceWidthList = new ArrayList<Integer>();

    /**
     * The stored Integer is unboxed; an index outside the list throws IndexOutOfBoundsException,
     * so an empty list fails for every index.
     */
    public int getNthSummarizedFieldLabelSpaceWidth(int index)
    {
        return this.summarizedFieldLabelSpaceWidthList.get(index);
    }

    public List getSummarizedFieldLabelList()
    {
        return this.summarizedFieldLabelList;
    }
}
