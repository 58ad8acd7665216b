package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.FieldBindingInfo;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.record.IRecord;
import com.torvevia.reports.jdbinterface.record.IRecordSet;
import com.torvevia.reports.jdbinterface.record.IResultSetRecord;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;

import java.util.List;

/**
 * Gives one reading interface over the two native record kinds. The concrete reader is chosen by
 * GetReader.
 */
public abstract class RecordReader
{
    // The method used to create an instance of this abstract factory class
    static RecordReader GetReader(IRecord record)
        throws QueryEngineException
    {
        // The result-set check comes first, so a record that implements both interfaces gets a
        // ResultSetRecordReader. Any other record type is an error.
        if (record instanceof IResultSetRecord)
        {
            IResultSetRecord resultSetRecord = (IResultSetRecord)record;

            // Create the reader
            ResultSetRecordReader reader = new ResultSetRecordReader(resultSetRecord);
            return reader;
        }
        else
        if (record instanceof IRecordSet)
        {
            IRecordSet recordset = (IRecordSet)record;

            // Create the reader
            RecordSetRecordReader reader = new RecordSetRecordReader(recordset);
            return reader;
        }

        else 
        	throw new QueryEngineException ("JRC00003088", "", 
                                                QueryEngineResources.getFactory(), 
                                                "UnexpectedQueryEngineError" );
    }
   
    // This routine fetches the fields for the rowset from the native result set
    public abstract List<FieldInfo> FetchRowsetFields() throws QueryEngineException;
    
    // The method the serving the value for a column
    public abstract CrystalValue ReadColumnValue(Object columnHandle)
        throws QueryEngineException;

    // This method binds the field
    public abstract Object BindField(FieldBindingInfo fieldBindingInfo)
        throws QueryEngineException;

    // Close the reader
    public abstract void Close();

    // This method restart the reader
    public abstract boolean ReStart();
    
    // This method reads a buffer from the server
    public abstract boolean Next() throws QueryEngineException;
    
    // This method set the order
    public abstract void SetOrder(Object[] fieldOrder);

}
