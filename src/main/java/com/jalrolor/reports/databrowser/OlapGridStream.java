package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.EvaluationContext;
import com.jalrolor.reports.commands.OlapGridObject;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.grouping.Grid;
import com.jalrolor.reports.grouping.GroupProcessingException;
import com.jalrolor.reports.grouping.tree.GridTrees;

/**
 * Stores OLAP grid runtime data
 */
class OlapGridStream extends ReportStream
{
    private static final String STREAM_NAME = "OlapGridStream";

    /**
     * Construct an empty OlapGridStream for the given report
     */
    public OlapGridStream(ReportDocument2 reportDocument)
    {
        super(reportDocument);
        Object onewayfield = new OlapGrid.Factory();
        gridTree = GridTrees.create(reportDocument.getReportDefinition(), ((OlapGrid.Factory)onewayfield));
    }

    /**
     * Initializes the stream and sets its id
     */
    @Override
    public void initialize()
    {
        super.initialize();
        setStreamId(2816);
    }

    /**
     * Returns name of stream
     *
     * @return name of stream as indicated by stream name
     */
    @Override
    protected String getStreamName()
    {
        return "OlapGridStream";
    }

    /**
     * Returns the grid belonging to the given report object
     *
     * @param reportComponent report component that uses the grid
     * @param olapGridObject  olapGridObject whose grid we're retrieving
     * @return returns the grid for the specified report component
     */
    public Grid getGrid(RecordContext
                                  reportComponent, OlapGridObject olapGridObject)
            throws DataProcessingException
    {
        // A grid is created on the first request for a record's key, stored in the tree and on the
        // record, and the stream is marked dirty. The record must be a GridObjectRecord.
        Grid grid = null;
        try {
            // get the key of the record
            final ObjectRecord pswrap = getRecords().getRecord(reportComponent, olapGridObject);
            final ObjectKey key = pswrap.getKey();
            // get the grid
            grid = gridTree.get(key);
            if (grid == null) {
                grid = new OlapGrid(olapGridObject);
                // add it to the grid tree
                gridTree.put(key, grid, -1, -1);
                // associate the record with the new grid
                ((GridObjectRecord)pswrap).setGrid(grid);

                Assertions.check(false, "to be implemented");
                // mark the stream as changed
                dirty = true;
            }
        } catch (GroupProcessingException gpe) {
            // Group processing failures reach callers as DataProcessingException.
            throw new DataProcessingException(gpe);
        }

        return grid;
    }

    public void format(Grid grid,
                          EvaluationContext ps)
    {
        Assertions.check(false, "to be implemented");
    }
}
