/*
 * Reads and writes the single date answer of a key-date parameter for its data provider. getValue
 * returns the previous answer date. setValue builds one single-value answer and either stores or
 * provides it, depending on the document's query execution state. Whether the value counts as
 * default is a Boolean kept in adapter storage under a key made from the provider id and parameter
 * identifier. isDefault fills that Boolean the first time it finds none, and setValue and
 * useDefault overwrite it.
 */
package com.torvevia.rebean.wi.internal.ds;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataSourceParameter;
import com.torvevia.rebean.wi.DataSourceParameterValue;
import com.torvevia.rebean.wi.internal.QueryExecutionState;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.google.inject.Inject;
import com.sap.sl.common.Field;
import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryexecutionplan.util.ParameterAnswerFactory;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@WrapperOf({IContext.class,IDocumentInstance.class,Parameter.class})
public class WIDataSourceParameterValue extends AbstractContextedObjectWrapper<Parameter, WIDataSourceParameterValue> implements  DataSourceParameterValue
{

	/**
	 * Logger
	 */
	private static final ILogger LOGGER = LoggerFactory
			.getLogger(WIDataSourceParameterValue.class);

    // Injected; provides the per-context, per-document storage map that holds the default flag.
    @Inject
    private final IAdapterStorageService adapterStorageService = null;

	// Returns a WIDataSourceParameter view over the same wrapped Parameter.
	@Override
	public DataSourceParameter getParameter()
	{
		return Rebean3.getSimpleWrapper(WIDataSourceParameter.class, getCtx(), getDoc(), getWrapped());
	}

	// Returns the previous answer's date. The helper throws NotImplementedException for
	// non-single-value or non-date parameters.
	@Override
	public Object getValue() 
	{
		return DataSourceParameterHelper.getDataSourceParameterValue(getWrapped(), false);
	}

	// Uses the stored flag when present. Otherwise it derives the flag once from the answers and
	// stores it, so later answer changes don't alter the result until setValue or useDefault
	// rewrites it.
	@Override
	public boolean isDefault() 
	{
        Map<String, Object> storage = adapterStorageService.getStorage(getCtx(), getDoc());
        String key = getDataSourceParameterValueUniqueKey();
        
        Boolean value = (Boolean) storage.get(key);
        
        
        // No previous answer, or a previous answer equal to the default, counts as default; only a
        // differing previous answer gives false.
        if(null==value)
        {
        	//check if the last used value is the same as the default value.
            // get the default value as date
        	Date defaultValue = (Date)DataSourceParameterHelper.getDataSourceParameterValue(getWrapped(), true);
            // get the previous value as date
        	Date prevValue = (Date)DataSourceParameterHelper.getDataSourceParameterValue(getWrapped(), false);

        	// compare both values
        	if( (null!=prevValue) && (!prevValue.equals(defaultValue)))
        	{
        		// the default value was changed during the session
                storage.put(key, false);
        		return false;
        	}
        	
        	// the default value was never changed
            storage.put(key, true);
            
        	return true;
        }
        
        return value;
	}

	@Override
	public void setValue(Object value) 
	{
		// A null value is rejected before the type check.
		Check.isNotNull(value, "value");
		
		// Compares the exact class, so subclasses of java.util.Date, such as java.sql.Date, are
		// rejected too.
		if (value.getClass() != Date.class)
		{
			if (LOGGER.isEnabled(Level.DEBUG))
			{
				LOGGER.log(Level.DEBUG, "value is not of type Date");
			}
			throw ExceptionBuilder
					.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, "value");
		}
		
		ParameterService parameterService = Core.getService(ParameterContextualService.class, getCtx());
		assert null != parameterService;

		DataProviderService dataProviderService = Core.getService(DataProviderContextualService.class, getCtx());
		assert null != dataProviderService;
        
        AnswerInformation ai = getWrapped().getAnswerInformation();
        
        // The date itself becomes the answer's caption field, with an empty string as its index
        // field.
        Field fieldValue = CommonFactory.createField(value);
        
        // empty index for the single answer
        Field fieldIndex = CommonFactory.createField("");

        List<Answer> parameterAnswers = new ArrayList<Answer>();
        
        // Check if the Selection type is not Single value
        if (ai.getSelectionType() != SelectionType.SINGLE_VALUE)
        {
            // NOT Implemented
            throw ExceptionBuilder.make(NotImplementedException.class);
        }

        // We can use the captionfield because it contains directly the date value.
        // Let's create the list of answers with just one answer.
        parameterAnswers.add(ParameterAnswerFactory.createSingleAnswer(getWrapped(), fieldValue, fieldIndex));

        // IDLE stores the answer without running the data provider; any other state provides it
        // through the parameter service. Both branches look up the provider by the parameter's
        // dpId and send the same one-answer list.
        QueryExecutionState.ExecutionState state = QueryExecutionState.getExecutionState(getCtx(), getDoc());
        if( state.equals(QueryExecutionState.ExecutionState.IDLE))
        {
            // this will not execute the datasource
            dataProviderService.storeDataSourceAnswers(getDPById(getWrapped().getDpId()), parameterAnswers);
        }
        else
        {
            // this will execute the datasource
            parameterService.provideAnswers(getDPById(getWrapped().getDpId()), parameterAnswers);
        }
        
        // The new answer is not the default value
        setDefaultValue(false);
	}

	// Only sets the stored flag to true; the parameter's answer is not replaced, so getValue still
	// returns the previous answer.
	@Override
	public void useDefault()
	{
		// set the useDefault flag to true
		setDefaultValue(true);
	}

    // Writes the flag under the same key that isDefault reads.
    private void setDefaultValue(boolean isDefaultValue)
    {
        Map<String, Object> storage = adapterStorageService.getStorage(getCtx(), getDoc());
        storage.put(getDataSourceParameterValueUniqueKey(), isDefaultValue);
    }
    
    // Linear search of the workspace's data providers; the first id match wins, and null comes
    // back when none matches.
    private DataProvider getDPById(String dpId)
    {
        WorkspaceService workspaceService = Core.getService(WorkspaceContextualService.class, getCtx());
        assert null != workspaceService;

        List<DataProvider> dpList = workspaceService.getDataProviders(getWorkSpace());
        for (DataProvider dp : dpList)
        {
            // if the dpId isn't unique, take the first one.
            if (dp.getID().equals(dpId))
            {
                return dp;
            }
        }
        return null;
    }
    
    private final String getDataSourceParameterValueUniqueKey()
    {
        // The key is the provider id, then "_KEYDATE_", then the parameter identifier; provider
        // DP1 with identifier P2 gives "DP1_KEYDATE_P2". The storage map is shared, so the key
        // must stay unique per provider and parameter.
        return String.format("%s_KEYDATE_%s", getWrapped().getDpId(), getWrapped().getIdentifier());
    }
}
