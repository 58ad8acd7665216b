package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import java.util.List;

/**
 * The dynamic graphics accessor of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DynamicGraphicsAccessor
{
    public DynamicGraphicsAccessor()
    {
    }

    public DynamicGraphicsAccessor(IDataSourceManager dataSourceManager)
    {
    }

    public List<String> getDynamicGraphicKeys()
    {
        return null;
    }

    public BinaryValue getDynamicGraphic(String text)
    {
        return null;
    }
}
