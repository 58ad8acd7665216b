package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFCatalogItem;
import java.util.List;

/**
 * The qequalifier of the report engine.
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
