package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datamodel.IDFMParameterizedTable;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;

/**
 * The dffactory of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DFFactory
{
    public IDFMTable createTable(String name, String alias, String qualifiedName, String description, boolean isLinkable, boolean hasNoDataFields, int tableType)
    {
        return null;
    }

    public IDFMParameterizedTable createParameterizedTable(String text, String text2, String text3, String text4, boolean flag, boolean flag2)
    {
        return null;
    }

    public IDFMSQLCommandTable createSQLCommandTable(String text, String text2, String text3, String text4, boolean flag, boolean flag2)
    {
        return null;
    }
}
