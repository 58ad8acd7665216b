/*
 * Collects report elements whose attachments break layout rules, then reports them as a single
 * exception. Call handle for each element; it puts a flagged element into one of two lists. The
 * first list holds elements attached to an element with a different parent. The second holds
 * elements whose attached element has the same parent but sits at a different row or column. Call
 * throwExceptions after all elements are handled; it checks the container list first, so
 * row/column problems are only reported when no container problem was found.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.exception.ReportExceptions;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.util.ArrayList;
import java.util.List;

public class OutOfContainerAttachmentResolver extends RSErrorResolver
{
	private List<IReportElement> outofcontainerattachment = new ArrayList<IReportElement>();
	private List<IReportElement> outrowcolattachment 	  = new ArrayList<IReportElement>();
  
    public void handle(final IReportElement element)
    {
    	// Elements already flagged for a container mismatch are skipped, so handling the same
    	// element twice never adds it again.
    	if (outofcontainerattachment.contains(element)) { return; }
		
		IReportElement vattachelem = AttachmentHelper.getVerticalAttachment(element);
		IReportElement hattachelem = AttachmentHelper.getHorizontalAttachment(element);
		// The && binds tighter than ||, so this fires when either existing attachment has a
		// different parent, and the row/column checks below are then skipped.
		if (vattachelem != null && element.getParentElement() != vattachelem.getParentElement() ||
			hattachelem != null && element.getParentElement() != hattachelem.getParentElement())
		{
			outofcontainerattachment.add(element);
			return;
		}
		
		// Both values are unboxed from Integer, so each element reaching this point needs non-null
		// row and col values.
		int infogridrow = (Integer) element.getPropertyByName("row").getValue();
		int infogridcol = (Integer) element.getPropertyByName("col").getValue();

		if (!outrowcolattachment.contains(element) && vattachelem != null)
		{
			int vattachrow = (Integer) vattachelem.getPropertyByName("row").getValue();
			int vattachcol = (Integer) vattachelem.getPropertyByName("col").getValue();	
			
			if ( vattachrow != infogridrow || vattachcol != infogridcol)
			{
				outrowcolattachment.add(element);
			}
		}
		
		// The contains check keeps an element already flagged by the vertical check from being
		// added a second time.
		if (!outrowcolattachment.contains(element) && hattachelem != null)
		{
			int hattachrow = (Integer) hattachelem.getPropertyByName("row").getValue();
			int hattachcol = (Integer) hattachelem.getPropertyByName("col").getValue();  
			
			if ( hattachcol != infogridcol || hattachrow != infogridrow)
			{
				outrowcolattachment.add(element);
			}
		}

    }
  
    @Override
    public void throwExceptions()
    {
    	// Any container mismatch wins, even when row/column mismatches were also collected.
    	if (!outofcontainerattachment.isEmpty())
    	{
			throw ExceptionBuilder.make(ReportExceptions.InvalidContainerAttachmentException.class);
    	}
    
		if (!outrowcolattachment.isEmpty())
		{
			throw ExceptionBuilder.make(ReportExceptions.InvalidRowColAttachmentException.class);
		} 	
    }
}
