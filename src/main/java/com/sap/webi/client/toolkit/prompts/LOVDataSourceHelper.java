/*
 * Builds a list-of-values helper for a data-source parameter, copying its answer constraints,
 * selection type, data type and optional flag into the inherited LOVHelper state. The short
 * constructor opens a LovProvider through the LovService, picking the overload by whether the
 * parameter provider is a Workspace or a DataProvider. It yields null when the parameter has no
 * list of values, when opening fails, or when the provider is neither type. BW variables report
 * their LOV values as optional.
 */
package com.sap.webi.client.toolkit.prompts;

import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterProvider;
import com.sap.sl.parameter.SapBwVariable;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.workspace.Workspace;
import com.sap.webi.client.toolkit.logger.WILogger;

/**
 * Helper class for prompts coming from a dataSource, like LOV prompt or a bwVariable.
 */
public class LOVDataSourceHelper extends LOVHelper
{
  /**
   * Set once in the constructor from the parameter's runtime type; read only by
   * isLovValuesOptional.
   */
  private boolean _isBwVariable;

  public LOVDataSourceHelper(IContext context, LovProvider lovProvider, ParameterProvider parameterProvider, LovService lovService, ParameterService parameterService,
      Parameter parameter)
  {
    super(context, lovProvider, lovService, parameter.getAnswerInformation().isConstrainedToListOfValues(),
        parameter.getAnswerInformation().getSelectionType(), parameter.getAnswerInformation().getDataType());

    _isBwVariable = (parameter instanceof SapBwVariable) ? true : false;

    setParameterService(parameterService);

    AnswerInformation answerInformation = parameter.getAnswerInformation();
    // A null provider, for example after a failed open, makes hasLov false even when the parameter
    // declares a list of values.
    setHasLov(lovProvider != null && answerInformation.isWithListOfValues());

    setOptional(parameter.isOptional());
  }

  /**
   * Creates the helper, opening a LovProvider for the parameter on the given parameter provider.
   */
  public LOVDataSourceHelper(IContext context, ParameterProvider parameterProvider, LovService lovService, ParameterService parameterService, Parameter parameter)
  {
    // createLovProvider is static because it must run before this(...) completes; a null result is
    // handled by the hasLov check.
    this(context, createLovProvider(lovService, parameterProvider, parameter), parameterProvider, lovService, parameterService, parameter);
  }

  @Override
  public boolean isLovValuesOptional()
  {
    boolean isLovValuesOptional = super.isLovValuesOptional();
    if(!isLovValuesOptional)
    {
      // For example, a mandatory SapBwVariable gives false from super, then true here.
      isLovValuesOptional = _isBwVariable;
    }
    return isLovValuesOptional;
  }

  @Override
  public void free()
  {
    super.free();
  }

  private static LovProvider createLovProvider(LovService lovService, ParameterProvider parameterProvider, Parameter parameter)
  {
    if(!parameter.getAnswerInformation().isWithListOfValues())
    {
      return null;
    }

    try
    {
      if (parameterProvider instanceof Workspace)
      {
        return lovService.open((Workspace) parameterProvider, parameter);
      }
      else if (parameterProvider instanceof DataProvider)
      {
        return lovService.open((DataProvider) parameterProvider, parameter);
      }
    }
    catch (Exception e)
    {
      // The error is logged and not rethrown, so construction still succeeds without a LOV.
      WILogger.error(parameter, e, "Failed to create a lov provider on parameter:", parameter.getIdentifier());
      return null;
    }

    return null;
  }

}
