/*
 * Extends the working data source for the report's detail records. Any option but ForceRecycle,
 * null included, takes the base class's path: it reads the rows of the detail query and passes
 * them on in the common sorts. ForceRecycle instead asks the BDP data source to recycle the
 * processing plan's records. In both cases a count below the one requested marks the source
 * finished.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.BDPException;
import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.dranetor.reports.common.LogonFailureException;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.List;

/**
 * Reads the report's detail records: on a refresh, the rows of the detail query, which come in
 * the common sorts; on a recycle, the records that the saved data already holds, passed through
 * the data views again.
 */
public class DetailWorkingDataSource extends WorkingDataSource
{
    /**
     * May be null; openRowSet then returns null, so the first refresh reads nothing and finishes
     * at once.
     */
    private final IDFQuery query;

    /**
     * Returned by getRecordSorts, so each row is passed to the BDP data source with the order in
     * which the rows come.
     */
    private final List<SortFieldInfo> commonSorts;

    /**
     * Read only on the recycle path.
     */
    private final ProcessingPlan plan;

    public DetailWorkingDataSource(IBDPDataSource bDPDataSource, IDFQuery dFQuery, List<SortFieldInfo> commonSorts, ProcessingPlan processingPlan)
    {
        super(bDPDataSource);
        this.query = dFQuery;
        this.commonSorts = commonSorts;
        this.plan = processingPlan;
    }

    @Override
    public int execute(ExecuteOptions executeOptions, int value) throws DataLayerException, LogonFailureException
    {
        if (executeOptions != ExecuteOptions.ForceRecycle)
        {
            return super.execute(executeOptions, value);
        }
        try
        {
            // The recycle path opens no row set and never calls the sources that share rows.
            int n = this.bdp.recycle(this.plan, value);
            // Fewer records than asked means the saved data is used up; for example, asking for
            // 100 and getting 37 finishes the source, while getting exactly 100 leaves it open for
            // another call.
            if (n < value)
            {
                this.recordProcessingState.setFinished();
            }
            return n;
        }
        catch (BDPException e)
        {
            throw new DataLayerException(null, e);
        }
    }

    protected IRowSet openRowSet() throws LogonFailureException
    {
        // The query runs here, on the first execute while the state is uninitialized, not when the
        // source is built.
        return this.query == null ? null : this.query.execute().getRows();
    }

    @Override
    protected List<SortFieldInfo> getRecordSorts()
    {
        return this.commonSorts;
    }

    @Override
    public IDFQuery getQuery()
    {
        return this.query;
    }
}
