package com.dranetor.reports.queryengine;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;

/***************************************************************************
 *
 * The Row class provides access to the fields in a row of a rowset.
 */
public class Row implements IRow
{
    /**
     * A Row holds no values itself. Each getValue asks the rowset's column at call time.
     */
    private RowsetBase rowset = null;

    public Row(RowsetBase rowset)
    {
        this.rowset = rowset;
    }

    /**
     * Return the value of the indicated field. It is an error if the field is not present, or if the
     * field's value cannot be retrieved.
     * @exception FieldFetchException
     */
    public CrystalValue getValue(com.torvevia.reports.datainterface.fields.IField field)
        throws FieldFetchException
    {
        // The lookup uses the field's lowercase full name, so column keys must use that same form.
        return getValue(field.getLowerFullName());
    }

    /**
     * Return the value of the indicated field. It is an error if the field is not present, or if the
     * field's value cannot be retrieved.
     * @exception FieldFetchException
     */
    public CrystalValue getValue(String fieldName) throws FieldFetchException
    {
        try
        {
            RowsetColumn column = (RowsetColumn)rowset.getColumns().get(fieldName);
            // A name with no matching column is reported as a fetch failure, not returned as null.
            if (column == null)
            {
                throw new FieldFetchException("JRC00003792",
                                "failed to retieve column for field "+fieldName, QueryEngineResources.getFactory(), 
                                "FailedToRetrieveColumnForField");
            }
            return column.getValue();
        } catch (QueryEngineException e)
        {
            throw new FieldFetchException ("", e);
        }
    }

    /**
     * Return the value of the indicated field. It is an error if the field is not present, or if the
     * field's value cannot be retrieved.
     * @exception FieldFetchException
     */
    public CrystalValue getValue(int ordinal) throws FieldFetchException
    {
        try
        {
            // Unlike the lookup by name, this path has no null check on the column.
            RowsetColumn column = (RowsetColumn)rowset.getColumns().get(ordinal);
            return column.getValue();
        } catch (QueryEngineException e)
        {
            throw new FieldFetchException ("", e);
        }
    }
}
