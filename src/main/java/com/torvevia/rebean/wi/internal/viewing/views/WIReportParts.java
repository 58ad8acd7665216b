package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.ReportPart;
import com.torvevia.rebean.wi.ReportParts;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportPart;
import com.torvevia.rebean.wi.model.viewing.IReportPartsOutput;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.google.inject.Inject;

import java.util.List;

/** A ReportParts wrapper on {@link com.torvevia.rebean.wi.model.viewing.IReportPartsOutput} */
@WrapperOf
({
    IContext.class,
    IDocumentInstance.class,
    IReportPartsOutput.class
})
public class WIReportParts extends AbstractContextedObjectWrapper<IReportPartsOutput, WIReportParts> implements ReportParts
{
    //==============================
    // Members
    //==============================
    
    @Inject private final IReportEngineOutputService outputService = null;
    // Set through setOutputFormatType. getView switches on its value, so it must be set before
    // getView is called.
    private OutputFormatType outputFormatType;
    
    //==============================
    // Accessors
    //==============================

    /**
     * The count of report parts.
     * @return an integer.
     * @throws IllegalStateException if this object is in an invalid state.
     */
    public int getCount()
    {
        assert null != getWrapped();
        return getWrapped().getReportPart().size();
    }
    
    /**
     * Get a report part by index.
     * @param index in the required report part.
     * @return a <code>ReportPart</code>.
     * @throws IllegalArgumentException if <code>index</code> is out of range.
     * @throws IllegalStateException if this object is in an invalid state.
     */
    public ReportPart getItem(final int index)
    {
        assert null != getWrapped();
        List<IReportPart> parts = getWrapped().getReportPart();
        
        // Validates the index against the list bounds before get(index).
        Check.isInRange(index, "index", parts);
        
        return Rebean3.getSimpleWrapper(WIReportPart.class, getCtx(), getDoc(), parts.get(index));
    }
    
    /**
     * Get a report part by reference.
     * @param reference of the required report part, as returned by the <code>getTemporaryReference()</code>
     * or <code>getUniqueReference()</code> methods on <code>ReportPart</code> objects.
     * @return a <code>ReportPart</code>, or null, if none is found for this reference.
     * @throws IllegalArgumentException if <code>reference</code> is null.
     * @throws IllegalArgumentException if <code>reference</code> is empty.
     * @throws IllegalStateException if this object is in an invalid state.
     */
    public ReportPart getItem(final String reference)
    {
        Check.isNotNull(reference, "reference");
        Check.isNotEmpty(reference, "reference");
        
        assert null != getWrapped();
        
        for (IReportPart part : getWrapped().getReportPart())
        {
            // Either kind of reference matches. Parts are scanned in list order, and the first
            // match is returned.
            if ((reference.equals(part.getPermanentReference())) || (reference.equals(part.getTemporaryReference())))
            {
                return Rebean3.getSimpleWrapper(WIReportPart.class, getCtx(), getDoc(), part);
            }
        }
        
        return null;
    }
    
    /**
     * {@inheritDoc}
     * @throws IllegalStateException if this object is in an invalid state.
     */ 
    public Object getView()
    {
        assert null != getWrapped();
        assert null != outputService;
        Object viewClass = null;

        // Values are those returned by OutputFormatType.value()
        switch (outputFormatType.value())
        {
            // Codes 1, 2, 5, 8, 9, 10 and 11 all get a binary view over the same blob.
            case OutputFormatType._PDF:
            case OutputFormatType._XLS:
            case OutputFormatType._XLSDataCentric:
            case OutputFormatType._XLSX:
            case OutputFormatType._XLSXDataCentric:
            case OutputFormatType._TEXT:
            case OutputFormatType._CSVRO:
                viewClass = Rebean3.getSimpleWrapper(WIBinaryView.class, getCtx(), getDoc(), outputService.getBlob(getCtx(), getDoc(), getWrapped().getBlobID()));
                break;
            // Codes 3 and 7 get an HTML view over the blob. The view is then told the format and
            // that it renders a report part.
            case OutputFormatType._DHTML:
            case OutputFormatType._MHTML:
                viewClass = Rebean3.getSimpleWrapper(WIHtmlView.class, getCtx(), getDoc(), outputService.getBlob(getCtx(), getDoc(), getWrapped().getBlobID()));
                assert viewClass instanceof WIHtmlView;
                WIHtmlView htmlView = (WIHtmlView)viewClass;
                htmlView.setOutputFormat(outputFormatType);
                htmlView.setGenerateReportPart(true);
                break;
            // Code 4 gets an XML view over the blob.
            case OutputFormatType._XML:
                viewClass = Rebean3.getSimpleWrapper(WIXmlView.class, getCtx(), getDoc(), outputService.getBlob(getCtx(), getDoc(), getWrapped().getBlobID()));
                break;
            // Any other code leaves viewClass null. When assertions are disabled, null is
            // returned.
            default:
                assert false;
        }

        return viewClass;
    }

    /**
     * {@inheritDoc}
     */
    public void setOutputFormatType(OutputFormatType outputFormat)
    {
        // getView reads this value, so call this first.
        outputFormatType = outputFormat;
    }

}
