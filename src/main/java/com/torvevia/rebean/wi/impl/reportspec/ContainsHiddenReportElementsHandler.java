package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.DataHide;

/**
 * Cet implémentation de ILEHandler regarde si un document contient
 * des ReportElements cachés.
 * 
 * Pour cela on vérifie :
 * - la valeur de la propriété hide
 * - la valeur de l'expression de la propriété hide
 * - la valeur de la propriété hideIfEmpty sur les data blocks.  
 * 
 */
public class ContainsHiddenReportElementsHandler
extends BasicVisitorHandler
{
    /**
     * The flag only ever goes from false to true; later visits cannot clear it, so use one handler
     * per scan.
     */
    private boolean containsHiddenObject = false;

    public void handle(IReportElement element)
    {
        IPropertyValue pVal = element.getPropertyByName("hide");
        // Every report element must carry a boolean "hide" property; a missing property or null
        // value throws NullPointerException here.
        if ((Boolean) pVal.getValue() == true)
        {
            containsHiddenObject = true;
        }
        else
        {
            // A hide expression counts as hidden whatever it evaluates to, since its result is not
            // computed here.
            IFormula f = pVal.getExpression();
            if (f != null)
            {
                containsHiddenObject = true;
            }
        }
    }

    public void handle(IDataBlock dataBlock)
    {
        DataHide dh = dataBlock.getHide();
        if (dh == DataHide.IFEMPTY)
        {
            containsHiddenObject = true;
        }
    }

    public boolean containsHiddenObjects()
    {
        return containsHiddenObject;
    }
}
