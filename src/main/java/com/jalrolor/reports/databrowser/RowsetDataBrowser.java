package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.DataSourceParameterField;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.data.RowsetContext;
import com.jalrolor.reports.queryengine.FieldExpression;
import com.jalrolor.reports.util.debug.Assertions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  Data browser that reads the field values from a rowset created from the query.
 */
class RowsetDataBrowser extends DataBrowser2
{
    private Map fieldColumns = new HashMap();
    private com.jalrolor.reports.queryengine.Rowset rowset = null;
    /**
     * The cursor starts before the first record. moveNext increments it, so the first record read
     * is record 0.
     */
    private static final int NO_RECORD = -1;
    private int currentRecord = NO_RECORD;

    RowsetDataBrowser(RowsetContext context, int maxFetchSize)
    { 
        super(context, maxFetchSize);
    }
    
    
    @Override
    public boolean isRowsetBrowser() 
    { 
        return true; 
    }

                
    /**
     * Adds the expressions of the fields, which are read from this browser, to
     * the query, so that the rowset generated internally contains the fields
     * which are going to be read from it.
     *
     * @throws com.jalrolor.reports.commands.data.InvalidFieldException When a field expression cannot be added.
     * @throws com.jalrolor.reports.queryengine.QueryEngineException When something goes wrong with the Query.
     */
    private void addRequiredFields() throws com.jalrolor.reports.commands.data.InvalidFieldException, com.jalrolor.reports.queryengine.QueryEngineException
    {
        // Every browsed field's expression must be selected before the client query is taken in
        // open. Otherwise the rowset has no column to map the field to.
        Iterator iterator = this.fields.iterator();
        while (iterator.hasNext()) 
        {
            com.jalrolor.reports.queryengine.ReportField cf = (com.jalrolor.reports.queryengine.ReportField)iterator.next();
            FieldExpression expr = cf.getExpression();
            this.query.addSelectedExpression(expr, true);
        }
    }
    
    
    /**
     * Opens the datasource.
     * Executes the query and opens the rowset generated internally.
     *
     * @throws com.jalrolor.reports.util.ReportSource
     */
    @Override
    public void open() throws com.jalrolor.reports.util.ReportSource 
    {
        if (log.isInfoEnabled()) 
        {
            log.info("Executing query on the database and opening the rowset.");
        }
        
        // Starts from a clean state each time the browser is opened.
        resetState();
        prepareFetch();
        
        try 
        {
            // These steps run in this order. The selected expressions and parameter values go on
            // the query, and required fields, links and rowset fields go on its rowset parameters.
            // All of this happens before the rowset is created from them.
            addRequiredFields();
            com.jalrolor.reports.queryengine.ClientQuery query = this.query.getClientQuery();
            com.jalrolor.reports.queryengine.RowsetParameters params = query.getRowsetParameters();
            com.jalrolor.reports.queryengine.RowsetOptions options = params.getOptions();
            options.getDataOptions().apply(this.query.getDataOptionSettings());
            
            addParameterValues();
            // Unique prefetch is requested only when hasValue holds for every browsed field.
            boolean isUniquePrefetch = addFieldsToRequired(params);
            addTableLinks(params);
            addFieldsToRowset(query, params);
            
            // Caps the rowset at rowCount records. moveNext applies the same limit through
            // isAtEndOfRecords.
            options.maxRecords = this.rowCount;
            options.uniquePrefetch = isUniquePrefetch;
            options.fetchSize = getFetchSettings().getFetchSize();
            options.prefetch = true;
            
            // After this point isOpen is true. If a later step throws, closeQuietly still closes
            // this rowset.
            this.rowset = params.createRowset();
            
            // the rowset is executed explicitly before its columns are mapped
            this.rowset.execute();
            
            // The rowset's columns are looked up here, so it must already be executed.
            mapFieldsToColumns();
        }
        catch (com.jalrolor.reports.queryengine.QueryEngineException me) 
        {
            // Releases the rowset and clears the column map, then rethrows the original error.
            // Errors from closing are only logged so they cannot replace it.
            closeQuietly();
            throw me;
        }
        catch (com.jalrolor.reports.commands.data.FieldException fe) 
        {
            closeQuietly();
            throw fe;
        }
        
        if (log.isInfoEnabled()) 
        {
            log.info("The rowset is now open.");
        }
    }
    

    private boolean isAtEndOfRecords() {
        // With rowCount 3, records 0, 1 and 2 are valid. The fourth moveNext makes currentRecord
        // 3, and this returns true even if the rowset holds more rows.
        return this.currentRecord >= this.rowCount;
    }
    
    
    /**
     * Closes the datasource.
     * Closes the rowset and cleans up internal state related to it.
     *
     * @throws DataBrowserException
     */
    @Override
    public void close() throws DataBrowserException 
    {
        if (log.isInfoEnabled()) 
        {
            log.info("Closing the rowset and cleaning up internal state related to it.");
        }
        
        // Cleared before closing, so the map is empty even when the rowset fails to close.
        this.fieldColumns.clear();
        
        try 
        {
            if (isOpen()) 
            {
                this.rowset.close();
            }
        }        
        catch (com.jalrolor.reports.queryengine.QueryEngineException me)
        {
            throw new DataBrowserException(me);
        }
        finally
        {
            // Reset even if rowset.close throws. The browser then reports itself closed, and a
            // second close does not try the rowset again.
            this.rowset = null;
            this.currentRecord = NO_RECORD;
        }
        
        if (log.isInfoEnabled()) 
        {
            log.info("The rowset has been closed. All internal state related to the rowset has been cleaned.");
        }
    }
    
    
    /**
     * Moves the cursor of the datasource to the next record.
     *
     * @see #isAtEndOfRecords
     *
     * @return true if the cursor was moved to a valid record, false otherwise.
     *
     * @exception DataBrowserException
     */
    @Override
    public boolean moveNext() throws DataBrowserException 
    {
        if (log.isInfoEnabled()) 
        {
            log.info("Moving the rowset cursor forward by one record.");
        }
        
        checkOpen();
        
        boolean bMovedNext = false; 
        try 
        {
            bMovedNext = this.rowset.moveNext();
            // The counter advances even when the rowset could not move. It is true only when the
            // rowset moved and the record is still below rowCount.
            this.currentRecord++;
            bMovedNext = bMovedNext && !isAtEndOfRecords();
        }
        catch (com.jalrolor.reports.queryengine.QueryEngineException me) 
        {
            throw new DataBrowserException(me);
        }
        
        if (log.isInfoEnabled()) 
        {
            if (bMovedNext) 
            {
                log.info("Successfully moved the rowset cursor forward by one record.");
            } 
            else
            {
                log.info("The rowset cursor is at EOR.");
            }
        }

        return bMovedNext;
    }
    
    
    /**
     * Gets a CrystalValue from the current record of the datasource for the given field.
     * This requires that the cursor is currently positioned on a valid record.
     *
     * @param field  The field to get the value for.
     *
     * @return The CrystalValue for the field.
     *
     * @exception DataBrowserException
     */
    @Override
    public CrystalValue getFieldValue(com.jalrolor.reports.queryengine.ReportField field) throws DataBrowserException 
    {
        if (log.isInfoEnabled()) 
        {
            StringBuilder message = new StringBuilder("Getting field value from the current record for field '");
            message.append(field.getName()).append("'.");
            log.info(message);
        }
        
        checkOpen();
        checkCursorValid();
        
        // A field gets a column only if it was added before open, so fields added afterwards fail
        // here.
        com.jalrolor.reports.queryengine.RowsetColumn column = (com.jalrolor.reports.queryengine.RowsetColumn)this.fieldColumns.get(field);
        if (column == null) 
        {
            throw new DataBrowserException(DataBrowserResources.getInstance(), "DataBrowserFailedToGetColumnForField");
        }
        
        CrystalValue val = null;
        try 
        {
            val = column.getValue();
        }
        catch (com.jalrolor.reports.queryengine.QueryEngineException e) 
        {
            throw new DataBrowserException(e);
        }

		// The converted value is what gets logged and returned.
		val = convertValue(val);
		
		if (log.isDebugEnabled()) 
		{
		    logFieldValue(field, val);
		}
		
		if (log.isInfoEnabled())
		{
		    StringBuilder message = new StringBuilder("Successfully retrieved field value from the current record for field '");
		    message.append(field.getName()).append("'.");
		    log.info(message);
		}
		
		return val;
	}

    
    /**
     * Checks the cursor validity.
     * <p> The cursor is valid when the the state of the datasource is open, the
     * cursor is positioned on a valid record and the rowset has not become invalid.
     *
     * @throws DataBrowserException
     */
    private void checkCursorValid() throws DataBrowserException 
    {
        Assertions.check(isOpen());
        
        boolean invalid = false;
        try 
        {
            // The cursor is invalid past rowCount, at the end of the rowset, or once the rowset
            // reports itself invalid.
            invalid = isAtEndOfRecords() || this.rowset.isEndOfRowset() || this.rowset.isInvalid();
        }
        catch (com.jalrolor.reports.queryengine.QueryEngineException me) 
        {
            throw new DataBrowserException(me);
        }
        
        if (invalid) 
        { 
            throw new DataBrowserException(DataBrowserResources.getInstance(), "DataBrowserCursorIsInvalid"); 
        }
    }

    
    /**
     * Finds the rowset column for the given field, first by its source field
     * and then by name.
     */
    private com.jalrolor.reports.queryengine.RowsetColumn findColumn(com.jalrolor.reports.queryengine.DatabaseField val)
    throws com.jalrolor.reports.queryengine.QueryEngineException
    {
        com.jalrolor.reports.util.collections.NamedCollection columns = this.rowset.getColumns();
        com.jalrolor.reports.queryengine.RowsetColumn ic = null;
        
        for (com.jalrolor.reports.queryengine.RowsetColumn column : (Iterable<com.jalrolor.reports.queryengine.RowsetColumn>) columns) 
        {
            // Matches by identity with the column's source field. The first matching column wins.
            if (val == column.getSourceField()) 
            {
                ic = column;
                break;
            }
        }
        
        // If no column has the field as its source field, look it up by name.
        if (ic == null) 
        {
            // As a fallback, the full name is tried before the short name, so a full-name match
            // takes precedence.
            ic = columns.find(val.getFullName());
            if (ic == null) 
            {
                ic = columns.find(val.getName());
            }
        }
        
        return ic;
    }
    
    
    /**
     * Creates a map of fields and rowset columns. This map is later used to
     * get the field values.
     *
     * @throws com.jalrolor.reports.queryengine.QueryEngineException When the rowset has a problem giving the columns.
     */
    private void mapFieldsToColumns() throws com.jalrolor.reports.queryengine.QueryEngineException, DataBrowserException
    {
        if (log.isDebugEnabled()) 
        {
            log.debug("Building map of fields to IRowsetColumns");
        }
        
        Iterator iterator = this.fields.iterator();
        while (iterator.hasNext()) 
        {
            com.jalrolor.reports.queryengine.ReportField field = (com.jalrolor.reports.queryengine.ReportField)iterator.next();
            // Every browsed field must be a DatabaseField, or the cast throws.
            com.jalrolor.reports.queryengine.RowsetColumn ic = findColumn((com.jalrolor.reports.queryengine.DatabaseField)field);
            if (ic == null) {
                if (log.isDebugEnabled()) 
                {
                    StringBuilder message = new StringBuilder("Failed to map field '");
                    message.append(field.getName()).append("' to a rowset column.");
                    log.debug(message);

                }
                // One unmapped field aborts the mapping. Mappings already put stay until close
                // clears them.
                throw new DataBrowserException(DataBrowserResources.getInstance(), "DataBrowserFailedToGetColumnForField");
            }
            
            this.fieldColumns.put(field, ic);
        }
        
        if (log.isDebugEnabled()) 
        {
            log.debug("All fields are mapped to IRowsetColumns");
        }
    }
    
    
    /**
     * The database parameters on this datasource are checked.
     *
     * @param parameters The parameters of the datasource.
     *
     * @return  true if any of the parameters is a database parameter
     */
    private boolean hasDatabaseParameters(DataDefinition parameters) 
    {
        boolean hasDatabaseParams = false;
        int paramCount = parameters.getParameterFieldCount();
        for (int i = 0; i < paramCount; i++) 
        {
            // Stops at the first database parameter found.
            if (parameters.getParameterField(i).getParameter().isDatabaseParameter()) 
            {
                hasDatabaseParams = true;
                break;
            }
        }
        
        if (log.isDebugEnabled()) 
        {
            StringBuilder message = new StringBuilder("Has database parameters: ");
            message.append(hasDatabaseParams);
            log.debug(message);
        }
        
        return hasDatabaseParams;
    }
    
    
    /**
     * Gets the DatasourceParameters collection from the datasource.
     *
     * @return The DatasourceParameters from the datasource.
     *
     * @throws DataBrowserException
     */
    private DataDefinition getDatasourceParameters() throws DataBrowserException 
    {
        com.jalrolor.reports.commands.ReportDocument2 doc = this.getDocument();
        DataSourceCache 
        cache = ((DocumentObjects)doc.getDocumentObjects()).getDataSourceCache();
        Assertions.check(cache != null);
        
        boolean shared = false;
        // The cached datasource is looked up first. Only when it is not found is one acquired, and
        // that one must be released afterwards.
        DataSource ds = cache.find(doc.getDataSourceName(), true, true);
        if (ds == null) 
        {
            shared = true;
            ds = cache.acquire(doc.getDataSourceName(), true, true);
        }
        
        DataDefinition retval = null;
        
        try 
        {
            Assertions.check(ds != null);
            retval = ds.getParameterProvider().getParameters(doc);
            Assertions.check(retval != null);
        }
        finally 
        {
            if (shared) 
            {
                // Releases only what this method acquired, even if reading the parameters throws.
                cache.release(ds);
            }
        }
        
        return retval;
    }
    
    
    /**
     * Adds the values of the database parameters to the query.
     *
     * @throws com.jalrolor.reports.commands.data.FieldException
     * @throws DataBrowserException
     */
    private void addParameterValues() throws com.jalrolor.reports.commands.data.FieldException, DataBrowserException
    {
        DataDefinition parameters = getDatasourceParameters();
        
        // nothing to add if there aren't any database parameters defined
        if (!hasDatabaseParameters(parameters)) 
        {
            return;
        }
        
        com.jalrolor.reports.util.collections.NamedCollection parameterValues = new com.jalrolor.reports.queryengine.params.ParameterValueList();
        int paramCount = parameters.getParameterFieldCount();
        
        if (log.isDebugEnabled()) 
        {
            StringBuilder message = new StringBuilder("There are ");
            message.append(paramCount).append(" parameters in the datasource parameter collection.");
            log.debug(message);
        }
        
        for (int i = 0; i < paramCount; i++) 
        {
            DataSourceParameterField dfp = parameters.getParameterField(i);
            ParameterDefinition dp = dfp.getParameter();
            
            if (dp.isDatabaseParameter()) 
            {
                // Every database parameter needs a current value. One missing value fails the
                // whole open, and none of the values are set on the query.
                if (!dfp.hasCurrentValue()) 
                {
                    StringBuilder message = new StringBuilder("Parameter '");
                    message.append(dp.getName()).append("' does not have a current value set.");
                    log.error(message);
                    throw new DataBrowserException(DataBrowserResources.getInstance(), "MissingParameterValues");
                }
                
                CrystalValue val = dfp.getCurrentValue();
                
                if (log.isDebugEnabled()) 
                {
                    StringBuilder message = new StringBuilder("Parameter '");
                    message.append(dp.getName()).append("' has a current value set: '");
                    message.append(val).append("'. Adding it to the parameter values collection.");
                    log.debug(message);
                }
                
                parameterValues.add(this.query.createParameterValue(dp, val));
            }
        }
        
        // Holds only the database parameters, in the order of the datasource's parameter fields.
        this.query.setParameterValues(parameterValues);
    }
    
    
    /**
     * All the fields, which are read from this browser, are added to the
     * required fields of the rowset parameters.
     *
     * @param params The rowset parameters to add the fields to.
     *
     * @return true if hasValue holds for every field, false otherwise.
     *
     * @exception com.jalrolor.reports.queryengine.QueryEngineException  When any of the fields could not be added.
     */
    private boolean addFieldsToRequired(com.jalrolor.reports.queryengine.RowsetParameters params) throws com.jalrolor.reports.queryengine.QueryEngineException
    {
        boolean isUniquePrefetch = true;
        
        com.jalrolor.reports.util.collections.NamedCollection required = params.getRequiredFields();
        Iterator iterator = this.fields.iterator();
        while (iterator.hasNext()) 
        {
            com.jalrolor.reports.queryengine.ReportField field = (com.jalrolor.reports.queryengine.ReportField)iterator.next();
            // A single field without a value turns unique prefetch off. Every field is still added
            // as required.
            if (!hasValue(field)) 
            {
                isUniquePrefetch = false;
            }
            
            if (log.isDebugEnabled()) 
            {
                StringBuilder message = new StringBuilder("Adding required field '");
                message.append(field.getName()).append("'.");
                log.debug(message);
            }

            // Blob and memo fields are added here too, although addFieldsToRowset skips them.
            required.add(field);
        }
        
        return isUniquePrefetch;
    }
    
    
    /**
     * Adds the fields, except blob and memo fields, to the fields of the rowset.
     */
    private void addFieldsToRowset(com.jalrolor.reports.queryengine.ClientQuery query,
                                                   com.jalrolor.reports.queryengine.RowsetParameters params)
        throws com.jalrolor.reports.queryengine.QueryEngineException
    {
        com.jalrolor.reports.util.collections.NamedCollection rowsetFields = params.getRowsetFields();
        
        for (com.jalrolor.reports.queryengine.DatabaseField za : (List<com.jalrolor.reports.queryengine.DatabaseField>) this.fields) 
        {
            // Blob and memo fields are left out of the rowset fields. They stay selected and
            // required, so mapFieldsToColumns still needs a column for them.
            if (za.getValueType() == ValueType.blob || za.getValueType() == ValueType.memo) 
            {
                continue;
            }
            
            rowsetFields.add(query.createRowsetField(za, true));
        }
    }
    
    
    /**
     * Adds the table links.
     *
     * @param params Table links will be added to these rowset parameters.
     *
     * @throws com.jalrolor.reports.queryengine.QueryEngineException
     */
    private void addTableLinks(com.jalrolor.reports.queryengine.RowsetParameters params) throws com.jalrolor.reports.queryengine.QueryEngineException
    {
        com.jalrolor.reports.util.collections.NamedCollection links = params.getTableLinks();
        Collection tableLinks = this.query.getTableLinks();
        
        Iterator iterator = tableLinks.iterator();
        while (iterator.hasNext()) 
        {
            com.jalrolor.reports.queryengine.TableLink cgTableLink = (com.jalrolor.reports.queryengine.TableLink)iterator.next();
            if (log.isDebugEnabled()) 
            {
                StringBuilder message = new StringBuilder("Adding table link. From ");
                message.append(cgTableLink.getFromTable().getName()).append(" to ");
                message.append(cgTableLink.getToTable().getName()).append(". JoinType=");
                message.append(cgTableLink.getJoinType()).append(", LinkOperator=");
                message.append(cgTableLink.getLinkOperator()).append(", TableJoinEnforcedType=");
                message.append(cgTableLink.getEnforcedJoinType());
                log.debug(message);
            }
            // Links are added in the order the query returns them.
            links.add(cgTableLink);
        }
    }
    
    
    /**
     * @return true if the rowset is open
     */
    @Override
    boolean isOpen() 
    {
        // Open means a rowset exists. It is set in open once created and cleared in close.
        return null != this.rowset;
    }

    
    /**
     * Tries to close the rowset, logging errors instead of throwing them.
     */
    private void closeQuietly() 
    {
        try 
        {
            close();
        }
        catch (DataBrowserException e) 
        {
            log.error(e.getMessage());
        }
    }
    
}
