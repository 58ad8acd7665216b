package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.data.RowsetContext;
import com.jalrolor.reports.util.debug.Assertions;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Cache of binary values indexed by the field they are associated with.
 * A value that is not cached yet is loaded from the datasource when it is requested.
 */
public class BlobValueCache
{
    /**
     * Every cache method reaches this document to read the report model, so it must not be null.
     */
    private com.jalrolor.reports.commands.ReportDocument2 document = null;
    
    /**
     * Maps each blob field to its value. Only non-null values are ever stored, so a null lookup
     * means "not cached yet".
     */
    private Map values = new HashMap();
    private static final Logger log = Logger.getLogger("com.jalrolor.reports.E.A");    
    
    private RowsetContext getRowsetContext() 
    { 
        return this.document.getReportModel().getRowsetContext(); 
    }
    
    /**
     * Creates a new value cache for the given document.
     */
    public BlobValueCache(com.jalrolor.reports.commands.ReportDocument2 doc) 
    {
        super();
        
        this.document = doc;
    }

    /**
     * Returns <code>true</code> if a value associated with the given field has already been put inside this instance.
     * <p>
     * All parameters are required.
     */
    public boolean hasValue(com.jalrolor.reports.queryengine.ReportField field)
    {
        // Only blob fields are allowed. Each public method checks this before touching the map.
        Assertions.check(field.getValueType() == ValueType.blob);
        return this.values.containsKey(field);
    }
    
    /**
     * Returns the value corresponding to the given field. If the value
     * has not been put inside this instance yet, the datasource is queried
     * before returning the value.
     * <p>
     * All parameters are required.
     */
    public BinaryValue getValue(com.jalrolor.reports.queryengine.ReportField field) 
    {
        Assertions.check(field.getValueType() == ValueType.blob);
        // A null result means the field was never cached, because null is never stored.
        BinaryValue value = (BinaryValue)this.values.get(field);
        if (value == null) {
            try {
                // A load failure does not propagate to the caller. It is logged and null is
                // returned.
                value = loadValue(field);
            }
            catch (com.jalrolor.reports.util.ReportSource e) {
                log.error(e);
                value = null;
            }
            
            // Nothing is cached when the load fails or finds no record, so each later call for
            // that field queries the datasource again.
            if (value != null) {
                putValue(field, value);
            }
        }
        
        return value;
    }
    
    /**
     * Puts a value for a given field.
     * <p>
     * All parameters are required.
     */
    public void putValue(com.jalrolor.reports.queryengine.ReportField field, BinaryValue value) 
    {
        Assertions.check(field.getValueType() == ValueType.blob);
        Assertions.check(value != null);
        
        this.values.put(field, value);
    }
    
    /**
     * Returns <code>true</code> if the field is bound.
     */
    private boolean isBound(com.jalrolor.reports.queryengine.ReportField field) 
    {
        return document.getReportModel().getBoundFields().find(field.getFullName()) != null;
    }
    
    /**
     * Loads a value for the given field.
     * The value of the last record read by the data browser is returned.
     * <p>
     * All parameters are required.
     *
     * @param field The field to load the value for.
     *
     * @return The loaded binary value.
     *
     * @exception com.jalrolor.reports.util.ReportSource When the value cannot be loaded.
     */
    private BinaryValue loadValue(com.jalrolor.reports.queryengine.ReportField field) throws com.jalrolor.reports.util.ReportSource 
    {
        final int FETCH_SIZE = 100;
        int cur_total = FETCH_SIZE;
        IDataBrowser DataBrowser;       

        // A browser for bound fields is used when the report model knows the field by its full
        // name, and one for unbound fields otherwise.
        if (isBound(field)) {
            DataBrowser = DataBrowser2.createForBoundField(getRowsetContext(), FETCH_SIZE);
        }
        else {
            DataBrowser = DataBrowser2.createForUnboundField(getRowsetContext(), FETCH_SIZE);
        }

        DataBrowser.addField(field);
        BinaryValue b = null;

        try
        {
            DataBrowser.open();          
            // Every record is read and b is overwritten each time, so the value from the last
            // record wins. If there are no records, b stays null.
            while (DataBrowser.moveNext()) {
                b = (BinaryValue)DataBrowser.getFieldValue(field);                
            }
        }
        finally 
        {
            if(DataBrowser != null)
            {
                // Runs even when open or moveNext throws, so the browser is closed on every path.
                DataBrowser.close();
            }
        }
        return b;
    }
    
    /**
     * Removes the value cached for the given field.
     */
    public void removeValue(com.jalrolor.reports.queryengine.ReportField field) 
    {
        this.values.remove(field);
    }
}
