/*
 * Holds sort fields, looked up by the name of the field each one sorts on, and exposes them as the
 * two-column QESortFields schema rowset. Removal accepts either a sort field itself or the field
 * it sorts by, falling back to a removal by field name in the second case. Each sort field gives a
 * single row holding the field's full name and its ascending flag.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IField;
import com.dranetor.reports.queryengine.ISession;
import com.dranetor.reports.queryengine.ISortField;

/**
 * A collection of #ISortField objects
 */
public class SortFields extends CollectionWithNameLookup<ISortField>   implements ISupportSchemaRowset
{
    public SortFields(ISession session)
    {
        super( false, true );
    }

    // overload the name lookup so that we can find sort fields by field name
    protected String getNameForObject(Object object)
    {
        // A sort field that has no field gets a null name here.
        IField field = ((ISortField) object).getField();

        return field == null ? null : field.getName();
    }

    protected boolean isValidObjectType(Object object)
    {
        return (object instanceof ISortField);
    }

    public boolean remove(Object object)
    {
        // First tries to remove the object as a sort field; if nothing was removed and the object
        // is a field, the entry is removed by that field's name, which works because
        // getNameForObject keys entries by field name.
        if ( super.remove( object ) )
        {
            return true;  // removed by sort field
        }
        else
        {
            if ( object instanceof IField )
            {
                // A non-null result from removeByName is taken as a successful removal.
                return removeByName( ((IField) object).getName() ) != null;
            }
            else
            {
                return false;
            }
        }
    }

    public ISupportSchemaRowset.SchemaRowsetInfo setupRowset()
    {
        // The column order here fixes the 1-based columnIndex values used in getRowsetValue: 1 is
        // "FieldName", 2 is "Ascending".
        ISupportSchemaRowset.SchemaRowsetInfo schemaRowsetInfo = new ISupportSchemaRowset.SchemaRowsetInfo();
        schemaRowsetInfo.tableName = "QESortFields";
        schemaRowsetInfo.tableDescription = "";
        schemaRowsetInfo.fieldNames.add("FieldName");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("Ascending");
        schemaRowsetInfo.fieldTypes.add(ValueType.bool);
        return schemaRowsetInfo;
    }

    public CrystalValue getRowsetValue(Object object, int columnIndex, int rowIndex)
    {
        if ( object == null )
            throw new CrystalNullPointerException("JRC00004786" );

        ISortField sf = (ISortField)object;

        // Only row 0 is valid because getNRowsForObject returns 1 for every sort field.
        CrystalAssert.ASSERT( 0 == rowIndex );

        switch(columnIndex)
        {
        case 1:
            IField field = sf.getField();
            // The full name is reported, not the short name used as the lookup key; a sort field
            // without a field gives a null value.
            return field == null ? null : StringValue.fromString( field.getFullName() ); // "FieldName"
        case 2:
            // Column 2 is the "Ascending" flag, declared as a bool column in setupRowset.
            return BooleanValue.fromBoolean( sf.getAscending() );
        default:
            CrystalAssert.ASSERT(false);
        }
        return null;
    }

    public int getNRowsForObject(Object object)
    {
        return 1;
    }

} // end class
