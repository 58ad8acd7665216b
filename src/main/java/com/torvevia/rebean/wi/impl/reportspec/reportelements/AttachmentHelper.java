/*
 * Static helpers that read and write an element's vertical and horizontal attachment, which is
 * kept in the reference properties v-attach-to and h-attach-to.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;

public class AttachmentHelper
{

    public static IReportElement getVerticalAttachment(IReportElement element)
    {
        IPropertyValue value = element.getPropertyByName("v-attach-to");
        // Resolves the stored reference to its design element. The property value is dereferenced
        // without a null check, so the property must be present.
        return (IReportElement) ((IReferenceValue) (value.getValue())).getDesignElement();
    }

    public static void setVerticalAttachment(IReportElement element, IReportElement attach)
    {
        // Null clears the attachment by removing the property. A non-null element is stored as the
        // property value.
        if (attach == null)
        {
            element.removePropertyByName("v-attach-to");
        }
        else
        {
            element.setPropertyByName("v-attach-to", attach);
        }
    }

    public static IReportElement getHorizontalAttachment(IReportElement element)
    {
        IPropertyValue value = element.getPropertyByName("h-attach-to");
        // The same resolution as in getVerticalAttachment, with the same requirement that
        // h-attach-to be present.
        return (IReportElement) ((IReferenceValue) (value.getValue())).getDesignElement();
    }

    public static void setHorizontalAttachment(IReportElement element, IReportElement attach)
    {
        if (attach == null)
        {
            element.removePropertyByName("h-attach-to");
        }
        else
        {
            element.setPropertyByName("h-attach-to", attach);
        }
    }
}
