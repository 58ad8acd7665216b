package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.reports.crprompting.IPromptFetchFilter;
import com.torvevia.reports.crprompting.PromptFetchFilter;
import com.torvevia.reports.crprompting.PromptingUtils;
import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.torvevia.reports.sdk.builder.EROMParameterFieldBuilder;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DataEngineResources;
import com.dranetor.reports.dataengine.DataSourceManagerCoordinator;
import com.dranetor.reports.dataengine.ModifyParameterCurrentValueCommand;
import com.dranetor.reports.dataengine.ReportParametersUpdater;
import com.dranetor.reports.dsl.DSLConnection;
import com.dranetor.reports.reportdefinition.CRLOVFactory;
import com.dranetor.reports.reportdefinition.DeleteParameterCommand2;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IParameterManager;
import com.dranetor.reports.reportdefinition.IPromptManager;
import com.dranetor.reports.reportdefinition.IPromptService;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterFieldID;
import com.dranetor.reports.reportdefinition.ParameterGroupDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReorderParameterCommand;
import com.dranetor.reports.reportdefinition.ReportDefinitionResources;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.ReportModificationException;
import com.dranetor.reports.reportdefinition.SortMethod;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldValue;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterDefaultValueDisplayType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterFieldValue;
import com.dranetor.sdk.occa.report.data.ParameterGroup;
import com.dranetor.sdk.occa.report.data.ParameterGroupData;
import com.dranetor.sdk.occa.report.data.ParameterInitialValuesFunction;
import com.dranetor.sdk.occa.report.data.ParameterSortMethod;
import com.dranetor.sdk.occa.report.data.ParameterSortOrder;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.PropertyBags;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Handles parameter field and parameter group requests. Fields are modified in requestDocument,
 * which may be a subreport, while values are converted using the main report's time zone. Field
 * changes go through report commands or definition setters, and group changes through the prompt
 * manager.
 */
public class ParameterRequestHandler extends RequestHandlerBase
{

    //assertion for this class...
    static final private boolean $assertionsOff =
        !ParameterRequestHandler.class.desiredAssertionStatus();

    /**
     * Factory method for ParameterRequestHandler instances.
     * 
     * @param reportDoc The report that this handler will use to modify ReportDefinition and
     *            verify modifications.
     */
    static public ParameterRequestHandler newHandler(ReportDocument reportDoc)
    {
        return new ParameterRequestHandler(reportDoc);
    }

    /**
     * Constructor for ParameterRequestHandler
     * 
     * @param reportDoc
     */
    private ParameterRequestHandler(ReportDocument reportDoc)
    {
        super(reportDoc);
    }

    /**
     * This request should never reach this handler.
     * 
     * @param request The PropertyBag that contains all the request parameters.
     * @return always null
     * @throws CrystalException 
     */
    public PropertyBag handleResolveParameterPromptingRequest(PropertyBag request)
                                                                                  throws CrystalException
    {
        // With assertions disabled the request is ignored and null is returned.
        if (!$assertionsOff) 
        {
            throw new AssertionError("This request should never be sent to the JRC");
        }
        return null;    
    }
    
    /**
     * Returns the serialized prompting info of the request document.
     * 
     * @param request The PropertyBag that contains all the request parameters.
     * @return PropertyBag holding the response
     * @throws CrystalException 
     */
    public PropertyBag handleGetParameterPromptingInfoRequest(PropertyBag request)
                                                                                    throws CrystalException
    {
        PropertyBag response = new PropertyBag();
        IPromptService promptService = getPromptService();
        if ( request == null || promptService == null )
        { // should be non-null!
            // The prompt service can stay null even after getPromptService tries to create one.
            // That case and a null request both fail here.
            throw new DataEngineException("JRC00001828", "", DataEngineResources.getFactory(), "ProgrammingError");
        }

        IPromptFetchFilter filter = new PromptFetchFilter();
        // Each filter flag is set only when its key is present and true. An absent key leaves the
        // filter's default.
        if (request.containsKey("ShowOnPanelOnly")
                && request.getBooleanValue("ShowOnPanelOnly"))
        {
            filter.setExcludeDoNotShowParameters(true);
        }
        if (request.containsKey("WithoutCurrentValueOnly") 
            && request.getBooleanValue("WithoutCurrentValueOnly"))
        {
            filter.setExcludeParametersWithValues(true);
        }
        
        IPromptInfo.IPromptingInfo promptInfo = promptService.getPromptingInfo(filter);
        
        // Create the info provider as a serialized string.
        Strings promptInfoSerialization = new Strings();
        try
        {
            promptInfoSerialization.add(PromptingUtils.getSerializedObjectString(promptInfo));
        }
        catch (ReportSDKException exc)
        {
            // With assertions disabled a serialization failure is swallowed, leaving InfoProvider
            // as an empty Strings list.
            if ( !$assertionsOff)
            {
                throw new AssertionError(exc);
            }
        }
        response.put("InfoProvider", promptInfoSerialization);
        
        // Create the units.
        ClonableList units = new ClonableList();
        // Units is always an empty list.
        response.put("Units", units);
        return response;    
    }        

    /**
     * Handles "ModifyParameterValue" request. Basically calls
     * handleModifyParameterValue(), which makes changes to the ReportDefinition.
     * 
     * @param request the request holding the modified ParameterField
     * @throws CrystalException 
     * @throws ReportSDKException
     * @see com.torvevia.reports.sdk.requesthandler.ParameterRequestHandler#handleModifyParameterValue(IParameterField)
     */
    public void handleModifyParameterValueRequest(ModifyObjectRequest request)
                                                                         throws CrystalException, ReportSDKException
    {
        handleModifyParameterValue((ParameterField)request.getReqObject());
    }

    /**
     * Handles "ClearParameterValue" request. Basically calls
     * handleRemoveParameterValues(), which makes changes to the ReportDefinition.
     * 
     * @param request the request holding the ParameterField whose values are cleared
     * @see com.torvevia.reports.sdk.requesthandler.ParameterRequestHandler#handleRemoveParameterValues(IParameterField)
     */
    public void handleClearParameterValueRequest(ModifyObjectRequest request)
        throws CrystalException, ReportSDKException
    {
        handleRemoveParameterValues((ParameterField)request.getReqObject());
    }

    /**
     * Handles "Modify Parameter Value" request. "Modify" here means "add" or "change". This code
     * makes changes to the ReportDefinition.
     * 
     * @param iFld the IParameterField, which has a new current value, to be used to update the
     *            ReportDefinition
     * @throws CrystalException 
     */
    public void handleModifyParameterValue(IParameterField iFld)
                                                                throws CrystalException
    {
        handleModifyParameterValue(iFld, false);
    }

    /**
     * Handles "Remove Parameter Values" request. This code removes the current values of the
     * parameter from the ReportDefinition.
     * 
     * @param iFld the IParameterField whose values are to be removed
     * @throws CrystalException 
     */
    public void handleRemoveParameterValues(IParameterField iFld)
                                                                 throws CrystalException
    {
        handleModifyParameterValue(iFld, true);
    }

    /**
     * Handles "ModifyParameterValue" and "ClearParameterValue" requests. "Modify" here means
     * either "add" or "change". This code makes changes to the ReportDefinition.
     * 
     * @param iFld the ParameterField, which has a new current value, to be used to update the
     *            ReportDefinition
     * @param deleteCurrentValues true if the field should have its current values removed rather
     *            than modifying those values
     * @throws CrystalException 
     */
    private void handleModifyParameterValue(IParameterField iFld,
                                            boolean deleteCurrentValues)
                                                                         throws CrystalException
    {
        // Get the field's name.. we need to manually traverse the ReportDefinition
        // to get the expected result
        String parameterName = iFld.getName();
        
        // Extract the values array- we'll need this to determine if this was
        // an update of a value or an initial value
        Values parameterValues = iFld.getCurrentValues();
        // The conversion reads from a clone of the requested values rather than from the request's
        // own Values object; a field whose values were never set, such as a new optional one, has none.
        Values valuesClone = parameterValues == null ? new Values() : (Values)parameterValues.clone(true);
        
        // if the ParameterField specifies a subreport, make sure to use the correct ReportDocument
        // as well...
        ReportDocument rptDocument = requestDocument;
        String reportName = iFld.getReportName();
        
        // A null or empty report name targets the request document. Any other name must match a
        // subreport, or the request fails.
        if ( reportName != null && reportName.length() > 0)
        {
            rptDocument = findSubreport(reportName);
            
            // If the parameter field is supposed to be in a subreport, but
            // cannot be found, we must allow some form of error reporting
            if ( rptDocument == null )
            {
                // No such subreport
                throw new ReportModificationException("JRC00004753", "", ReportDefinitionResources.getFactory(), "SubreportDoesNotExist");
            }
        }
        // Get this parameter's definition from the ReportDefinition
        ParameterFieldDefinition paramDef =
            rptDocument.getReportDefinition().getFieldManager().findParameterFieldDef(parameterName);

        if ( paramDef == null )
        {
            // An unknown parameter name is ignored silently unless the engine was loaded by the
            // Java designer. In that case it raises ParameterFieldDoesNotExist.
            if ( !Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.LOADED_BY_JAVA_DESIGNER)) 
            {
                return;
            }
            // bad prompt name specified
            throw new ReportModificationException("JRC00003431", "", ReportDefinitionResources.getFactory(), "ParameterFieldDoesNotExist");
        }

        // Convert the requested values to the engine's parameter values
        ParameterValues parameterDefValues = 
            makeParameterValuesFromEROMParamValues(paramDef.getBaseValueType(), 
                                                   valuesClone, 
                                                   mainReportDocument.getExternalTimeZone(),
                                                   paramDef);

        // Get the values that the DataEngine knows are being used for this
        // parameter.
        IParameterManager paramManager = rptDocument.getDataSourceManager().getParameterManager();
        List inUseValuesList = paramManager.getParameterCurrentValue(parameterName);

        // The conversion above runs even when clearing. Values that fail conversion therefore
        // still raise an error here, though the clear itself never uses them. So does a no-value
        // request on a non-optional parameter when assertions are enabled.
        if (deleteCurrentValues == true)
        { // clear the current values of the parameter
            rptDocument.performCommand(ModifyParameterCurrentValueCommand.CreateRemoveParameterValuesCommand(rptDocument,
                                                                                                             parameterName));
        }
        else
        {
            //compare parameterDefValues with the value the dataengine is currently using.
            //we cannot just check if parameterDefValues is the same as what is in the reportDefn
            //because the reportdefn will have values only after a refresh
           

            boolean areSameValues = false;
            //if NoValue is set on parmeterfield then
            if( valuesClone.getIsNoValue() )
            {
                //if the dataengine is not using No Value prompt value, then make modification
                areSameValues = isNoValueSet(inUseValuesList);

            }
            else // user supplied values
            {
                // Values are compared element by element in order, so the same values in a
                // different order count as a change and are written again.
                areSameValues = sameValues(
                        parameterDefValues.getConvertedValues(),
                        inUseValuesList);
                
                //special case for linked parameter
                //linked parameter is a subreport parameter that is linked to a parameter
                //in the main report. If the user does not supply a value, then compare
                //against the main report's parameter current value
                if( areSameValues == false && iFld.getIsLinkedParameter())
                {
                    // A linked subreport parameter sent with no values counts as unchanged only
                    // when the main report's current value for that name is also an empty list. If
                    // any values are sent, this fallback is skipped.
                    if ( parameterDefValues.getConvertedValues().isEmpty())
                    {
                        List mainViewList = 
                            paramManager.getParameterCurrentValueFromMainViewState( parameterName);
                        areSameValues =
                            sameValues(
                                    parameterDefValues.getConvertedValues(),
                                    mainViewList
                                    );
                    }

                }
                    
                
            }
            
            // The command and the verify trigger run only when the values differ from what the
            // data engine is using. Resending identical values leaves the document untouched.
            if( !areSameValues)
            {

                // Set the desired values on the parameter
                rptDocument.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(rptDocument,
                                                                                            parameterName,
                                                                                            parameterDefValues));
                
                triggerVerifyReport(rptDocument, paramDef);
            } 
          

        }

    }

    private static void triggerVerifyReport(ReportDocument document, ParameterFieldDefinition paramDef)
            throws CrystalException {
        // only data parameter field can trigger verify report
        if (!paramDef.isDataParameter())
        {
            return;
        }
        boolean isSapDO = false;

        for (IDFMConnection connection : document.getReportDefinition().getReportDataFoundation().getDFDesign().getConnections())
        {
            if (connection instanceof DSLConnection)
            {
                // hasSapVariables returns a Boolean, and null is treated the same as true. A
                // connection whose state is unknown therefore still forces verification. The first
                // such connection ends the search.
                if (((DSLConnection) connection).hasSapVariables() == null ||
                        ((DSLConnection) connection).hasSapVariables())
                {
                    isSapDO = true;
                    break;
                }
            }
        }

        // When document is itself the main report, both resets reach the same data source manager.
        if (isSapDO)
        {
            // Make the report and its main report verify again on the next refresh.
            document.getDataSourceManager().setVerifyOnFirstRefreshDone(false);
            document.getMainDocument().getDataSourceManager().setVerifyOnFirstRefreshDone(false);
        }
    }

    /**
     * Return if a parameterValuesList is a list with only one null value.
     * 
     * @param parameterValuesList
     * @return true if the paramaterValuesList holds only a single null value
     */
    private boolean isNoValueSet(List parameterValuesList)
    {

        // The engine's "no value" is a one-element list whose element is null. An empty list or
        // [null, null] does not match.
        return parameterValuesList != null && parameterValuesList.size() == 1  &&
            parameterValuesList.get(0) == null;

    }

    /**
     * Returns true if values in paramValueList1 are equal to values in paramValueList2 <br>
     * Note: both lists should be lists of CrystalValue
     * 
     * @param paramValueList1
     * @param paramValueList2
     */
    private boolean sameValues(List paramValueList1, List paramValueList2)
    {

        // A missing in-use list always counts as different, so the new values get written. A size
        // mismatch also counts as different without looking at the elements.
        if (paramValueList2 == null)
        {
            return false;
        }

        if (paramValueList2.size() != paramValueList1.size())
        {
            return false;
        }
               
        // Get collating info from report 
        IReportDefinition rptDef = requestDocument.getReportDefinition();
        
        try
        {
	        for( int i=0; i<paramValueList2.size(); i++)
	        {
	        	CrystalValue crystalValue1 = (CrystalValue)paramValueList1.get(i);
	        	CrystalValue crystalValue2 = (CrystalValue)paramValueList2.get(i);
	        	
	        	if( crystalValue1== null && crystalValue2 == null)
	        	{
	        		//same value, continue check the next value
	        		continue;
	        	}
	        	if( ( (crystalValue1 == null) && ( crystalValue2!=null ) )
	        		|| ( (crystalValue1 != null) && ( crystalValue2==null ) ))
	        	{
	        		return false;
	        	}
	        	
	        	// Both are not null, compare with the report's string comparison
	        	if( crystalValue2.compareTo(crystalValue1, rptDef.fetchStringComparison())!= 0 )
	        	{
	        		return false;
	        	}
	        	
	            //now that the two values are equal, we'll need to check if two 
	            // hierarchical values are at the same hierarchical level
                List instanceAncestors1 = null;
                List instanceAncestors2 = null; 
                // Values that compare equal can still sit at different hierarchy levels, so
                // ancestors are compared too. A value that is not hierarchical contributes null
                // ancestors.
                if ( crystalValue1 instanceof FormulaValue.IHierarchical )
                {
                    FormulaValue.IHierarchical hierarchicalValue =(FormulaValue.IHierarchical)crystalValue1;
                    instanceAncestors1 = hierarchicalValue.getAncestors();
                }
                if ( crystalValue2 instanceof FormulaValue.IHierarchical )
                {
                    FormulaValue.IHierarchical hierarchicalValue =(FormulaValue.IHierarchical)crystalValue2;
                    instanceAncestors2 = hierarchicalValue.getAncestors();
                }
                if ( ! EqualsUtil.areEqual(instanceAncestors2, instanceAncestors1))
                {
                    return false;
                }

	        }

            return true;
        }
        catch ( RuntimeException ex )
        {
            return false;
        }
    }

    /**
     * Handles FetchParameters request. Retrieves parameter fields from the main report and
     * subreports.
     * 
     * @param request The PropertyBag that contains all the request parameters.
     * @return PropertyBag holding the response
     * @throws CrystalException 
     */

    public PropertyBag handleFetchParametersRequest(PropertyBag request)
                                                                       throws CrystalException
    {
        // A null request gets an empty response rather than an error.
        if ( request == null )
        {
            return new PropertyBag();    
        }
        
        // If the user has requested only the dynamic parameters, 
        // then go off and do our fetch dynamic parameter request 
        // handling
        boolean includeDynamicParametersOnly = false;
        if ( request.containsKey("IncludeDynamicOnly") )
        {
            includeDynamicParametersOnly = request.getBooleanValue("IncludeDynamicOnly");
        }
        // A dynamic-only request ignores the All, IncludeOndemandSubreport and
        // UpdateParameterUsage keys entirely.
        if ( includeDynamicParametersOnly )
        {
            return handleFetchDynamicParameterFieldsRequest();
        }

        // Defaults when a key is missing: all parameters, no on-demand subreports, no usage
        // update.
        boolean includeAll = true;

        if ( request.containsKey("All"))
        {
            includeAll = request.getBooleanValue("All");
        }

        boolean includeOndemandSubreport = false;
        if ( request.containsKey("IncludeOndemandSubreport") )
        {
            includeOndemandSubreport = request.getBooleanValue("IncludeOndemandSubreport");
        } 
        
        boolean updateParameterUsage = false;
        if ( request.containsKey("UpdateParameterUsage") )
        {
            updateParameterUsage = request.getBooleanValue("UpdateParameterUsage");
        } 
        
        return fetchParameterInfo(includeDynamicParametersOnly, includeAll, includeOndemandSubreport, updateParameterUsage);
    }   
    
    
    
    /* 
     * Build ParameterInfo (ParameterFields and ReportName) object for each parameter fields 
     * in main report and subreport.
     */
    private PropertyBag fetchParameterInfo(boolean dynamicOnly, boolean includeAll, boolean includeOndemandSubreport, boolean updateParameterUsage)  
        throws ParameterException
    {
        PropertyBags parameaterInfos = new PropertyBags();

        // For all requests, we will be returning prompting parameter fields.
        boolean includePromptingParametersOnly = true;
        
        boolean calledByJRCAdapter = false;
        
        // When updating the parameter usage, build the fields from the request document
        if (updateParameterUsage) 
        {
            calledByJRCAdapter = true;
        }
        
        // A usage update reads fields from the request document; every other fetch starts from the
        // main report.
        EROMParameterFieldBuilder promptingParameterFieldBuilder = 
                EROMParameterFieldBuilder.newBuilder(calledByJRCAdapter? requestDocument : mainReportDocument, includePromptingParametersOnly,dynamicOnly);
        
        // If the caller does not want all the prompting parameters fields, then
        // include only the in use parameter fields
        promptingParameterFieldBuilder.setIncludeOnlyInUseFields(!includeAll);

        // Build the prompting parameter fields for the main report... 
        Fields mainReportFields = promptingParameterFieldBuilder.buildUsingPromptManager();
                
        // If the user is asking us to update the parameter usage values then 
        // build a pb list of name to usage and return that
        //
        if ( updateParameterUsage )
        { // The special case where we return a plist of name - usage pairs
            // The usage answer is a flat name-to-usage bag for that one document. Subreports are
            // not visited and no ParameterInfos wrapper is built.
            PropertyBag outputBag = new PropertyBag();
            Iterator enumMainReportFields = mainReportFields.iterator();
            while ( enumMainReportFields.hasNext() )
            {
                Object enumItem = enumMainReportFields.next();
                if (!$assertionsOff)
                {
                    if (!( enumItem instanceof ParameterField ) )
                    {
                        throw new AssertionError();
                    }
                }
                outputBag.putIntValue(
                        ((ParameterField)enumItem).getName(),
                        ((ParameterField)enumItem).getUsage());
            }
            return outputBag;
        }
        
        // Create parameter info for main report parameter fields
        PropertyBag parameterInfo = new PropertyBag();
        // The main report entry always comes first, with an empty ReportName, even when it has no
        // fields. Subreport entries are added only when they have fields.
        parameterInfo.put("ParameterFields", mainReportFields);
        parameterInfo.put("ReportName", "");
        parameterInfo.put("IsOnDemandSubreport", Boolean.FALSE);
        
        // Add main report parameters for first element in parameter info array
        parameaterInfos.add(parameterInfo);
        
        // Now loop through each subreport looking for parameter fields to add to response
        for ( int i=0; i < mainReportDocument.getNSubreportDocuments(); i++)
        {
            ReportDocument subreportDocument = mainReportDocument.getNthSubreportDocument(i);
            SubreportObject subObj = mainReportDocument.getReportDefinition().getSubreportByDocument(subreportDocument);
            
            // If subObj is null, it means we couldn't find the subreportObject that refers to the document
            if (subObj == null)
            {
                // A subreport document with no matching subreport object is skipped silently when
                // assertions are disabled.
                if (!$assertionsOff)
                {
                    throw new AssertionError("Cannot find subreport object which uses the supreport document!!");
                }        
            }
            // IF the subreport is not an on demand subreport or the caller wants the on demand subreports, 
            // then check if the subreport has parameter fields that needs to be returned to the caller
            else if (includeOndemandSubreport || !subObj.isOnDemandSubreport()) 
            {
                // Build parameter fields (ParameterField) just like prompting engine works
                promptingParameterFieldBuilder = 
                    EROMParameterFieldBuilder.newBuilder(subreportDocument,includePromptingParametersOnly, dynamicOnly); 
                
                // If the caller does not want all the prompting parameters fields, then
                // include only the in use parameter fields                
                promptingParameterFieldBuilder.setIncludeOnlyInUseFields(!includeAll);

                // Build the prompting fields from this subreport
                Fields subreportFields = promptingParameterFieldBuilder.buildUsingPromptManager(); 
                
                // If we have parameter fields for this subreport, create an info object for it
                if (subreportFields.size() > 0 )
                {
                    // Create parameter info for this subreport parameter fields
                    PropertyBag subreportParameterInfo = new PropertyBag();
                                            
                    // Put the subreport fields and the name of the subreport in the info object
                    subreportParameterInfo.put("ParameterFields", subreportFields);
                    subreportParameterInfo.put("ReportName", subObj.getSubreportName());
                    subreportParameterInfo.put("IsOnDemandSubreport", 
                        subObj.isOnDemandSubreport() ? Boolean.TRUE : Boolean.FALSE);

                    // Add the subreports parameters for next parameter info array element
                    parameaterInfos.add(subreportParameterInfo);
                }            
            }
        }
        
        PropertyBag response = new PropertyBag();
        response.put("ParameterInfos",parameaterInfos);
        return response;

    }

    
    /**
     * Returns dynamic parameter fields from Main report and subreports
     */
    
    private PropertyBag handleFetchDynamicParameterFieldsRequest() throws CrystalException
    {
        boolean dynamicOnly = true;
        boolean promptingOnly = true;
        // Dynamic fields come from build() rather than buildUsingPromptManager(). Every subreport
        // is visited, on-demand ones included. The results are merged into one list with no report
        // names.
        Fields dpfs = 
            EROMParameterFieldBuilder.newBuilder(
                mainReportDocument, 
                promptingOnly,
                dynamicOnly).build();
        
        for (SubreportObject subreportObject : ReportHelper.getSubreportObjects(
                                              mainReportDocument.getReportDefinition()))
        {
            ReportDocument subreportDocument = subreportObject.getSubreportDocument();
        
            Fields fields = 
                EROMParameterFieldBuilder.newBuilder(
                    subreportDocument, 
                    promptingOnly,
                    dynamicOnly).build();
            dpfs.addAll(fields);
        }
       
        PropertyBag response = new PropertyBag();
        response.put("IncludeDynamicOnlyResult",dpfs);
        return response;
    }
    
    /**
     * Returns verify status of all parameter fields in the Main report and subreports
     */
    public PropertyBag handleVerifyParameterFieldsRequest() throws CrystalException
    {
        //  we need to find out if anyone (main report or subreports) requires
        // verification..
        if (DataSourceManagerCoordinator.checkIfVerifyNeededInAllReportDocuments(requestDocument))
        {
            // return all the parameter fields, including on demand subreports
            boolean includeAllParameterFields = true;  
            
            // Verification lists everything: all fields, with on-demand subreports, and no usage
            // update. When no document needs verification the answer is an empty bag.
            return fetchParameterInfo(false, includeAllParameterFields, true, false);
        }
        return new PropertyBag();
    }


    /**
     * Handles AddParameterField request. Modifications are not intended to be verified, so this
     * code only creates the new field.
     * 
     * @param request the request holding the new parameter field and its position
     * 
     * @return the PropertyBag holding the parameter group data if it has changed
     * @throws CrystalException 
     */
    public PropertyBag handleAddParameterFieldRequest(AddObjectRequest request)
        throws CrystalException
    {
        IParameterField iField = (IParameterField) request.getReqObject();
        ParameterFieldDefinition parm = doParameterField(iField,  true/*isATrueNewParm*/);
        // Keep track of the requested index of the new parameter.
        requestDocument.getReportDefinition().getFieldManager().updateParameterIndex(parm, request.getPosition());
        // Current values are applied only after the definition exists and its position is
        // recorded. handleModifyParameterValue looks the parameter up by name and would otherwise
        // ignore or reject it.
        if ( iField.getCurrentValues() != null )
        { // Now that we necessarily have a modified parametr, go ahead and add it into the ReportDefinition            	
            handleModifyParameterValue(iField);
        }
        // Return the ParameterGroupData if it has changed
        PropertyBag response = new PropertyBag();
        return addParameterGroupDataIfChanged(requestDocument, response);
    }


    /**
     * Handles RemoveParameterField request. Modifications are not intended to be verified, so this
     * code only removes the field.
     * 
     * @param request the request holding the parameter field to remove
     * 
     * @throws CrystalException 
     */
    public PropertyBag handleRemoveParameterFieldRequest(RemoveObjectRequest request)
        throws CrystalException
    {
        IParameterField iField = (IParameterField) request.getReqObject();
        String name = iField.getName();
        
        // An auto created parameter of a subreport may not be in the report definition yet,
        // in that case there is nothing to remove
        if ( !requestDocument.isMainDocument() && iField instanceof ParameterField && ((ParameterField)iField).getIsAutoCreated() )    
        {           
            IFieldManager fmgr = requestDocument.getReportDefinition().getFieldManager();
            if (fmgr.findParameterFieldDef(name) == null)
            {
                // If the parm is a fake and it wasn't found, just return null rather
                // than throw an exception
                return null;
            }
        }        
        return removeParameterField(name);
    }

    /**
     * Removes the specified parameter field
     * 
     * @param parameterName
     * @return the PropertyBag holding the parameter group data if it has changed
     * @throws CrystalException 
     */
    PropertyBag removeParameterField(String parameterName)
        throws CrystalException
    {
        // perform the actual remove parameter commands
        performCommand(
            DeleteParameterCommand2.CreateCommand(requestDocument, parameterName, true));
        // Return the ParameterGroupData if it has changed
        PropertyBag response = new PropertyBag();
        return addParameterGroupDataIfChanged(requestDocument, response);
    }

    /**
     * Handles ModifyParameterField request. Modifications are not intended to be verified, so this
     * code only makes the modifications to the field and returns objects that may have changed.
     * 
     * @param request the request holding the modified parameter field
     * 
     * @return the PropertyBag holding the parameter group data if it has changed as a consequence of the field modification
     * @throws CrystalException 
     */
    public PropertyBag handleModifyParameterFieldRequest(ModifyObjectRequest request)
        throws CrystalException
    {
        IParameterField iField = (IParameterField) request.getReqObject();

        // Retrieve the parameter from the ReportDefinition and set
        // all properties on it
        doParameterField(iField, false /*isATrueNewParm*/);
        // Return the ParameterGroupData if it has changed
        PropertyBag response = new PropertyBag();
        return addParameterGroupDataIfChanged(requestDocument, response);
    }

    /**
     * Finds the parameter field definition with the given name in the request document.
     * 
     * @param name name of the parameter
     * @return the ParameterFieldDefinition, or null if not found
     */
    private ParameterFieldDefinition getParameterFieldDefinition(String name)
    {
        IFieldManager fmgr = requestDocument.getReportDefinition().getFieldManager();
        return fmgr.findParameterFieldDef(name);
    }

    
    /**
     * Modifies parameter in ReportDefinition (does the actual work)
     * 
     * If the parameter needs to be added, a new parameter with the incoming name is added,
     * otherwise the existing parameter is looked up
     * 
     * @param iFld field to modify
     * @param isATrueNewParm true if a new parameter has to be added to the ReportDefinition
     * @return the ParameterFieldDefinition that was added or modified
     * @throws CrystalException 
     * 
     * @see #handleAddParameterFieldRequest
     * @see #handleModifyParameterFieldRequest
     * 
     */
    private ParameterFieldDefinition doParameterField(IParameterField iFld, boolean isATrueNewParm) 
        throws CrystalException
    {
        // Adjust data in ReportDefinition

        IReportDefinition rdef = requestDocument.getReportDefinition();
        IFieldManager fmgr = rdef.getFieldManager();

        TimeZone timeZone = mainReportDocument.getExternalTimeZone();

        ParameterFieldDefinition parm = null;
        String parmName = "";
        
        // A new parameter uses its name as the prompt name too. An existing one is found by its
        // long name in the preferred viewing locale, and an unknown one throws FieldNotFound.
        if (isATrueNewParm)
        {
            String parameterName = iFld.getName();
            String promptName = parameterName;
            
            boolean isAutoCreated = false;
            if ( iFld instanceof ParameterField )
            {
                isAutoCreated = ((ParameterField)iFld).getIsAutoCreated();
            }
            parm = rdef.addNewParameter(parameterName, promptName, isAutoCreated);
        }
        
        else // all other occasions, modify an existing parm
        {            
            // Find the Parameter def
            parm = (ParameterFieldDefinition) fmgr.decodeFieldSpec(iFld.getLongName(getPreferredViewingLocale()));
            if (parm == null)
            {
                throw new JRCAdapterSDKException("JRC00004754", "", JRCAdapterResources.getFactory(), "FieldNotFound", new Object[] {iFld.getName()}, -2147213310);
            }
        }

        ParameterType paramType = ParameterType.reportParam;
        // Stored procedure, connection and query parameters are database parameters.
        ParameterFieldType fType = iFld.getParameterType();
        // Any type other than these three becomes a report parameter.
        if(ParameterFieldType.storedProcedureParameter == fType ||
           ParameterFieldType.connectionParameter == fType ||
           ParameterFieldType.queryParameter == fType)
        {
            paramType = ParameterType.dbTableParam;
        }
        parm.setParameterType(paramType);

        // Set the RecordField's BaseValueType used for values array
        ValueType updatedBVT = EROMToJRCTypeUtility.convertToValueType(iFld.getType());
        parm.setValueType(updatedBVT);

        // Set the AllowMultipleValues flag
        parm.setHasMultipleValues(iFld.getAllowMultiValue());

        // Set the flags which control RangeInfo construction
        ParameterValueRangeKind valueRangeKind = iFld.getValueRangeKind();
        // discreteAndRange sets both flags. A kind outside the three listed sets neither.
        boolean hasDiscreteValues = ( valueRangeKind == ParameterValueRangeKind.discrete )
                                    || ( valueRangeKind == ParameterValueRangeKind.discreteAndRange );
        boolean hasRangeValues = ( valueRangeKind == ParameterValueRangeKind.range )
                                || ( valueRangeKind == ParameterValueRangeKind.discreteAndRange );
        parm.setHasDiscreteValues((hasDiscreteValues));
        parm.setHasRangeValues(hasRangeValues);

        // Set the LOV object...
        ILOVInfo oldLOVInfo = parm.getLOVInfo();
        ILOVInfo newLOVInfo = iFld.getLOVInfo();

        // The LOV is rebuilt only when CloneUtil.hasContent returns false for the stored and
        // incoming LOV info. The incoming info is cloned before it goes to CRLOVFactory, and a
        // null incoming info is passed on as null.
        if ( !CloneUtil.hasContent(oldLOVInfo, newLOVInfo) )
        {
            ILOVInfo lovInfo = newLOVInfo == null ? null : (ILOVInfo)newLOVInfo.clone(true);
            parm.setLOV(CRLOVFactory.makeLOVDefinition(lovInfo));
        }

        // Set the default values or entered values (only for default LOV)...
        if ( (newLOVInfo == null) || (newLOVInfo.getLOVType() == ILOVInfo.Type.CRStatic))
        {
            parm.deleteAllDefaultValues();
            Values defaultValues = iFld.getDefaultValues();
            for (int value = 0; value < defaultValues.size(); value++)
            {
                IValue eromParmValue = defaultValues.getValue(value); 
                FormulaValue formulaValue =
                    makeFormulaValueFromEROMParamValue(updatedBVT, eromParmValue, timeZone);
                // A missing description becomes an empty string. Values that are not
                // IParameterFieldValue also get an empty description.
                String description = "";
                if (eromParmValue instanceof IParameterFieldValue)
                {
                    description = 
                        ((IParameterFieldValue)eromParmValue).getDescription() == null ? 
                            "": 
                            ((IParameterFieldValue)eromParmValue).getDescription();
                }
                parm.addDefaultValue(formulaValue, description);
            }
            
            // Set the show description only flag
            boolean showDescOnly = 
                iFld.getDefaultValueDisplayType() == 
                    ParameterDefaultValueDisplayType.displayDescriptionOnly;
            parm.setShowDescOnly(showDescOnly);

            // Set the default LOV sorting.
            SortMethod sortMethod = convertToSortMethod(iFld.getDefaultValueSortOrder());
            boolean descriptionBased = 
                iFld.getDefaultValueSortMethod() == ParameterSortMethod.basedOnDescription;
            parm.setSortMethod(sortMethod, descriptionBased);
        }

        // Set the ShowOnPanelsPanel
        parm.setShowOnViewerPanel(EROMToJRCTypeUtility.convertToShowOnViewerPanel(
                (ParameterField) iFld));

        // Set the InitialValueFunctions
        parm.setInitialValues(ValueConverter.getPromptValues(iFld.getInitialValues(), iFld
            .getType()));

        // Set the PresetValues.
        IPromptValue.IPromptValueList promptValues = ValueConverter.getPromptValues(iFld.getPresetValues(), iFld.getType());
        parm.getPromptInternal().setCurrentValues(promptValues);

        // /////////////////
        // Set the BrowseField.
        // ///////////////////////
        String browseFieldLongName = "";

        // Value type 8 gets no browse field - we set it to ""
        int bvt = updatedBVT.value();
        if( bvt != 8 && iFld.getBrowseField() != null)
        {
            browseFieldLongName = iFld.getBrowseField().getLongName(requestDocument.getPreferredViewingLocale());
        }
        parm.setBrowseFieldName(browseFieldLongName  );

        // Set the EditMask
        String EMask = iFld.getEditMask() == null? "" :iFld.getEditMask();
        // A null edit mask is stored as an empty string, as is a null description below.
        parm.setEditMask(EMask);

        // Set the Prompt   
        String prompt = iFld.getDescription() == null ? "" : iFld.getDescription();
        parm.setPrompt(prompt);

        // Set the disallowEditing flag
        boolean disallowEditing = !iFld.getAllowCustomCurrentValues();
        parm.setDisallowEditing(disallowEditing);

        // Set the AllowNullValue (IsNullable) flag
        boolean isNullable = iFld.getAllowNullValue();
        parm.setIsNullable(isNullable);

        // Set the MinValue
        ValueType rangeBVT;
        FieldValueType fldType = iFld.getType();
        if ( fldType == FieldValueType.stringField )
        {
            // String fields use a number range type
            rangeBVT = EROMToJRCTypeUtility.convertToValueType(FieldValueType.numberField);
        }
        else
        {
            rangeBVT = EROMToJRCTypeUtility.convertToValueType(fldType);
        }

        // A null minimum or maximum clears the stored bound instead of keeping the old one.
        FormulaValue minVal = null;
        if (iFld.getMinimumValue() != null)
        {
            minVal = makeFormulaValueFromEROMParamValue(rangeBVT, iFld.getMinimumValue(),timeZone);
        }

        parm.setMinValue(minVal);

        // Set the MaxValue
        FormulaValue maxVal = null;
        if (iFld.getMaximumValue() != null)
        {
            maxVal = makeFormulaValueFromEROMParamValue(rangeBVT, iFld.getMaximumValue(),timeZone);
        }

        parm.setMaxValue(maxVal);
        
        parm.setKeepLastValueSelected(iFld.getIsKeepLastValueSelected());
        parm.setPromptToUsers(iFld.getIsPromptToUser());
        parm.setAllowHierarchValues(iFld.getIsAllowHierarchyValues());
        
        ParameterInitialValuesFunction function = iFld.getInitialValuesFunction();
        // Only Crystal syntax is accepted for the initial values function, but this is enforced
        // only with assertions enabled. Otherwise the text is stored whatever its syntax.
        if ( !$assertionsOff && function != null )
        {
            if ( function.getSyntax() != FormulaSyntax.crystal  )
            {
                throw new AssertionError("The initialValueFunction must have Crystal Syntax");
            }
        }
        
        parm.setInitialValuesFunctionText(function == null ? null : function.getText());
        
        // Without prerequisite info the stored direct prerequisites are not touched. The
        // definition is only marked as lacking that info.
        if( iFld.getIsPrerequisiteInfoAvailable())
        {
            List<String> directPrerequisites = iFld.getDirectPrerequisiteParameterNames();
            parm.setPublicDirectPrerequisites(directPrerequisites);
        }
        else
        {
            parm.setIsPrerequisiteInfoAvailable(false);
        }
        // delete all the currentvalues if the user changes state
        // of optional field.
        if ( iFld.getIsOptionalPrompt() != parm.isOptional())
        {
            handleRemoveParameterValues(iFld);
        }

        parm.setOptional(iFld.getIsOptionalPrompt());
        parm.setRangeInfo(iFld.getRangeInfo());
        // Dirty away
        requestDocument.setModifiedFlag(true);
        return parm;
    }
    
    // convert to Formula value
    static FormulaValue makeFormulaValueFromEROMParamValue(ValueType updatedBVT,
        IValue eromParmValue, TimeZone defaultTimeZone)
        throws ParameterException
    {

        try
        {
            return ValueConverter.getFormulaValueFromEROMParamValue(updatedBVT, eromParmValue);
        }
        catch (CrystalIllegalArgumentException ex)
        {
        	// The failure is logged and rethrown unchanged, so callers see the original
        	// CrystalIllegalArgumentException.
        	logger.error("Unable to convert EROM parameter value to Crystal value");
            throw ex;
        }
    }
    
    // convert to Formula value
    static ParameterValues makeParameterValuesFromEROMParamValues(ValueType updatedBVT,
                                                                  Values eromParmValues, 
                                                                  TimeZone defaultTimeZone,
                                                                  ParameterFieldDefinition paramDef)
        throws ParameterException
    {
        ParameterValues returnParameterValues = new ParameterValues(paramDef);    
        // collect the descriptions of the values along with the values
       List valueDescriptions = new ArrayList();
       for( int value =0; value < eromParmValues.size(); value ++)
       {
           IValue eromParmValue = eromParmValues.getValue( value );
           if( null!= eromParmValue)
           {
               if( eromParmValue instanceof ParameterFieldValue)
               {
                   String description = 
                       ((ParameterFieldValue)eromParmValue).getDescription();
                   if( null == description )
                   {
                       description = "";
                   }
                   // Descriptions are collected in the same order as the converted values, one per
                   // value, with null stored as an empty string. Index i of both lists therefore
                   // refers to the same value.
                   valueDescriptions.add(description);
                   returnParameterValues.addValue(makeFormulaValueFromEROMParamValue
                                                  (updatedBVT, eromParmValue, defaultTimeZone));
               } 
               else
               {
                   // Entries that are not ParameterFieldValue are reported through CrystalAssert
                   // and left out of both the values and the descriptions. Null entries are
                   // skipped without any report.
                   CrystalAssert.ASSERT(eromParmValue instanceof ParameterFieldValue,
                       "[" + eromParmValue.displayText(Locale.ENGLISH) + 
                       "] is type [" + eromParmValue.getClass().getCanonicalName() +"]" +
                       " type ParameterFieldValue is expected");
               }
           }
       }
       returnParameterValues.setDescriptions(valueDescriptions);
       
       if( eromParmValues.getIsNoValue() )
       {
           //this is expected only for optional parameter fields. 
           
           if (!$assertionsOff)
           {
               if( !paramDef.isOptional())
               {
                   throw new AssertionError();
               }
           }
           // A no-value request is recorded as a set current value even though no values were
           // added. Only optional parameters should send it, and that is checked only with
           // assertions enabled.
           returnParameterValues.setCurrentValueSet();
           
       }
    
        return returnParameterValues;
    }


    // convert to list of CrystalValues
    static List<CrystalValue> makeCrystalValuesFromEROMParamValues(ValueType updatedBVT,
        Values eromParmValues, TimeZone defaultTimeZone)
        throws ParameterException
    {
        List retVal = new ArrayList();
        
        int size = eromParmValues.size();
        for (int value = 0; value < size; value++)
        {
            // Unlike makeParameterValuesFromEROMParamValues, this converts every entry, null ones
            // included, and keeps no descriptions. The result has the same size and order as the
            // input.
            IValue eromParmValue = eromParmValues.getValue(value);
            FormulaValue formulaValue = 
                makeFormulaValueFromEROMParamValue(updatedBVT, eromParmValue, defaultTimeZone);
            retVal.add(formulaValue);
        }
        return retVal;
    }
    // convert to sortmethod
    private SortMethod convertToSortMethod(ParameterSortOrder sortOrder)
    {
        SortMethod sortMethod = null;
        int orderValue = sortOrder.value();
        
        // Mapping: 0 gives no sort, 1, 3 and 5 give ascending, and 2, 4 and 6 give descending. Any
        // other value throws: an AssertionError when assertions are enabled,
        // CrystalIllegalArgumentException otherwise. An unmapped order therefore never reaches
        // setSortMethod.
        if (orderValue == 0)
        {
            sortMethod = SortMethod.noSort;
        }
        else if (orderValue == 1 
                || orderValue == 3
                || orderValue == 5)
        {
            sortMethod = SortMethod.ascending;
        }
        else if (orderValue == 2
                || orderValue == 4
                || orderValue == 6)
        {
            sortMethod = SortMethod.descending;
        }
        else
        {
            if (!$assertionsOff)
            {
                throw new AssertionError("Cannot map unknown ParameterSortOrder type");
            }
            
            throw new CrystalIllegalArgumentException("JRC00004756");
        }
        
        return sortMethod;

    }
    
    /**
     * Obtains and returns the prompt service object from the in memory report definition.
     * First, an attempt will be made to retrieve the prompt service for the in memory report
     * definition.  If a prompt service cannot be found, this method will trigger 
     * the creation of a prompt service by accessing the ReportParametersUpdater
     * object, and then returning the newly created prompt service object.
     * 
     * @return a newly created prompt service, or a pre-existing prompt service object
     */
    private IPromptService getPromptService() 
    {
        // Obtain the in memory report definition
        IReportDefinition rptDef = requestDocument.getReportDefinition();

        // Obtain a prompt service from the in memory report defintion
        IPromptService promptService = rptDef.getPromptService();
        
        // If a prompt service cannot be found we will trigger one to be created by
        // accessing the ReportParametersUpdater object
        if ( promptService == null )
        {
            try
            {
                // Called only for its side effect of creating the prompt service, which is read
                // again afterwards and may still be null. A DataEngineException here is wrapped in
                // GeneralException.
                ReportParametersUpdater.GetReportParameters(requestDocument);
            }
            catch(DataEngineException de)
            {
                throw new GeneralException("Could not initialize Prompt Client", de);
            }

            // return the new prompt service (if one could be found, the get() will return it)
            promptService = rptDef.getPromptService();
        }
        return promptService;
    }

    /**
     * Moves the parameter field at the source position to the target position.
     * 
     * @param request the request holding the source and target positions
     */
    public void handleReorderParameterRequest(ReorderObjectRequest request) throws CrystalException
    {
        int newTargetIndex = request.getTargetPosition();
        int currentSourceIndex = request.getSourcePosition();
        IFieldManager fieldManager = requestDocument.getReportDefinition().getFieldManager();
        int fieldsCount = fieldManager.getNParameterFields();
        // Check the indexes
        if ( newTargetIndex >= fieldsCount || currentSourceIndex >= fieldsCount
                || newTargetIndex < 0 || currentSourceIndex < 0 )
        {
            throw new CrystalIllegalArgumentException("JRC00004757");
        }
        if ( newTargetIndex == currentSourceIndex )
        {
            return;
        }
        // Create the new orderedParameterField list with the goal to generate a
        // ParameterOrderFieldID list at the end
        List newOrderedFields = new ArrayList(fieldsCount);
        ParameterFieldID movedFieldID = (ParameterFieldID) fieldManager.getNthParameterField(
                currentSourceIndex).getFieldID();
        int oldIndex, newIndex;
        // Builds the new order in one pass. oldIndex walks the current list and skips the moved
        // field; newIndex walks the result and places the moved field at the target slot. Example
        // with A,B,C,D, source 1 and target 3: A is copied, B is skipped, C and D are copied, then
        // B fills slot 3, giving A,C,D,B. With source 2 and target 0 the result is C,A,B,D. The
        // source check comes first so the moved field is never copied in its old place. The loop
        // stops once fieldsCount IDs have been placed.
        for ( oldIndex = 0, newIndex = 0; newIndex < fieldsCount; )
        {
            if ( oldIndex == currentSourceIndex )
            {
                oldIndex++;
            }
            else if ( newIndex == newTargetIndex )
            {
                newOrderedFields.add(movedFieldID);
                newIndex++;
            }
            else
            {
                newOrderedFields.add((ParameterFieldID) fieldManager.getNthParameterField(oldIndex)
                        .getFieldID());
                oldIndex++;
                newIndex++;
            }
        }

        ReorderParameterCommand rpc = ReorderParameterCommand.CreateCommand(requestDocument,
                newOrderedFields);
        performCommand(rpc);
    }

    /**
     * Adds an empty parameter group definition and sets the new definitions position in the list. 
     * @param request
     */
    public void handleAddParameterGroupDefinition(AddObjectRequest request)
    {
        ParameterGroup group = getParameterGroup(request);
        makeEmptyParameterGroupDefinition(group);
        int newPosition = request.getPosition();
        if ( newPosition > -1)
        {
            List order = getParameterGroupDefinitionOrder();
            // The last UUID in the order is taken to be the definition just made, so this relies
            // on makeEmptyParameterGroupDefinition appending it. Example: [g1, g2, new] with
            // position 0 becomes [new, g1, g2]. A negative position leaves it last. After the
            // remove the list holds one UUID fewer, so a position above that size makes List.add
            // throw IndexOutOfBoundsException.
            int oldPosition = order.size() - 1;
            order.add(newPosition, order.remove(oldPosition));
            getPromptManager().setParameterGroupDefinitionOrder(order);
        }
    }
    
    /**
     * Removes a parameter group definition from the prompt manager with the parameter group UUID.
     * @param request
     */
    public void handleRemoveParameterGroupDefinition(RemoveObjectRequest request)
    {
        ParameterGroupDefinition def = getParameterGroupDefinition(request);
        if ( def == null)
        {
            return;
        }
        // A UUID with no definition is ignored. A failed removal is reported only with assertions
        // enabled.
        if ( !getPromptManager().removeParameterGroupDefinition(def) && !$assertionsOff)
        {
            throw new AssertionError("Failed to remove ParameterGroupDefinition");
        }
    }
    
    /**
     * Changes the title, promptText, and mutuallyExclusive state of a parameter group. 
     * @param request
     */
    public void handleModifyParameterGroupDefinition(ModifyObjectRequest request)
        throws CrystalException 
    {
        ParameterGroup group = getParameterGroup(request);
        ParameterGroupDefinition def = getParameterGroupDefinition(group);
        // A group that cannot be found is ignored when assertions are disabled.
        if ( def == null)
        {
            if ( !$assertionsOff)
            {
                throw new AssertionError("Could not find ParameterGroup");
            }
            return;
        }
        def.setTitle(group.getTitle());
        def.setPromptText(group.getPromptText());
        def.setMutuallyExclusive(group.isMutuallyExclusive());
    }
    
     /**
     * Modifies a list parameter group definitions given a list of parameter group data objects
     * @param request
     * @returns a PropertyBag containing the new ParameterGroupData
     */
    public PropertyBag handleModifyParameterGroupDefinitions(ModifyObjectRequest request)
        throws ReportModificationException 
    {
        List /* ParameterGroupData */ groupData = (List /* ParameterGroupData */)request.getReqObject();
        Iterator i = groupData.iterator();
        while (i.hasNext())
        {
            ParameterGroupData current = (ParameterGroupData)i.next();
            ParameterGroupDefinition currentGroupDef = getParameterGroupDefinition(current);
            // A group the prompt manager does not know yet is created first. modifyParameterGroup
            // looks it up again by UUID and needs it to exist.
            if ( currentGroupDef == null)
            {
                currentGroupDef = ParameterGroupDefinition.makeParameterGroupDefinition(current, requestDocument.getReportDefinition());
            }
            if ( !equalParameterGroups(current, currentGroupDef))
            {
                modifyParameterGroup(current);
            }
        }
        
        // The full group list is always returned, whether or not anything changed.
        return addParameterGroupData(requestDocument, new PropertyBag());
    }

    /**
     * Checks for equality within two parameter groups
     * @param current
     * @param currentDef group definition to compare the ParameterGroupData against
     * @return false if any field differs in the two parameter groups
     */
    private boolean equalParameterGroups(ParameterGroupData current,
        ParameterGroupDefinition currentDef) 
    {
        if ( !$assertionsOff )
        {
            if ( current.getUUID() != currentDef.getUUID() )
            {
                throw new AssertionError();
            }
        }
        
        // Check group type
        if ( !CloneUtil.equalObjects(current.getGroupType(), currentDef.getGroupType()))
        {
            return false;
        }
        
        // Check mutually exclusive state
        if ( current.isMutuallyExclusive() != currentDef.isMutuallyExclusive() )
        {
            return false;
        }
        
        // Check title and promptText
        if ( !CloneUtil.equalObjects(current.getTitle(), currentDef.getTitle()))
        {
            return false;
        }
        if ( !CloneUtil.equalObjects(current.getPromptText(), currentDef.getPromptText()))
        {
            return false;
        }
        
        // Check parameter fields
        int count = current.getParameterStrings().size();
        // Parameter lists must match name for name in the same order, so a reordering counts as a
        // change.
        if ( count != currentDef.getParameters().size() )
        {
            return false;
        }
        for ( int x = 0 ; x < count; x++ )
        {
            String currentString = current.getParameterStrings().get(x);
            ParameterFieldDefinition currentParm = currentDef.getParameters().get(x);
            if ( !currentString.equals(currentParm.getName()) )
            { 
                return false;
            }
        }
        
        // Everything was equal
        return true;
    }
    
    /**
     * Adds a parameter field to a given index within the parameter group 
     * @param request
     * @returns a PropertyBag containing the new ParameterGroupData list
     */
    public PropertyBag handleAddParameterToGroupDefinition(PropertyBag request)
    {
        if ( ( !request.containsKey("ParameterField") ||
               !request.containsKey("ParameterGroup") || 
               !request.containsKey("ParameterIndex") ) &&
             !$assertionsOff)
        {
            throw new AssertionError("Failed to add parameter to group definition");
        }

        String parameterName = request.getStringValue("ParameterField");
        ParameterGroup group = (ParameterGroup)request.get("ParameterGroup");
        
        if (group.getGroupType() == IParameterGroupBase.GroupType.Cascading)
        {
            // The only way parameters can be explicitly added is to a cascading group
            int parameterIndex = request.getIntValue("ParameterIndex");
            ParameterFieldDefinition parm = getParameterFieldDefinition(parameterName);
            ParameterGroupDefinition def = getPromptManager().getParameterGroupDefinition(group.getUUID());
            if (def == null)
            {
                def = ParameterGroupDefinition.makeParameterGroupDefinition(group, requestDocument.getReportDefinition());
            }
            
            List /* ParameterFieldDefinition */ parms = new ArrayList/* ParameterFieldDefinition */(def.getParameters());
            // An index below zero or past the end appends instead of failing. With two parameters,
            // index 0 inserts first, while index 2 or 5 appends. The list is a copy, so the group
            // changes only when setParameters runs.
            if ( parameterIndex < 0 || parameterIndex > parms.size())
            {
                parms.add(parm);
            }
            else
            {
                parms.add(parameterIndex, parm);
            }
            
            def.setParameters(parms);
        }
        else
        {
            // This is not an acceptable group, ignore.
            if ( !$assertionsOff )
            {
                throw new AssertionError("Parameters should only be explicitly added to Cascading Parameter Groups");
            }
        }
        return addParameterGroupData(requestDocument, new PropertyBag());
    }
    
    /**
     * Given a ParameterGroupData object, translates to list of ParameterFieldDefinitions
     * The ordering of the returned list is the same as the ordering of the strings within the ParameterGroupData.
     * If any parameter name can not be found, this method will thrown an exception.
     * @param groupData
     * @return list of ParameterFieldDefinitions
     */
    private List /* ParameterFieldDefinition */ getParameterFieldDefinitions(ParameterGroupData groupData)
        throws ReportModificationException
    {
        List /* ParameterFieldDefinition */ parms = new ArrayList();
        Iterator i = groupData.getParameterStrings().iterator();
        while (i.hasNext())
        {
            String longName = (String)i.next();
            
            ParameterFieldDefinition parm = getParameterFieldDefinition(longName);

            if ( parm != null )
            {
                parms.add(parm);
            }
            else
            {
                // One unknown name fails the whole translation, and no partial list is returned.
                throw new ReportModificationException("JRC00004071", "", ReportDefinitionResources.getFactory(), "ParameterFieldNotFound");
            }
        }
        return parms;
    }
        
    /**
     * Request method for handling reordering of all parameter group definitions.
     * @param request containing a list of parameter group UUIDs
     */
    public void handleReorderParameterGroupDefinition(ModifyObjectRequest request)
    {
        List/*<UUID>*/ uuidList = (List/*<UUID>*/)request.getReqObject();
        // A false result from setParameterGroupDefinitionOrder is reported only with assertions
        // enabled; otherwise it is ignored.
        if ( !getPromptManager().setParameterGroupDefinitionOrder(uuidList) && !$assertionsOff)
        {
            throw new AssertionError("Failed to reorder ParameterGroupDefinitions: Invalid UUID List provided");
        }
    }
    

    /**
     * Adds an empty parameter group definition to the prompt manager.
     * @param group
     * @return newly created parameter group definition
     */
    private ParameterGroupDefinition makeEmptyParameterGroupDefinition(ParameterGroup group)
    {
        return ParameterGroupDefinition.makeParameterGroupDefinition(group, requestDocument.getReportDefinition());
    }
    
    /**
     * Returns prompt manager for the report being handled.
     * @return prompt manager
     */
    private IPromptManager getPromptManager()
    {
        return requestDocument.getReportDefinition().getPromptManager();
    }

    /**
     * Convenience method for retrieving the ParameterGroup object from Request types
     * @param request
     */
    private ParameterGroup getParameterGroup(RequestBase request)
    {
        return (ParameterGroup)request.getReqObject();
    }
    
    /**
     * Convenience method for retrieving the ParameterGroupDefinition object from Request types
     * @param request
     */    
    private ParameterGroupDefinition getParameterGroupDefinition(RequestBase request)
    {
        return getParameterGroupDefinition(getParameterGroup(request));
    }
      
    /**
     * Convenience method for retrieving the ParameterGroupDefinition object using a argument.
     * This method will return null if no parameter group definition can be found with the UUID passed in.
     * @param group
     * @returns ParameterGroupDefinition associated with the argument, or null if not found.
     */    
    private ParameterGroupDefinition getParameterGroupDefinition(IParameterGroupBase group)
    {
        return getPromptManager().getParameterGroupDefinition(group.getUUID());
    }

    /**
     * Returns a list of all UUIDs in the order of the definitions as they appear in the
     * list in the prompt manager. 
     * @return List of UUIDs of all parameter group definitions
     */
    private List<UUID> getParameterGroupDefinitionOrder()
    {
        List order = new ArrayList();
        List /* <ParameterGroupDefinition> */ definitions = getPromptManager().getParameterGroupDefinitions();
        Iterator i = definitions.iterator();
        while (i.hasNext())
        {
            ParameterGroupDefinition current = (ParameterGroupDefinition)i.next();
            order.add(current.getUUID());
        }
        return order;
    }

    /**
     * Returns the argument PropertyBag after potentially having the ParameterGroupData PropertyBag added to it. 
     * The ParameterGroupData PropertyBag will only be added if there has been a prior change that has not been addressed
     * @param doc
     * @param response
     * @return response with ParameterGroupData propertyBag inserted into it.
     */
    static PropertyBag addParameterGroupDataIfChanged(ReportDocument doc, PropertyBag response)
    {
        return addParameterGroupDataInternal(doc, response, false);
    }
    
    /**
     * Returns the argument PropertyBag after having the ParameterGroupData PropertyBag added to it. 
     * @see #addParameterGroupDataIfChanged(ReportDocument, PropertyBag) for alternate method
     * @param doc
     * @param response
     * @return response with ParameterGroupData PropertyBag inserted into it.
     */
    static PropertyBag addParameterGroupData(ReportDocument doc, PropertyBag response)
    {
        return addParameterGroupDataInternal(doc, response, true);
    }


    /**
     * Returns PropertyBag with the ParameterGroupData PropertyBag added.
     * @see #addParameterGroupDataIfChanged(ReportDocument, PropertyBag) and #addParameterGroupData(ReportDocument, PropertyBag) for alternate methods
     * @param doc
     * @param response
     * @param forceReturn true if you want to force the adding of ParameterGroupData PropertyBag
     * @return response with ParameterGroupData PropertyBag inserted into it if necessary
     */
    private static PropertyBag addParameterGroupDataInternal(ReportDocument doc, PropertyBag response, boolean forceReturn)
    {
        IPromptManager promptManager = doc.getReportDefinition().getPromptManager();
        // Add the parameter group data if it has changed or if forced
        if (promptManager.isChangedParameterGroupDefinitions(true) || forceReturn)
        {
            // Build up new list of ParameterGroupData PropertyBags for the client
            List /* <ParameterGroupData> */ groupDataList = buildParameterGroupsData(promptManager);
            response.put("ParameterGroups", groupDataList);
        }

        return response;
    }


    /**
     * Returns a list of ParameterGropuData for all parameter group definitions.
     * @param promptManager
     * @returns a list of ParameterGroupData
     */
    private static List /* <ParameterGroupData> */ buildParameterGroupsData(IPromptManager promptManager)
    {
        // Build up new list of ParameterGroupData PropertyBags for the client
        List groupDataList = new ArrayList();
        List /* <ParameterGroupDefinition> */ definitions = promptManager.getParameterGroupDefinitions();
        Iterator i = definitions.iterator();
        while (i.hasNext())
        {
            ParameterGroupDefinition currentGroupDef = (ParameterGroupDefinition)i.next();

            // Build up the parameter list for the group 
            List /* <String> */ parms = new ArrayList();

            Iterator k = currentGroupDef.getParameters().iterator();
            while ( k.hasNext())
            {
                ParameterFieldDefinition currentParm = (ParameterFieldDefinition)k.next();

                // Each group lists its parameters by name in stored order. This is the form that
                // equalParameterGroups and getParameterFieldDefinitions read back.
                parms.add(currentParm.getName());
            }

            // Build up the new ParameterGroupData object
            ParameterGroupData newGroupData = new ParameterGroupData(
                currentGroupDef.getGroupType(), 
                currentGroupDef.getUUID(), 
                currentGroupDef.getTitle(), 
                currentGroupDef.getPromptText(), 
                currentGroupDef.isMutuallyExclusive(),
                parms);

            groupDataList.add(newGroupData);
        }
        return groupDataList;
    }

    /**
     * Modifies the parameter groups definitions listed within the arguments.
     * @param current
     */
    private void modifyParameterGroup(ParameterGroupData current) 
        throws ReportModificationException
    {
        ParameterGroupDefinition groupDef = getParameterGroupDefinition(current);   
        // Title and prompt text are set before the parameter names are resolved. An unknown name
        // therefore throws after those two have already changed.
        groupDef.setTitle(current.getTitle());
        groupDef.setPromptText(current.getPromptText());
        groupDef.setParameters(getParameterFieldDefinitions(current));
        groupDef.setMutuallyExclusive(current.isMutuallyExclusive());
    }

	public ParameterFieldDefinition doParameterField(IParameterField iFld)
			throws CrystalException {
		// This overload always adds a new definition and never modifies an existing one.
		return doParameterField(iFld, true);
	} 

 
}
