/*
 * Holds server function categories keyed by each category's name and exposes them as a one-column
 * schema rowset named QEServerFunctionCategories. setupRowset declares the single string column,
 * getNRowsForObject reports one row per category, and getRowsetValue fills that row's only column
 * with the category name.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IServerFunctionCategory;

/**
 * This class represents a collection of Crystal SQL Expression language function categories.
 */
public class ServerFunctionCategories extends CollectionWithNameLookup<IServerFunctionCategory> implements ISupportSchemaRowset
{

    /**
     * The returned name is the lookup key for the collection; the cast throws ClassCastException
     * if the object is not a category.
     */
    protected String getNameForObject(Object object)
    {
        return ((IServerFunctionCategory)object).getName();
    }

    protected boolean isValidObjectType(Object object)
    {
        return (object instanceof IServerFunctionCategory);
    }

    public ISupportSchemaRowset.SchemaRowsetInfo setupRowset()
    {
        ISupportSchemaRowset.SchemaRowsetInfo schemaRowsetInfo = new ISupportSchemaRowset.SchemaRowsetInfo();
        schemaRowsetInfo.tableName = "QEServerFunctionCategories";
        schemaRowsetInfo.tableDescription = "";
        schemaRowsetInfo.fieldNames.add("CategoryName");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        return schemaRowsetInfo;
    }

    /**
     * Every category yields exactly one row, which is why getRowsetValue asserts that the row
     * index is 0.
     */
    public int getNRowsForObject(Object object)
    {
        return 1;
    }

    public CrystalValue getRowsetValue(Object object, int columnIndex, int rowIndex)
    {
        if ( object == null )
            throw new CrystalNullPointerException("JRC00004783");

        IServerFunctionCategory item = (IServerFunctionCategory)object;

        CrystalAssert.ASSERT( 0 == rowIndex );

        // Column indices are 1-based and match the order of fieldNames in setupRowset, so column 1
        // is "CategoryName"; any other index reaches the assertion and returns null.
        switch(columnIndex)
        {
        case 1:
            return StringValue.fromString( item.getName() ); // value of "CategoryName"
        default:
            CrystalAssert.ASSERT(false);
        }
        return null;
    }


}
