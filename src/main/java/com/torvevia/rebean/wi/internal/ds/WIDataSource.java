/*
 * Exposes a data source through the DataSource interface, but only parameter access works. Both
 * getParameters overloads fetch the workspace parameter list and keep the parameters passed by
 * ParametersHelper.filterKeyDateParameters for an optional class name. The result is wrapped in
 * WIDataSourceParameters. Every other accessor and capability query throws
 * NotImplementedException, so callers must be ready for that exception.
 */
package com.torvevia.rebean.wi.internal.ds;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataSourceObjects;
import com.torvevia.rebean.wi.DataSourceParameters;
import com.torvevia.rebean.wi.internal.ParametersHelper;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;

import java.util.List;

/**
 * Wraps the context, the document and the DataSource. getCtx and getWorkSpace supply what
 * getInternalParameters needs.
 */
@WrapperOf({IContext.class,IDocumentInstance.class,DataSource.class})
public class WIDataSource extends AbstractContextedObjectWrapper<DataSource, WIDataSource> implements com.torvevia.rebean.wi.DataSource
{

    // Throws NotImplementedException, as does each metadata getter from here down to getName.
    public synchronized DataSourceObjects getClasses()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public String getComments()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public String getDomainID()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public String getDomainName()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public synchronized DataSourceObjects getHierarchies()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public String getID_2()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public String getLongName()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public int getMaxInListNumber()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public int getMaxRetrievalTime()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public int getMaxRowsRetrieved()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public String getName()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    // Passes a null class name to the shared lookup.
    public DataSourceParameters getParameters()
    {
        return getInternalParameters(null);
    }

    public DataSourceParameters getParameters(String className)
    {
        return getInternalParameters(className);
    }

    // Each call queries the workspace service for the current parameter list rather than keeping
    // one.
    private DataSourceParameters getInternalParameters(String className)
    {
        // Check for parameters
        List<Parameter> parameters = Core.getService(WorkspaceContextualService.class, getCtx()).getParametersList(getWorkSpace());

        // The filtered list is what WIDataSourceParameters later indexes with getCount and
        // getParameter.
        List<Parameter> keyDates = ParametersHelper.filterKeyDateParameters(parameters, null, className);

        return Rebean3.getSimpleWrapper(WIDataSourceParameters.class, getCtx(), getDoc(), keyDates);
    }

    // Throws NotImplementedException.
    public String getUniverseID()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    // This check and each later capability check throw NotImplementedException rather than
    // returning true or false. No feature support can be read from this object.
    public boolean isAdvancedConditionSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isBothOperatorSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isCombinedQuerySupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isConditionObjectValueSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isDuplicateRowSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isExceptOperatorSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isIsNullOperatorSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isMissingRowSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isNotIsNullOperatorSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isRankConditionSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    public boolean isViewSQLSupported()
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

}
