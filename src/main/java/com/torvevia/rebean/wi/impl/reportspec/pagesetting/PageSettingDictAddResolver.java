package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReport;

/**
 * Provide a method that visit <code>IReport</code> and 
 * add page set on all reports property into <code>IPageDict</code>
 * if property is a <code>IPage</code>.
 * 
 *
 * @see #handle(IReport)
 */
public class PageSettingDictAddResolver extends RSErrorResolver
{

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver#handle(com.torvevia.rebean.wi.internal.rom.IReport)
     */
    public void handle( IReport report )
    {
        IPageDict dict = report.getDocument().getPageDictionary();
        
        // A document with no page dictionary is skipped, and the report is left as it is.
        if( dict == null ) return;
        
        Object ref = report.getPropertyByName("page").getValue();
        
        // Only a reference that resolves to an IPage is added. Any other kind of page value leaves
        // the dictionary unchanged.
        if( ref instanceof IReferenceValue ) {
            IDesignElement ipage = ((IReferenceValue)ref).getDesignElement();
            if( ipage instanceof IPage ) {
                // Several reports can point to the same page, and this check keeps that page in
                // the dictionary only once.
                if( !dict.getPages().contains(ipage) ) 
                {
                    dict.getPages().add((IPage)ipage);
                }
            }
        }
    }    

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver#throwExceptions()
     */
    @Override
    public void throwExceptions(){
        //nothing
    }    
}
