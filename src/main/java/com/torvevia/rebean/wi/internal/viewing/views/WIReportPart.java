package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Report;
import com.torvevia.rebean.wi.ReportPart;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.viewing.reports.WIReport;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.model.viewing.IReportPart;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;

/** A ReportPart wrapper on {@link com.torvevia.rebean.wi.model.viewing.IReportPart} */
@WrapperOf
({
    IContext.class,
    IDocumentInstance.class,
    IReportPart.class
})
public class WIReportPart extends AbstractContextedObjectWrapper<IReportPart, WIReportPart> implements ReportPart
{
    // Injected after construction. getReport asserts that it has been set.
    @Inject private IReportMapService reportMapService = null;

    /**
     * {@inheritDoc}
     * @throws IllegalStateException if this object is in an invalid state.
     */
    public Report getReport()
    {
        assert null != getWrapped();
        assert null != reportMapService;
        
        // Linear search of the document's report map for the node whose ID equals this part's
        // report ID. The first match wins.
        for (IReportNode node : reportMapService.getReportMap(getCtx(), getDoc()))
        {
            if (getWrapped().getReportID().equals(node.getID()))
            {
                return Rebean3.getSimpleWrapper(WIReport.class, getCtx(), getDoc(), node);
            }
        }
        
        // No report in the map carries this part's report ID.
        return null;
    }

    /**
     * {@inheritDoc}
     * @throws IllegalStateException if this object is in an invalid state.
     */
    public String getTemporaryReference()
    {
        assert null != getWrapped();
        return getWrapped().getTemporaryReference();
    }

    /**
     * {@inheritDoc}
     * @throws IllegalStateException if this object is in an invalid state.
     */
    public String getUniqueReference()
    {
        assert null != getWrapped();
        // The unique reference is the part's permanent one, not the temporary one.
        return getWrapped().getPermanentReference();
    }
}
