/*
 * Holds a cross-tab grid row that records which group it belongs to and collects the summary
 * labels of its summarized fields. Label storage is sized from the definition row's
 * summarized-field label list.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.CrossTabRow;
import com.dranetor.reports.reportdefinition.GridGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormattedCrossTabRow extends FormattedGridRow
{
    /**
     * Set once at construction and read through getGroupIndex.
     */
    private final int groupIndex;
    private final List<FormattedGridObjectLabel> summaryLabels;

    FormattedCrossTabRow(FormattedGridObject parent, GridGroup grp, int idx, int groupIndex)
    {
        super(parent, grp, idx);
        this.groupIndex = groupIndex;

        // With zero summaries the list is Collections.emptyList(), which is immutable, so
        // addSummaryLabel throws UnsupportedOperationException on such a row. Labels may be added
        // only when the definition row has summaries.
        int nsummaries = ((CrossTabRow) reportRow).getSummarizedFieldLabelList().size();
        if (nsummaries > 0)
        {
            summaryLabels = new ArrayList<FormattedGridObjectLabel>(nsummaries);
        }
        else
        {
            summaryLabels = Collections.emptyList();
        }
    }

    @Override
    boolean isCrossTabRow()
    {
        return true;
    }

    int getGroupIndex()
    {
        return groupIndex;
    }

    void addSummaryLabel(FormattedGridObjectLabel flabel)
    {
        summaryLabels.add(flabel);
    }

    public List<FormattedGridObjectLabel> getSummaryLabels()
    {
        // Returns a read-only view, so labels added later through addSummaryLabel still show up in
        // it.
        return Collections.unmodifiableList(summaryLabels);
    }
}
