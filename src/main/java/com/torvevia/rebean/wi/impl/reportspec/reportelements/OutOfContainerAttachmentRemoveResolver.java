/*
 * Repairs attachments rather than reporting them: for each visited element, a vertical or
 * horizontal attachment to an element with a different parent (compared by reference) or a
 * different row or column is removed, and the matching attach type is set to NONE. throwExceptions
 * does nothing, so this resolver raises no error.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;

/**
 * Checks that each element's attachment is in the same container and at the same
 * cell position as the element; otherwise the attachment is cleared.
 */
public class OutOfContainerAttachmentRemoveResolver extends RSErrorResolver{
    
    public void handle(IReportElement element){
        IReportElement vattachelem = AttachmentHelper.getVerticalAttachment(element);
        IReportElement hattachelem = AttachmentHelper.getHorizontalAttachment(element);
        // The element and each of its attachments must have Integer "row" and "col" properties; a
        // missing property or value of another type fails here.
        int infogridrow = ((Integer)element.getPropertyByName("row").getValue()).intValue();
        int infogridcol = ((Integer)element.getPropertyByName("col").getValue()).intValue();
        if(vattachelem!=null){
            int vattachrow = ((Integer)vattachelem.getPropertyByName("row").getValue()).intValue();
            int vattachcol = ((Integer)vattachelem.getPropertyByName("col").getValue()).intValue();
            // Example: an element at row 2, col 3 attached vertically to a sibling at row 2, col 4
            // loses that attachment even though the parent matches.
            if(element.getParentElement()!=vattachelem.getParentElement() ||vattachrow != infogridrow || vattachcol != infogridcol){
                AttachmentHelper.setVerticalAttachment(element, null);
                element.setPropertyByName("v-attach-type", AttachmentType.NONE);
            }
        }
        // The horizontal check runs independently of the vertical one, so an element can lose one
        // attachment and keep the other.
        if(hattachelem!=null){
            int hattachrow = ((Integer)hattachelem.getPropertyByName("row").getValue()).intValue();
            int hattachcol = ((Integer)hattachelem.getPropertyByName("col").getValue()).intValue();
            if(element.getParentElement()!=hattachelem.getParentElement() ||hattachcol != infogridcol || hattachrow != infogridrow){
                AttachmentHelper.setHorizontalAttachment(element,null);
                element.setPropertyByName("h-attach-type", AttachmentType.NONE);
            }
        }
    }
    @Override
    public void throwExceptions() {
        // should do nothing (it is an repair action that does not throw exception
    }

}
