package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.processingplan.Context;

/**
 * The rows of a context of the saved data, in the context's record order, read through its data
 * view: each row is the working record of the saved row with its formula values. The row set
 * starts before the first row.
 */
public class SavedDataRowset implements IRAContextualRowSet
{
    private DataView dataView;

    private int rowN = -1;

    public SavedDataRowset()
    {
    }

    public SavedDataRowset(DataView dataView, Context context, SavedData savedData)
    {
        this.dataView = dataView;
    }

    public int getNRows()
    {
        return this.dataView == null ? 0 : this.dataView.getNRows();
    }

    public boolean next()
    {
        if (this.rowN < getNRows())
        {
            this.rowN++;
        }
        return this.rowN < getNRows();
    }

    public void seek(int index)
    {
        this.rowN = index;
    }

    public IRow getRow()
    {
        return getRow(null);
    }

    public IRow getRow(IRow destination)
    {
        try
        {
            return this.dataView.fetchRow(destination, this.rowN);
        }
        catch (CrystalException e)
        {
            throw new GeneralException(null, e);
        }
    }

    public int getRowN()
    {
        return this.rowN;
    }

    public boolean isAfterLast()
    {
        return this.rowN >= getNRows();
    }

    public boolean isBeforeFirst()
    {
        return this.rowN < 0;
    }

    public boolean isFirst()
    {
        return this.rowN == 0 && getNRows() > 0;
    }

    public boolean isLast()
    {
        return this.rowN >= 0 && this.rowN == getNRows() - 1;
    }

    public void close()
    {
    }

    public void dispose()
    {
        this.dataView = null;
    }
}
