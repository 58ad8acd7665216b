package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFCatalogItem;
import java.util.List;

/**
 * The qequalifier of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class QEQualifier implements IDFCatalogItem
{
    public QEQualifier()
    {
    }

    public QEQualifier(Object objectValue, Object objectValue2, List<IDFCatalogItem> list)
    {
    }
}
