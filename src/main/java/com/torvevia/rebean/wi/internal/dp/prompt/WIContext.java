package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Context;
import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.PromptType;
import com.torvevia.rebean.wi.UnsupportedFeatureException;
import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.dp.AbstractDataProvider;
import com.torvevia.rebean.wi.internal.dp.DataProviderWrapperHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.google.inject.Inject;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.ExecPlanContext;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.queryexecutionplan.util.ParameterAnswerFactory;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.ArrayList;
import java.util.List;

@WrapperOf({ IContext.class, IDocumentInstance.class,
        ContextParameter.class })
public class WIContext extends
        AbstractParameter.T<ContextParameter> implements Context {

	@Inject
    private final IAdapterStorageService adapterStorageService = null;

    /**
     * The unique key for the context, used for the storage, must be
     * <<dataprovider_id + _CONTEXT_ + context_identifier >>
     * 
     * @return the unique key
     */
    private String getContextUniqueKey() {
        // For example, data provider id DP1 and identifier C2 give "DP1_CONTEXT_C2".
        return getWrapped().getDpId() + "_CONTEXT_" + getWrapped().getIdentifier();
    }

    /**
     * Return the current answer array.
     * If currentValues retrieved are null, we return empty array 
     * 
     * @return Current answers for the context
     */
    private String[] internalGetCurrentAnswers() {
    	List<String> currentValues = new ArrayList<String>();
    	// Stored flags are indexed by position in getAllContexts, useful contexts first and then
    	// chosen ones, so that order must stay the same between storing and reading.
    	boolean[] bcurrentValues = (boolean[])adapterStorageService.getStorage(getCtx(), getDoc()).get(getContextUniqueKey());
    	
    	// No stored flags means nothing has been entered yet, which gives an empty array.
    	if (bcurrentValues != null)
    	{
    		List<String> allValues = internalGetContextParameterValues(getAllContexts());
    		for (int i=0; i<bcurrentValues.length; ++i)
    		{
    			if (bcurrentValues[i])
    				currentValues.add(allValues.get(i));
    		}
    	}
    	return currentValues.toArray(new String[currentValues.size()]);
    }
    
    /**
     * Put the passed string[] into the current answer array
     * 
     * @param contextlist New answers for the context
     */
    private void internalSetCurrentAnswers(String[] contextlist)
    {
    	List<String> allValues = internalGetContextParameterValues(getAllContexts());
    	// One flag per available context. Entered names that match no context are dropped, and
    	// duplicates set the same flag.
    	boolean[] bcurrentValues = new boolean[allValues.size()];
    	for (int i = 0; i < bcurrentValues.length; i++)
		{
			boolean exist = false;
			for (int j = 0; j < contextlist.length; j++)
			{
				if(allValues.get(i).equals(contextlist[j]))
				{
					exist = true;
					break;
				}
			}
			bcurrentValues[i] = exist;
		}
    	adapterStorageService.getStorage(getCtx(), getDoc()).put(getContextUniqueKey(), bcurrentValues);
    }
    
    /**
     * Enter new values for the context
     * 
     * @param values New answers for the context
     */
    @Override
    public void enterValues(String[] values) {
        if (values == null)
        {
        	// Null is rejected; an empty array clears every selection instead.
        	throw ExceptionBuilder.make(IllegalArgumentException.class);
        }
        
        if (values.length <= 0) 
        {
        	internalSetCurrentAnswers(new String[]{});
        }
        else
        {
        	internalSetCurrentAnswers(values);
        }
    }
    
    /**
     * Append our answers to the passed list of answers
     * 
     * @param answerList List to append our answers to
     */
    void prepareAnswers(List<Answer> answerList)
    {
    	// Enter the current answers and generate our answer
    	String[] currentValues = internalGetCurrentAnswers();
		
		// A single-value context sends only the first selected name, and nothing when none is selected.
		if (getWrapped().getAnswerInformation().getSelectionType() == SelectionType.SINGLE_VALUE)
		{
			if (currentValues.length > 0)
			{
			SingleValueAnswer sav = ParameterAnswerFactory.createSingleAnswer(getWrapped(), currentValues[0], 
    			getEPContextKey(currentValues[0], getAllContexts()));
			
			answerList.add(sav);
			}
		}
		else
		{
			MultiValueAnswer mva = ParameterAnswerFactory.createMultiAnswer(getWrapped());
			for (String strValue : currentValues)
			{
				ParameterAnswerFactory.addValue(mva, strValue, 
		            getEPContextKey(strValue, getAllContexts()));
			}
			
			answerList.add(mva);
		}
    }

    /**
     * Return the the ExecPlanContext identifier of the context's value passed
     */
    private String getEPContextKey(String strValue, List<ExecPlanContext> templistAllContexts) {
    	assert templistAllContexts!=null;
    	
        for (ExecPlanContext epContext : templistAllContexts) {
            // The first context with a matching name wins; if none matches, the key is null.
            if (epContext.getName().equals(strValue)) {
                return epContext.getIdentifier();
            }
        }
        
        return null;
    }

    /**
     * Return the names of the ExecPlanContexts in the passed list
     */
    private List<String> internalGetContextParameterValues(List<ExecPlanContext> listContext) {
        assert listContext!=null;
    	
    	List<String> listValues = new ArrayList<String>();
    	for (ExecPlanContext epContext : listContext) {
    		listValues.add(epContext.getName());
    	}
    	return listValues;
    }
    
    /**
     * Return a list of the useful aswell as the currently chosen ExecPlanContexts
     */
    private List<ExecPlanContext> getAllContexts() {
    	List<ExecPlanContext> listAllContexts = getWrapped().getUsefulContexts();
        // Chosen contexts follow the useful ones, which fixes the index order used by the stored
        // flags and by getDescription.
        listAllContexts.addAll(getWrapped().getChosenContexts());
        
        return listAllContexts;
    }

    /**
     * return all values
     * 
     * @return Array of all values for the context
     */
    public String[] getAllValues() {
    	List<ExecPlanContext> listAllContexts = getAllContexts();
        List<String> allvalues  = internalGetContextParameterValues(listAllContexts);
        
        return allvalues.toArray(new String[allvalues.size()]);
    }

    /**
     * return current values
     * 
     * @return Current answers for the context
     */
    @Override
    public String[] getCurrentValues() {
        return internalGetCurrentAnswers();
    }

    /**
     * @see {@link AbstractParameter#getDataProviders()}
     * 
     * @return Contexts have at maximum one SDK DataProvider
     */
    @Override
    public DataProvider[] getDataProviders() {
        com.sap.sl.dataprovider.DataProvider dataProvider = null;
        WorkspaceService workspaceService = Core.getService(
                WorkspaceContextualService.class, getCtx());
        List<com.sap.sl.dataprovider.DataProvider> listDataProvider = workspaceService
                .getDataProviders(getWorkSpace());
        // If several data providers share the id, the last one found is used.
        for (com.sap.sl.dataprovider.DataProvider dp : listDataProvider) {
            if (dp.getID().equals(getWrapped().getDpId())) {
                dataProvider = dp;
            }
        }
        if (dataProvider != null) {        	
            return new AbstractDataProvider[] { Rebean3.getWrapper(
                    DataProviderWrapperHandler.class, getCtx(),
                    getDoc(), dataProvider) };
        }
        // An unmatched id gives an empty array rather than null.
        return new AbstractDataProvider[]{};

    }

    /**
     * return description 
     * @param index
     *            index of the context
     * @return Returns the description associated with the "index" element. 
     */
    public String getDescription(int index) {
    	// The index follows getAllContexts order; an index out of range throws
    	// IndexOutOfBoundsException.
    	return getAllContexts().get(index).getDescription();
    }

    /**
     * Return the descriptions of all the available contexts in the prompt
     */
    public String[] getDescriptions() {
    	List<String> allvalues  = new ArrayList<String>();
    	List<ExecPlanContext> listAllContexts = getAllContexts();
    	for (int i=0; i<listAllContexts.size(); ++i)
    	{
    		allvalues.add(listAllContexts.get(i).getDescription());
    	}
    	
    	return allvalues.toArray(new String[allvalues.size()]);
    }

    /**
     * return the chosen Contexts values
     *
     * @return previous values of the prompt
     */
    @Override
    public String[] getPreviousValues() {
    	List<ExecPlanContext> listChosenContexts = getWrapped().getChosenContexts();
        List<String> previousvalues = internalGetContextParameterValues(listChosenContexts);
        
        return previousvalues.toArray(new String[previousvalues.size()]);
    }

    /**
     * return the type mono | multi
     */
    @Override
    public PromptType getType() {
    	SelectionType selType = getWrapped().getAnswerInformation().getSelectionType();
    	// Selection value 0 maps to Mono and 1 maps to Multi; any other value gives null.
    	switch (selType.getValue())
    	{
    	case 0:
    		return PromptType.Mono;
    	case 1:
    		return PromptType.Multi;
    	default:
    		ExceptionBuilder.make(UnsupportedFeatureException.class);
    		break;
    	}
    	
    	return null;
    }

    @Override
    public boolean requireAnswer() {				
    	// An optional context never requires an answer. Otherwise it requires one until at least
    	// one stored flag is true.
    	if (getWrapped().isOptional()) {
            return false;
        }

    	boolean[] bcurrentValues = (boolean[])adapterStorageService.getStorage(getCtx(), getDoc()).get(getContextUniqueKey());
    	if (bcurrentValues != null)
    	{
        	for (int i=0; i<bcurrentValues.length; ++i)
        	{
    			if (bcurrentValues[i])
    				return false;
    		}
    	}
    	
        return true;
    }

    @Override
    protected String getPromptUniqueKey() {
        // Contexts are stored under getContextUniqueKey instead, so this key is not used for them.
        return null;
    }

}
