/*
 * Reads rows for the query engine from a record that is backed by a result set. The constructor
 * takes the CrystalResultSet from the record, and field discovery, column reads and binding are
 * all delegated to ResultSetReader with the record's server driver type. Iterating moves the
 * result set's own cursor, a restart rewinds it when it is scrollable, and closing goes through
 * the record.
 */
package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.FieldBindingInfo;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.ResultSetReader;
import com.torvevia.reports.jdbinterface.record.IResultSetRecord;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.value.CrystalValue;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

public class ResultSetRecordReader
    extends RecordReader
{
    protected CrystalResultSet resultSet;
    
    protected IResultSetRecord record;

    /**
     * Fails at construction when the record is null or yields no result set, so the other methods
     * use both without checks.
     */
    ResultSetRecordReader(IResultSetRecord record) throws QueryEngineException
    {
        if (record == null)
            throw new QueryEngineException ("JRC00003090", "", 
                          QueryEngineResources.getFactory(), 
                          "UnexpectedQueryEngineError" );

        this.record = record;
        
        // Grab the resultset from the record
        resultSet = record.fetchResultSet();

        if (resultSet==null)
        {
            throw new QueryEngineException ("JRC00003091", "", 
                          QueryEngineResources.getFactory(), 
                          "UnexpectedQueryEngineError" );
        }
    }

    public List<FieldInfo> FetchRowsetFields() throws QueryEngineException
    {
        try
        {
             ResultSetMetaData metaData = resultSet.getMetaData();
             return ResultSetReader.GetFieldsFromResultSetMetaData(metaData, record.getServerDriverType());
        }
        catch(SQLException sqlException)
        {
             // A metadata failure surfaces as a QueryEngineException with the SQLException as its
             // cause.
             throw new QueryEngineException ("JRC00003092", "", 
                                             QueryEngineResources.getFactory(), 
                                             "UnexpectedQueryEngineError", sqlException );
        }

    }
    
    public CrystalValue ReadColumnValue(Object columnHandle) throws QueryEngineException
    {
        try
        {
            // The column handle is passed straight through to ResultSetReader, which is why
            // SetOrder has nothing to map.
            return ResultSetReader.readColumnValue(record.getServerDriverType(), resultSet, columnHandle);
        }
        catch(DBException dbe)
        {
            throw new QueryEngineException("",  dbe);
        }
    }
    
    // This method binds the field
    public Object BindField(FieldBindingInfo fieldBindingInfo) throws QueryEngineException
    {
        try
        {
            return ResultSetReader.bindToField(record.getServerDriverType(), resultSet, fieldBindingInfo);
        }
        catch(DBException dbe)
        {
            throw new QueryEngineException("",  dbe);
        }
        
    }

    // Close the reader
    public void Close()
    {
        // Closes the record, not the result set directly.
        record.close();
    }

    // This method restart the reader
    public boolean ReStart()
    {
        // Returns false instead of throwing. A forward-only result set cannot rewind, and any
        // Throwable raised while checking the type or rewinding also gives false.
        try
        {
            // If the recordset is forward only or there was a problem,
            // then this isn't possible
            if (resultSet.getType()==ResultSet.TYPE_FORWARD_ONLY)
                return false;
            
            // Try the restart
            resultSet.beforeFirst();
        }
        catch(Throwable t)
        {
            return false;
        }
        
        return true;
    }
    
    // This method reads a buffer from the server
    public boolean Next() throws QueryEngineException
    {
        try
        {
            // True while the cursor lands on a row. Any Throwable, not only an SQLException, is
            // wrapped as a JDBC error.
            return resultSet.next();
        }
        catch(Throwable t)
        {
            throw new QueryEngineException ("JRC00003095", "", 
                              QueryEngineResources.getFactory(), 
                              "JdbcError", t, t );
        }
    }

    // This method set the order
    public void SetOrder(Object[] fieldOrder){}

}
