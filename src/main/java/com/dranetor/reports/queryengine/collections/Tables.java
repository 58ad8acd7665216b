package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.queryengine.ITable;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class represents a collection of tables.
 */
public class Tables extends CollectionWithNameLookup<ITable> implements ISupportSchemaRowset
{
    private Connection      connection = null;
    private boolean         haveAllTableInfo = false;
    private static final Logger traceLogger =
        Logger.getLogger("com.dranetor.reports.queryengine.collections.Tables");


    /**
     * The list starts empty and read-only. Tables are filled in lazily from the connection, one at
     * a time by get(String) or all at once by fetchAllTables.
     */
    public Tables(Connection c )
    {
        this.connection = c;
        this.readOnly = true;
    }

    protected String getNameForObject(Object object)
    {
        return ((ITable)object).getFullyQualifiedName();
    }

    protected boolean isValidObjectType(Object object)
    {
        return (object instanceof ITable);
    }

    public int size()
    {
        // Size and positional access need the whole list, so they force a full fetch first.
        // get(String) does not.
        fetchAllTables();
        return super.size();
    }

    public Iterator<ITable> iterator()
    {
        fetchAllTables();
        return super.iterator();
    }

    public ITable get(int index)
    {
        fetchAllTables();
        return super.get( index );
    }

    public ITable get(String name)
    {
        // The cached list is checked first, so a known table needs no call to the connection.
        ITable t = super.get( name );
        if( t != null )
        {
            return t;
        }

        try
        {
            t = connection.findTable( name );
        }
        catch (QueryEngineException e)
        {
            // A lookup failure asserts and is then reported as not found instead of being thrown.
            CrystalAssert.ASSERT( false );
            return null;
        }

        if( t == null )
        {
            // Table not found
            return null;
        }

        // a table was returned from connection.findTable(), but we were unable to find it in our list.
        // In this case, we will add it to the list.
        String name2 = t.getFullyQualifiedName();
        // The cache is checked again under the fully qualified name the connection returned. The
        // requested name may differ from it while the table is already cached.
        ITable t2 = super.get( name2 );
        if( t2 == null )
        {
            CrystalAssert.ASSERT( !haveAllTableInfo ); // we should not get a table here if we've already added all of the tables

            // The alias is set before adding, as fetchAllTables also does, so tables get aliases
            // the same way on both paths.
            setTableAlias(t);

            addObject(t);
        }
        return t;
    }

    /**
     * fetch extended table information on all of the tables
     */
    protected void fetchAllTables()
    {
        if( haveAllTableInfo )
        {
            return;
        }

        if( traceLogger.isInfoEnabled() )
        {
            traceLogger.info( "fetchAllTables from connection " );
        }

        // do not do name lookup
        boolean skipNameLookup = ( 0 == super.size() );

        // With the connection closed, the method returns before setting haveAllTableInfo, so a
        // later call tries the fetch again.
        if(!connection.isOpen())
        {
            //connection must have been closed
            return;
        }

        try
        {
            ITable [] tables = connection.fetchTableList().toArray(new ITable[0]);
            for(ITable table : tables)
            {
                if( table == null )
                {
                    // should not happen
                    CrystalAssert.ASSERT( false );
                }
                else
                {
                    if( !skipNameLookup )  // if the list is empty, then don't do a check (to see if this table is already in the list)
                    {
                        String tableName = table.getFullyQualifiedName();
                        CrystalAssert.ASSERT( tableName != null && tableName.length() > 0 );
                        // This is get(String). On a miss it asks the connection and may add the
                        // table itself, in which case it returns non-null and the table is skipped
                        // here.
                        ITable existingTable = get( tableName );
                        if( traceLogger.isInfoEnabled() )
                        {
                            String retValue = " Successful";
                            if( existingTable != null )
                            {
                                retValue = " Failure:Already Exist";
                            }
                            traceLogger.info( "fetchAllTables -- add table " + tableName + retValue );
                        }
                        if( existingTable != null )
                        {
                            // The table exists in our list already, so ignore this one.
                            continue;
                        }
                    }

                    setTableAlias(table);
                    addObject(table);
                }
            }
        } catch (QueryEngineException e)
        {
            CrystalAssert.ASSERT( false );
            return;
        }

        // The flag is set only after a successful fetch, so a failed fetch is tried again later.
        haveAllTableInfo = true;
    }

    //perform any postprocessing that should be done on all tables added to this collection
    protected void setTableAlias(ITable table)
    {
        String tableAlias = table.getAlias();
        if (tableAlias != null && tableAlias.length() > 0)
        {
            // table already has an alias, so don't change it
            return;
        }

        // set the table alias to be a valid name
        String tableName = table.getName();
        if (tableName == null || tableName.length() == 0)
        {
            CrystalAssert.ASSERT( false );
            return;
        }

        // An alias is derived only when the table has none, so aliases already set are kept.
        tableAlias = table.makeValidAlias( tableName );

        table.setAlias(tableAlias);
    }


    /****************************************************************************
        Implement ISupportSchemaRowset interface
    ****************************************************************************/
    public ISupportSchemaRowset.SchemaRowsetInfo setupRowset()
    {
        ISupportSchemaRowset.SchemaRowsetInfo schemaRowsetInfo = new ISupportSchemaRowset.SchemaRowsetInfo();
        schemaRowsetInfo.tableName = "QETables";
        schemaRowsetInfo.tableDescription = "";
        schemaRowsetInfo.fieldNames.add("Name");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("QualifiedName");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("Qualifiers");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("Description");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("Alias");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("Type");
        schemaRowsetInfo.fieldTypes.add(ValueType.int32s);
        schemaRowsetInfo.fieldNames.add("IsFlat");
        schemaRowsetInfo.fieldTypes.add(ValueType.bool);
        schemaRowsetInfo.fieldNames.add("IsLinkable");
        schemaRowsetInfo.fieldTypes.add(ValueType.bool);
        schemaRowsetInfo.fieldNames.add("RowsetCommandText");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        schemaRowsetInfo.fieldNames.add("ExternalIndexes");
        schemaRowsetInfo.fieldTypes.add(ValueType.string);
        return schemaRowsetInfo;
    }

    public int getNRowsForObject(Object object)
    {
        //each table object produces 1 row -- name/type/etc for that table
        return 1;
    }

    /**
     * Column indexes start at 1 and follow the order of setupRowset. Each table has a single row,
     * so rowIndex must be 0.
     */
    public CrystalValue getRowsetValue(Object object, int columnIndex, int rowIndex)
    {
        if ( object == null )
            throw new CrystalNullPointerException("JRC00004787");

        ITable item = (ITable)object;

        CrystalAssert.ASSERT( 0 == rowIndex );

        switch(columnIndex)
        {
        case 1: // "Name"
            return StringValue.fromString( item.getName() );
        case 2: // "QualifiedName"
            return StringValue.fromString( item.getFullyQualifiedName() );
        case 3: // "Qualifiers"
        {
            // Qualifiers are joined with ", ". For example, {"a", "b"} gives "a, b", while a null
            // or empty array gives a null value.
            String extra = "";
            String [] qualifiers = item.getQualifiers();
            if ((qualifiers == null) || (qualifiers.length == 0))
            {
                return null;
            }
            else
            {

                for (int i = 0; i < qualifiers.length; i++)
                {

                    if (i != 0)
                    {
                        extra = extra + ", ";
                    }

                    extra = extra + qualifiers[i];
                }
            }

            return StringValue.fromString(extra);
        }
        case 4: // "Description"
            return StringValue.fromString( item.getDescription() );
        case 5: // "Alias"
            return StringValue.fromString( item.getAlias() );
        case 6: // "Type"
            return NumberValue.fromLong( item.getType().value() );
        case 7: // "IsFlat"
            return BooleanValue.fromBoolean( item.getIsFlat() );
        case 8: // "IsLinkable"
            return BooleanValue.fromBoolean( item.getIsLinkable() );
        case 9: // "RowsetCommandText"
            return StringValue.fromString( item.getText() );
        case 10: // "ExternalIndexes"
            return StringValue.fromString( item.getExternalIndexes() );
        default:
            CrystalAssert.ASSERT(false);
        }
        return null;
    }
}
