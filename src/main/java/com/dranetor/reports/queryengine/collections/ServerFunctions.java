/*
 * Holds server functions keyed by function name and flattens them into the QEServerFunctions
 * schema rowset, one row per argument. getNRowsForObject sets how many rows a function produces,
 * and getRowsetValue answers one column of one of those rows. The category, name and return type
 * repeat on every row of a function, while the ordinal, argument name and argument type vary with
 * the row index. A function with no arguments still gets one row, whose argument name and type
 * come back null.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IServerFunction;
import com.dranetor.reports.queryengine.IServerFunctionArgument;

/**
 * This class represents a collection of Crystal SQL Expression language functions.
 */
public class ServerFunctions extends CollectionWithNameLookup<IServerFunction> implements ISupportSchemaRowset
{

    public ServerFunctions()
    {
        super( false, true );
    }

    protected String getNameForObject(Object object)
    {
        return ((IServerFunction)object).getName();
    }

    protected boolean isValidObjectType(Object object)
    {
        return (object instanceof IServerFunction);
    }

    public ISupportSchemaRowset.SchemaRowsetInfo setupRowset()
    {
        // The six columns are added as name and type pairs, and their order fixes the 1-based
        // columnIndex values used in getRowsetValue.
        ISupportSchemaRowset.SchemaRowsetInfo schemaRowsetInfo = new ISupportSchemaRowset.SchemaRowsetInfo();
        schemaRowsetInfo.tableName = "QEServerFunctions";
        schemaRowsetInfo.tableDescription = "";
        schemaRowsetInfo.fieldNames.add("CategoryName");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("FunctionName");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("ReturnType");
        schemaRowsetInfo.fieldTypes.add(ValueType.int32s);
        schemaRowsetInfo.fieldNames.add("ArgumentOrdinal");
        schemaRowsetInfo.fieldTypes.add(ValueType.int32s);
        schemaRowsetInfo.fieldNames.add("ArgumentName");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("ArgumentType");
        schemaRowsetInfo.fieldTypes.add(ValueType.int32s);
        return schemaRowsetInfo;

    }

    public CrystalValue getRowsetValue(Object object, int columnIndex, int rowIndex)
    {
        if ( object == null )
            throw new CrystalNullPointerException("JRC00004784");

        IServerFunction item = (IServerFunction)object;

        // The row index must fall inside the count from getNRowsForObject, that is from 0 up to
        // one less than the argument count, or exactly 0 for a function without arguments.
        CrystalAssert.ASSERT( 0 <= rowIndex && rowIndex < getNRowsForObject( object ) );

        switch(columnIndex)
        {
        case 1: // "CategoryName"
            return StringValue.fromString( item.getCategoryName() );
        case 2: // "FunctionName"
            return StringValue.fromString( item.getName() );
        case 3: // "ReturnType"
            // The return type is reported as its numeric value to match the int32s column type.
            return NumberValue.fromLong( item.getReturnType().value() );
        case 4: // "ArgumentOrdinal"
            // The ordinal is 1-based, so row 0 reports 1 and row 2 reports 3; a function with no
            // arguments still reports 1 on its single row.
            return NumberValue.fromLong( rowIndex + 1 );
        case 5: // "ArgumentName"
            ICollectionBase args = item.getArguments();
            // For a zero-argument function, row 0 is past the end of the argument list, so a null
            // value is returned instead of reading a missing argument.
            if ( rowIndex >= args.size() )
                return null;

            return StringValue.fromString( ((IServerFunctionArgument)args.get(rowIndex)).getName() );
        case 6: // "ArgumentType"
            args = item.getArguments();
            if ( rowIndex >= args.size() )
                return null;

            // The argument's data type is reported as its numeric value, matching the int32s
            // "ArgumentType" column.
            return NumberValue.fromLong( ((IServerFunctionArgument)args.get(rowIndex)).getDataType().value() );
        default:
            CrystalAssert.ASSERT(false);
        }
        return null;
    }

    public int getNRowsForObject(Object object)
    {
        if ( object == null )
            throw new CrystalNullPointerException("JRC00004785");

        int sz = ((IServerFunction)object).getArguments().size();
        // Worked values: three arguments give three rows; zero arguments give one row rather than
        // zero, so the function still appears in the rowset.
        return sz > 0 ? sz : 1; // function with no args return null as the ArgumentName
    }

}
