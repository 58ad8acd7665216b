package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;
import java.io.IOException;

/**
 * Keeps value grids.
 */
public class ValueGridStore
{
    protected Object loadCellAttribute(DataRandomAccessStorage in) throws IOException
    {
        // TODO: behaviour
        return null;
    }

    protected Object loadNthRowColumnAttribute(DataRandomAccessStorage in, int idx, boolean isRow) throws IOException
    {
        // TODO: behaviour
        return null;
    }

    protected void storeCellAttribute(DataRandomAccessStorage out, Object attribute) throws IOException
    {
        // TODO: behaviour
    }

    protected void storeNthRowColumnAttribute(DataRandomAccessStorage out, Object attribute, int idx, boolean isRow) throws IOException
    {
        // TODO: behaviour
    }
}
