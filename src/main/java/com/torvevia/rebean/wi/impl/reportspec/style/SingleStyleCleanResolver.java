/*
 * Error resolver that drops a report element's "style" reference when the referenced IStyle is not
 * among the document's dictionary styles. throwExceptions is overridden to do nothing.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;

/**
 * Resolver that removes the style reference of a report element when the
 * referenced style is not contained in the document's style dictionary.
 */

public class SingleStyleCleanResolver extends RSErrorResolver
{
    
    
    @Override
    public void throwExceptions()
    {
    }

    public void handle(IReportElement element)
    {
        IStyleDict dict = element.getSession().
                getDocument().getStyleDictionary(); 
        
        // Without a dictionary nothing can be checked, so the element is left as it is.
        if (dict == null)
            return ;
        
        Object ref = element.getPropertyByName("style").getValue();
        if (ref instanceof IReferenceValue)
        {
            IDesignElement istyle = ((IReferenceValue)ref).getDesignElement();
            // Non-reference values and references to non-IStyle elements are left untouched; only
            // a dangling IStyle reference is removed.
            if (istyle instanceof IStyle && !dict.getStyles().contains(istyle))
                element.removePropertyByName("style");
        }
    }

}
