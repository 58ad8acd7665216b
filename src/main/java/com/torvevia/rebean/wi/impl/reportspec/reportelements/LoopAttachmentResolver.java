/*
 * Visits report elements and records those whose vertical or horizontal attachment chain leads
 * back to themselves, keeping one list per direction. Each chain is walked through
 * AttachmentHelper one link at a time, and an identity set of visited elements ends the walk on a
 * cycle that does not pass through the starting element. After the visit, throwExceptions raises a
 * single CircularAttachmentException if either list has an entry.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.exception.ReportExceptions;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Checks that some attachment are not looped. Following the vertical or horizontal
 * attachment chain of an element must not lead back to that element.
 */
public class LoopAttachmentResolver extends RSErrorResolver {
    
    private List<IReportElement> vloopedattchment = new ArrayList<IReportElement>();
    private List<IReportElement> hloopedattchment = new ArrayList<IReportElement>();
    
    public LoopAttachmentResolver(){
        super();
    }
    public void handle( IReportElement element) {
        checkLoopAttachment(element);
    }
    
    private void checkLoopAttachment( IReportElement element) {
        // An element already recorded as looped in both directions has nothing left to find, so it
        // is skipped.
        if(vloopedattchment.contains(element) && hloopedattchment.contains(element)  ){
            return;
        }
        IReportElement current = AttachmentHelper.getVerticalAttachment(element);
        // Identity-based, so elements are compared by reference, matching the == test against the
        // starting element.
        Set<IReportElement> seen = Collections.newSetFromMap(new IdentityHashMap<IReportElement, Boolean>());
        while(current!=null){
            // Example: from A, chain A→B→C→B visits B, C, then B again and stops without recording
            // A; chain A→B→C→A records A once C's attachment is found to be A.
            if(!seen.add(current)){
                break;
            }
            IReportElement vattachelem = AttachmentHelper.getVerticalAttachment(current);
            if( vattachelem == element ){
                vloopedattchment.add(element);
                break;
            }
            current = vattachelem;
        }
        current = AttachmentHelper.getHorizontalAttachment(element);
        // The same set is reused for the horizontal walk, so it must be emptied first.
        seen.clear();
        while(current!=null){
            if(!seen.add(current)){
                break;
            }
            IReportElement hattachelem = AttachmentHelper.getHorizontalAttachment(current);
            if( hattachelem == element ){
                hloopedattchment.add(element);
                break;
            }
            current = hattachelem;
        }
    }

    public List<IReportElement> getHorizontalLoopElements(){
        return hloopedattchment;
    }
    
    public List<IReportElement> getVerticalLoopElements(){
        return vloopedattchment;
    }
    
    @Override
    public void throwExceptions() {
        // All looped elements, in both directions, produce one exception; the element lists stay
        // readable through the getters.
        if (getVerticalLoopElements().isEmpty()&& getHorizontalLoopElements().isEmpty()){return;}
        throw ExceptionBuilder.make(ReportExceptions.CircularAttachmentException.class);
    }
}
