package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.FieldBindingInfo;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.record.IRecordSet;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;

import java.util.HashMap;
import java.util.List;

/**
 * Reader over a buffered record set. Values come from the last buffer read and are located through
 * the handle order given to SetOrder.
 */
public class RecordSetRecordReader extends RecordReader
{
    protected IRecordSet recordset = null;
    CrystalValue[] values = null;
    HashMap<Object, Integer> bindingHandleToIndexMap = new HashMap<Object, Integer>();

    RecordSetRecordReader(IRecordSet recordset) throws QueryEngineException
    {
        if (recordset==null)
            throw new QueryEngineException ("JRC00003089", "", 
                          QueryEngineResources.getFactory(), 
                          "UnexpectedQueryEngineError" );

        this.recordset = recordset;
    }

    public List<FieldInfo> FetchRowsetFields() throws QueryEngineException
    {
        return recordset.FetchFields();
    }
    
    /**
     * SetOrder must have mapped the handle and Next must have returned true. An unmapped handle
     * gives a null index, and unboxing it throws.
     */
    public CrystalValue ReadColumnValue(Object columnHandle) throws QueryEngineException
    {
        // Find the value by looking at the map that we put in the SetOrder
        Integer index = bindingHandleToIndexMap.get(columnHandle);
        
        return values[index.intValue()];
    }
    
    // This method binds the field
    public Object BindField(FieldBindingInfo fieldBindingInfo) throws QueryEngineException
    {
        return recordset.BindField(fieldBindingInfo);
    }

    // Close the reader
    public void Close()
    {
        recordset.Close();
    }

    // This method restart the reader
    public boolean ReStart()
    {
        // This source cannot be rewound.
        return false;
    }
    
    // This method reads a buffer from the server
    public boolean Next() throws QueryEngineException
    {
        try
        {
        	// Hold on to the values
            values = recordset.ReadBuffer();
        }
        catch(DBException dbe)
        {
               throw DBUtils.wrapQueryEngineException(dbe);
        }
    	
        // A null buffer marks the end of the data.
        return values != null;
    }

    // This method set the order
    public void SetOrder(Object[] columnHandles)
    {
       // Create a HashMap that we will use to read column values with
       Integer index = 0;
        
        // Create the map between columnhandles and indexes
        while(index.intValue() < columnHandles.length)
        {
            bindingHandleToIndexMap.put(columnHandles[index.intValue()] , index);
            index++;
        }

        recordset.SetFieldOrder(columnHandles);
    }
}
