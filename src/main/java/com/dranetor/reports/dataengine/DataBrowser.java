package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;
import java.util.Map;

/**
 * The data browser of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataBrowser
{
    private boolean browseBlobsAsThumbnails;

    public static boolean CanBrowseData(ReportDocument reportDocument, List list)
    {
        return false;
    }

    public static boolean CanBrowseData(ReportDocument reportDocument, List list, boolean flag)
    {
        return false;
    }

    public static DataBrowser CreateDataBrowser(ReportDocument reportDocument, List list, Map map, int value)
    {
        return null;
    }

    public void setBrowseBlobsAsThumbnails(boolean flag)
    {
        this.browseBlobsAsThumbnails = flag;
    }

    public boolean next()
    {
        return false;
    }

    public CrystalValue getValue(FieldDefinition fieldDefinition)
    {
        return null;
    }

    public void close()
    {
    }
}
