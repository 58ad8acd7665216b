package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.CommandLogHelper;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;

import org.apache.log4j.Logger;

/**
 * This is a Command that models a request to change the parameter current value. This is considered reversible, ie undoable. 
 */
public class ModifyParameterCurrentValueCommand extends DataEngineCommand 
{

  private static String commandName = "ModifyParameterCurrentValueCommand";
  private static Logger logger      = Logger.getLogger("com.dranetor.reports.dataengine.ModifyParameterCurrentValueCommand");

  /**
   * The name of the parameter
   * <p>Format: non-null String</p>
   */
  private final String parameterName;
  
  /**
   * The parameter new values
   * <p>Format: ParameterValues, null when the values are to be removed</p>
   */
  private final ParameterValues currentParamValues;
  

  //private members used while performing
  private ParameterFieldDefinition parameterField;
  private ParameterValues originalCurrentValues;
  
  // flags to help with when parameter is optional
  private boolean neededValueForOptionalParameter;
  private boolean valueSetForOptionalParameter;

  /**
   * Factory method for ModifyParameterCurrentValueCommand.
   *
   * @param reportDocument an non-null instance of ReportDocument
   * @param parameterName the name of the parameter
   * @param currentWrapValues set of discrete or range values
   * @exception ParameterException if reading the values fails.
   */
  public static Command CreateCommand(ReportDocument reportDocument, 
                                      String parameterName,
                                      ParameterValues currentWrapValues)
    throws ParameterException
  {
    // Callers must pass non-null values; removing all values goes through
    // CreateRemoveParameterValuesCommand, which passes null instead.
    assert (reportDocument!=null && parameterName!=null && currentWrapValues!=null);
    
    if (logger.isEnabledFor(logPriority))
    {
      String[] parametersDescription;
      // A value set that is marked as set but holds no values is logged as one null entry. The
      // description therefore always has the name plus at least one value line.
      if(currentWrapValues.isCurrentValueSet() && currentWrapValues.getNCurrentValues() ==0)
      {
        parametersDescription = new String[2];
        parametersDescription[0] = "parameterName="+parameterName;
        parametersDescription[1] = "parameter value #"+1+"="+null;
      }
      else
      {
        // One slot for the name, then one per value. For example, 3 values give 4 entries, with
        // value #1 stored at index 1.
        parametersDescription = new String[1+currentWrapValues.getNCurrentValues()];
          parametersDescription[0] = "parameterName="+parameterName;
          StringBuilder sb = new StringBuilder();
          for (int i=0; i<currentWrapValues.getNCurrentValues(); i++)
          {
            CrystalValue currentConvertedValue = currentWrapValues.getNthConvertedValue(i);
            // The builder is reused across iterations, so it is reset here to keep each entry to
            // its own value.
            sb.setLength(0);
            sb.append("parameter value #");
            sb.append(i+1);
            sb.append("=");            
            if (currentConvertedValue==null)
            {
              sb.append("null");
            }
            else
            {
              sb.append(currentConvertedValue.toString());
            }
            parametersDescription[1+i] = sb.toString();
          }
       }
      // Creation is logged twice: before construction with no command and a true flag, then after
      // it with the built command and a false flag.
      CommandLogHelper.LogCreation(logger, logPriority, commandName, 
              null, true, reportDocument, parametersDescription);
    }
    
    ModifyParameterCurrentValueCommand command = new ModifyParameterCurrentValueCommand(reportDocument, parameterName,currentWrapValues);
  
    if (logger.isEnabledFor(logPriority))
    {
      CommandLogHelper.LogCreation(logger, logPriority, commandName, 
              command, false, reportDocument, null);
    }
    
    return command;
  }

  /**
   * Factory method for creating a command that will remove all the parameter values
   */
  public static Command CreateRemoveParameterValuesCommand(ReportDocument reportDocument, String parameterName)
  {
    if (logger.isEnabledFor(logPriority))
    {
      String[] parametersDescription = new String[1];
        parametersDescription[0] = "Removing Parameter Values: parameterName="+parameterName;
        CommandLogHelper.LogCreation(logger, logPriority, commandName, 
                  null, true, reportDocument, parametersDescription);
    }
    
    // Null values mark this as a removal. perform skips validation for it, and setNewValues
    // substitutes an empty set.
    ModifyParameterCurrentValueCommand command = new ModifyParameterCurrentValueCommand(reportDocument, parameterName, null);
    
    if (logger.isEnabledFor(logPriority))
    {
      CommandLogHelper.LogCreation(logger, logPriority, commandName, 
            command, false, reportDocument, null);
    }
    
    return command;
  }

  private ModifyParameterCurrentValueCommand(ReportDocument reportDocument,
                                             String parameterName,
                                             ParameterValues currentParamValues)
  {
    super(reportDocument, commandName);
    
    this.parameterField = null;
    this.originalCurrentValues = null;
    this.parameterName = parameterName;
    this.currentParamValues = currentParamValues;
    
    // flags to help with when parameter is optional
    this.neededValueForOptionalParameter = false;
    this.valueSetForOptionalParameter = false;
  }
  
  /**
   * @see com.dranetor.reports.common.Command#setup()
   */
  protected void setup()
  {
    if (logger.isEnabledFor(logPriority))
    {
      CommandLogHelper.LogSetup(logger, logPriority, commandName, 
                                this, true, document);
    }
    
    // Get the FieldDefinition
    parameterField = document.getReportDefinition().getFieldManager().findParameterFieldDef(parameterName);
    // An unknown name fails setup. perform and undo both dereference parameterField, so they rely
    // on setup having succeeded.
    if (parameterField==null)
    {
      String[] placeHolders = { parameterName };
      throw new GeneralException(
        "JRC00000203", 
        "",
        DataEngineResources.getFactory(),
        "InvalidParameterName", 
        placeHolders);
    }

    // See if we currently have a set of values.
    DataSourceParameters dsParams = getDataSourceParameters();
    ParameterValues currentValues = dsParams.findParameterValue(parameterField);
    // If no values are stored yet, an empty set is registered. This keeps findParameterValue
    // non-null for setNewValues, which calls isCurrentValueSet on the result.
    if (currentValues == null)
    {
      // don't need a 'real' set of values here as this is being used only for 'undo'   
      currentValues = new ParameterValues(parameterField);
      dsParams.addParameterValue(currentValues);
    }
    // undo hands this same object back to setParameterValues, so it is never null once setup has
    // run.
    originalCurrentValues = currentValues;
    
    if (logger.isEnabledFor(logPriority))
    {
      CommandLogHelper.LogSetup(logger, logPriority, commandName, 
                                this, false, document);
    }
  }

  /**
   * Perform the command
   * 
   * @see com.dranetor.reports.common.Command#perform()
   */
  protected void perform()
  {
    // Verify the new values, then set them to the parameter field
    try
    {
      if (currentParamValues != null)
      {
        // Validation runs before setNewValues, so invalid values fail the command before any view
        // state or parameter state is changed.
        parameterField.verifyParameterValuesAreValid(currentParamValues.getConvertedValues());
      }
      setNewValues(false);
    }
    catch (ParameterException pex)
    {
      throw new GeneralException("", pex);
    }
  }

  /**
   * 
   * @see com.dranetor.reports.common.Command#canUndo()
   */
  public boolean canUndo()
  {
    // Every instance reports itself as undoable, including removals.
    return true;
  }

  /**
   * 
   * @see com.dranetor.reports.common.Command#undo()
   */
  protected void undo()
  {
    // Remove the new values, and add back the current ones.
    setNewValues(true);
  }  
  
  
  /**
   * Checks for a DataSourceParameters object in the viewstate and creates it if necessary.
   */
  private DataSourceParameters getDataSourceParameters() 
  {
    ViewState viewState = null;
    try
    {
      DataSourceManager dsMgr = (DataSourceManager)document.getDataSourceManager();
      ViewStateController stateController = dsMgr.getViewStateController();
      // The view state is looked up on the main report document even when this command targets a
      // subreport.
      viewState = stateController.getViewState(document.getMainReportDocument(), true, true);
    }
    catch (DataEngineException dex)
    {
      // A failure is logged and rethrown unchecked, since callers of setup and perform expect no
      // checked exception.
      logger.error("ViewState could not be created");
      throw new GeneralException("", dex);
    }
    
    // get the data source parameters from this view state.
    return getDataSourceParameters(viewState);
  }
  
  /**
   * Gets a <code>DataSourceParameters</code> from the supplied view state.  If none 
   * exists then create one.  Should only create if this is a sub report, in which case 
   * this will be picked up by getDataSourceParameters() on the subsequent call.
   * @param viewState the view state to query.
   * @return the data source parameters.
   */
  private DataSourceParameters getDataSourceParameters(ViewState viewState)
  {
    ReportParameters reportParameters = viewState.getReportParameters();
    DataSourceParameters dataSourceParameters = reportParameters.fetchDataSourceParameters(document);
    if (dataSourceParameters == null)
    {
      // A missing entry is expected only for a subreport whose view state belongs to the main
      // document.
      assert ((reportParameters.getPrimaryDocument().isMainDocument()) && !document.isMainDocument());
      reportParameters.addDataSourceParameters(new DataSourceParameters(document, null), null);
      // The entry is fetched again after adding it, so the caller gets the instance that is
      // actually registered.
      dataSourceParameters = reportParameters.fetchDataSourceParameters(document);
    }
    return dataSourceParameters;
  }
  
  /**
   * Removes the old set of values, and replaces it with the new set.
   */
  private void setNewValues(boolean undo)
  {
    DataSourceManager dsMgr = (DataSourceManager)document.getDataSourceManager();
    ViewStateController stateController = dsMgr.getViewStateController();

    // Remove drill-down and alert view states so that the changes take effect.
    stateController.removeDrillDownAndAlertViewStates();

    ParameterManager pm = (ParameterManager)dsMgr.getParameterManager();

    // Get the current values for this parameter and remove them, replacing with new or undo ones
    DataSourceParameters dsParams = getDataSourceParameters();
    ParameterValues currentValues = dsParams.findParameterValue(parameterField);

    // remember the previous state of an optional parameter for undo
    if (parameterField.isOptional() && !undo)
    {
      // This snapshot is taken only on perform. undo reads it back, so undo is correct only after
      // perform has run.
      neededValueForOptionalParameter = pm.getParametersThatNeedValues().contains(parameterField);
      valueSetForOptionalParameter = currentValues.isCurrentValueSet();
    }
    
    boolean leaveRunTimeParamsAlone = false;
    // Undo restores the values captured in setup. Perform applies the new values, which are null
    // only for a removal.
    ParameterValues newParamValues = undo? originalCurrentValues : currentParamValues;
    if (newParamValues == null)
    {
      // no values given: use an empty set
      newParamValues = new ParameterValues(parameterField);
    }
    else
    {
      // if this is the first time a value is being set for an optional parameter, leave any 
      // run-time values alone, but otherwise, optional or not, always reset
      if (parameterField.isOptional() && (!undo || valueSetForOptionalParameter))
      {
        // This is true for an optional parameter on perform with values, and on undo only if a
        // value was set before perform. Removals and non-optional parameters always reset run-time
        // values.
        leaveRunTimeParamsAlone = true;
      }
    }
    
    // leave run-time params alone except if doing undo of a null value, which in the case of 
    // a parameter that is optional will restore the runtime values
    dsParams.setParameterValues(newParamValues, leaveRunTimeParamsAlone);

    // Add set to any ViewState that may exist for this DocumentInstance
    if (!document.isMainDocument())
      {
        // A subreport's values are also pushed into every view state whose view document is this
        // document; duplicates are pruned afterwards.
        ViewState[] viewStates = stateController.getViewStates().toArray(new ViewState[0]);
        for (ViewState viewState : viewStates) {

          // The ViewState that has been attached to this parameter's document
          if (viewState.getViewDocument() == document) {

            // get the data source parameters from this view state
            dsParams = getDataSourceParameters(viewState);
            dsParams.setParameterValues(newParamValues, leaveRunTimeParamsAlone);
          }
        }
        stateController.removeDuplicateViewStates();
      }

    // Mark that new values have been set.
    pm.setNewValuesHaveBeenSet(true);
    // For optional parameters the needs-value flag comes from the perform snapshot on undo, and
    // otherwise from whether values were supplied. Emptiness of the set is not consulted.
    if (parameterField.isOptional())
    {
      if (undo)
      {
        // set state of parameter based on whether or not it corresponds to previous state
        if (neededValueForOptionalParameter)
        {
          pm.setParameterNeedsValue(parameterField);
        }
        else
        {
          pm.setParameterHasValue(parameterField);
        }
      }
      else
      {
        if (currentParamValues == null)
        {
          pm.setParameterNeedsValue(parameterField);
        }
        else
        {
          pm.setParameterHasValue(parameterField);
        }
      }
    }
    else
    {
      // A non-optional parameter with no converted values, such as after a removal, is marked as
      // needing a value.
      if (newParamValues.getConvertedValues().isEmpty())
      {
        pm.setParameterNeedsValue(parameterField);
      }
      else 
      {
        pm.setParameterHasValue(parameterField);
      }
    }
  }

}
