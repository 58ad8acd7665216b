package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IDSLLOVRowsetDescription;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The rowsets that the report's lists of values have fetched, one per rowset description.
 * Plain stand-in for the fetching: the semantic layer service that runs a description's query is
 * not here, so a description whose rowset was never fetched yields none.
 */
public class RowsetManager
{
    final ReportDefinition reportDefinition;
    final Map<IDSLLOVRowsetDescription, IRARowSet> rowsets = new HashMap<IDSLLOVRowsetDescription, IRARowSet>();

    RowsetManager(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public IRARowSet getRowset(IDSLLOVRowsetDescription rowsetDescription)
    {
        return this.rowsets.get(rowsetDescription);
    }

    /**
     * Forgets every rowset, so that each is fetched again when next asked for.
     */
    public void discardAllRowsets()
    {
        this.rowsets.clear();
    }
}
