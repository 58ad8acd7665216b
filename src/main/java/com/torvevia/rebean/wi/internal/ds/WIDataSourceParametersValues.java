/*
 * Adapts a list of data-source parameters, kept with a context and a document instance, to the
 * DataSourceParameterValues interface. The count and indexed access read the wrapped list
 * directly, and each value comes back wrapped as a WIDataSourceParameterValue. The owning data
 * provider is found by taking the provider id of the first parameter and searching the workspace's
 * data providers for a matching ID.
 */
package com.torvevia.rebean.wi.internal.ds;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.DataSourceParameterValue;
import com.torvevia.rebean.wi.DataSourceParameterValues;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.dp.DataProviderWrapperHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.List;

/**
 * IDataSourceParameterValues<List<Parameter>> wrapper
 */
@WrapperOf(
    { IContext.class, IDocumentInstance.class, List.class})
public class WIDataSourceParametersValues extends AbstractContextedObjectWrapper<List<Parameter>,
WIDataSourceParametersValues> implements DataSourceParameterValues
{
    @Override
    public int getCount()
    {
        return getWrapped().size();
    }

    @Override
    public DataProvider getDataProvider()
    {
        List<Parameter> keyDates = getWrapped();
        // Only the first parameter's provider id is used. A null or empty list skips the search
        // and yields null.
        if (null != keyDates && 0 < keyDates.size())
        {
            String DpId2Find = keyDates.get(0).getDpId();
            WorkspaceService workspaceService = Core.getService(
                WorkspaceContextualService.class, getCtx());
            List<com.sap.sl.dataprovider.DataProvider> listDP = workspaceService
                .getDataProviders(getWorkSpace());
            // Returns the wrapper for the first provider whose ID equals the id. With no match the
            // loop ends and null is returned.
            for (com.sap.sl.dataprovider.DataProvider curDP : listDP)
                if (curDP.getID().equals(DpId2Find))
                    return Rebean3.getWrapper(DataProviderWrapperHandler.class, getCtx(),
                        getDoc(), curDP);
        }

        return null;
    }

    @Override
    public DataSourceParameterValue getValue(int index)
    {
        // The index is checked against the wrapped list before get is called.
        Check.isInRange(index, "index", getWrapped()); //$NON-NLS-1$
        return Rebean3.getSimpleWrapper(WIDataSourceParameterValue.class, getCtx(),
            getDoc(), getWrapped().get(index));
    }
}
