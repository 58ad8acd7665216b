/*
 * Presents a collection of ILink objects as a schema rowset named QELinks, with one row per link.
 * setupRowset declares four columns in a fixed order, and getRowsetValue maps a one-based column
 * index to the matching link attribute, so a change to either needs the same change in the other.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionBase;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IField;
import com.dranetor.reports.queryengine.ILink;

public class Links extends CollectionBase<ILink> implements ISupportSchemaRowset
{
    /**
     * Accepts only ILink instances; getRowsetValue relies on this and casts its argument to ILink
     * with no check of its own.
     */
    protected boolean isValidObjectType( Object obj )
    {
        return obj instanceof ILink;
    }

    /**
     * The position of each column here is the dataIndex getRowsetValue answers to: FromField is 1,
     * ToField 2, LinkOperator 3 and JoinType 4.
     */
    public ISupportSchemaRowset.SchemaRowsetInfo setupRowset()
    {
        ISupportSchemaRowset.SchemaRowsetInfo table = new ISupportSchemaRowset.SchemaRowsetInfo();
        table.tableName = "QELinks";
        table.tableDescription = "";
        table.fieldNames.add( "FromField" );
        table.fieldTypes.add( ValueType.string );
        table.fieldNames.add( "ToField" );
        table.fieldTypes.add( ValueType.string );
        table.fieldNames.add( "LinkOperator" );
        table.fieldTypes.add( ValueType.int32s );
        table.fieldNames.add( "JoinType" );
        table.fieldTypes.add( ValueType.int32s );

        return table;
    }

    /**
     * A null link throws. An unknown index, or a QueryEngineException from a link getter, trips
     * the assert and yields null instead of propagating.
     */
    public CrystalValue getRowsetValue( Object obj, int dataIndex, int rowIndex )
    {
        if ( obj == null )
        {
            throw new CrystalNullPointerException( "JRC00004777" );
        }

        try
        {
            ILink link = ( ILink ) obj;
            // Each link gives exactly one row, matching getNRowsForObject.
            CrystalAssert.ASSERT( rowIndex == 0 );
            switch ( dataIndex )
            {
                case 1:
                {
                    IField f = link.getFromField();
                    // A link with no from field gives a null cell rather than an empty string.
                    return f == null ? null : StringValue.fromString( f.getFullName() );
                }
                case 2:
                {
                    IField f = link.getToField();
                    return f == null ? null : StringValue.fromString( f.getFullName() );
                }
                case 3:
                {
                    // Enum columns are reported by their numeric value, widened to a long.
                    return NumberValue.fromLong( link.getLinkOperator().value() );
                }
                case 4:
                {
                    return NumberValue.fromLong( link.getJoinType().value() );
                }
            }
            CrystalAssert.ASSERT( false );
            return null;
        }
        catch ( QueryEngineException e )
        {
            CrystalAssert.ASSERT( false );
            return null;
        }
    }

    public int getNRowsForObject( Object obj )
    {
        return 1;
    }
}
