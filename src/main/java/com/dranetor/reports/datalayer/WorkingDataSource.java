package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.BDPException;
import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.dranetor.reports.common.LogonFailureException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.dpom.RecordProcessingState;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.Collections;
import java.util.List;

/**
 * A source of records for the BDP data source: it reads rows, a number at a time, and passes
 * each to the BDP data source's saved data, and to the sources that share its rows. Its record
 * processing state tells whether it has finished.
 */
public abstract class WorkingDataSource
{
    private List<WorkingDataSource> dataSourcesSharingRowset = Collections.emptyList();

    protected final IBDPDataSource bdp;

    private IRowSet rowSet;

    /** The number of records the BDP data source holds, as it last told. */
    private int recordNumber;

    public RecordProcessingState recordProcessingState = new RecordProcessingState();

    protected WorkingDataSource(IBDPDataSource bdp)
    {
        this.bdp = bdp;
    }

    /** The rows to read; null where there are none. */
    protected abstract IRowSet openRowSet() throws DataLayerException, LogonFailureException;

    /** The sorts in which the rows come. */
    protected List<SortFieldInfo> getRecordSorts()
    {
        return null;
    }

    /**
     * Reads up to the number of rows given into the saved data; a number below it tells that the
     * rows are used up, and the saved data is then finished.
     */
    public int execute(ExecuteOptions executeOptions, int value) throws DataLayerException, LogonFailureException
    {
        if (this.recordProcessingState.isUninitialized())
        {
            this.rowSet = openRowSet();
            this.recordProcessingState.setReadingRecords();
        }
        int nRead = 0;
        try
        {
            while (nRead < value && this.rowSet != null && this.rowSet.next())
            {
                IRow row = this.rowSet.getRow();
                this.recordNumber = processRow(row, this.recordNumber);
                for (WorkingDataSource sharing : this.dataSourcesSharingRowset)
                {
                    sharing.recordNumber = sharing.bdp.refreshDetailData(row, sharing.getRecordSorts(), sharing.recordNumber);
                }
                nRead++;
            }
            if (nRead < value)
            {
                processRow(null, this.recordNumber);
                for (WorkingDataSource sharing : this.dataSourcesSharingRowset)
                {
                    sharing.bdp.refreshDetailData(null, sharing.getRecordSorts(), sharing.recordNumber);
                    sharing.recordProcessingState.setFinished();
                }
                this.recordProcessingState.setFinished();
                close();
            }
        }
        catch (BDPException e)
        {
            throw new DataLayerException(null, e);
        }
        return nRead;
    }

    /**
     * Passes a row to the saved data, and the end of the rows as a null row; gives the number of
     * records the saved data then holds.
     */
    protected int processRow(IRow row, int recordNumber) throws BDPException
    {
        return this.bdp.refreshDetailData(row, getRecordSorts(), recordNumber);
    }

    public boolean isFinished()
    {
        return this.recordProcessingState.isFinished();
    }

    /** Closes the rows it reads. */
    public void close()
    {
        if (this.rowSet != null)
        {
            this.rowSet.close();
            this.rowSet = null;
        }
    }

    public IDFQuery getQuery()
    {
        return null;
    }

    public void setDataSourcesSharingRowset(List<WorkingDataSource> dataSourcesSharingRowset)
    {
        this.dataSourcesSharingRowset = dataSourcesSharingRowset;
    }
}
