package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.valuegrid.IValueGrid;
import java.util.List;

/**
 * The value grids accessor of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ValueGridsAccessor
{
    public ValueGridsAccessor()
    {
    }

    public ValueGridsAccessor(IDataSourceManager dataSourceManager)
    {
    }

    public List<ValueGridKey> getValueGridsToBeSaved()
    {
        return null;
    }

    public IValueGrid fetchValueGrid(ValueGridKey valueGridKey)
    {
        return null;
    }
}
