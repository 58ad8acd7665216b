package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReport;

/**
 * Provide a method that visit <code>IReport</code> and 
 * remove page setting on report property if that property is a <code>IPage</code>
 * and the page is not in the page dictionary.
 * 
 * @see #handle(IReport)
 */
public class SinglePageSettingCleanVisitor extends RSErrorResolver
{
    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver#handle(com.torvevia.rebean.wi.internal.rom.IReport)
     */
    public void handle( IReport report )
    {
        IPageDict dict = report.getDocument().getPageDictionary();
        
        // With no page dictionary there is nothing to check the page against, so the report keeps
        // its page property.
        if (dict == null) return;
        
        // A report that has no page property at all has nothing to clean.
        IPropertyValue page = report.getPropertyByName("page");
        Object ref = page == null ? null : page.getValue();
        
        if (ref instanceof IReferenceValue)
        {
            IDesignElement ipage = ((IReferenceValue)ref).getDesignElement();
            if( ipage instanceof IPage )
            {
                // A page reference that points outside the dictionary is removed from the report.
                // Values that are not IPage references are left untouched.
                if( !dict.getPages().contains(ipage) )
                {
                    report.removePropertyByName("page");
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
