package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.exception.ReportExceptions;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IBreakContainer;
import com.torvevia.rebean.wi.internal.rom.IHTable;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.ITable;
import com.torvevia.rebean.wi.internal.rom.IVTable;
import com.torvevia.rebean.wi.internal.rom.IXTable;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Checks that all break are included in the structure or the headders/footers
 * zone. If a break or headder/footer referenced in the zone doesnot exist,
 * BreakNotFoundException detail is thrown
 * 
 */
public class BreakZoneResolver extends RSErrorResolver{

    /**
     * IDs of breaks that a zone or a dup-v-break or dup-h-break property refers to but that were
     * not found. Any entry makes throwExceptions fail.
     */
    private List<Integer> undefinedBreaksId = new ArrayList<Integer>();
    /**
     * The breaks of the table being checked, taken from its axes, and those passed to
     * handle(IBreak) since.
     */
    private List<IBreak> breaksInTable = new ArrayList<IBreak>();
    
    /**
     * Horizontal table: only the horizontal break of each element's zone is checked. The known
     * breaks are those of this table alone, so an earlier table's breaks do not carry over.
     */
    public void handle(IHTable table){
        setBreaksInTable(table);
        Collection<? extends IReportElement> subelems = table.getElements();
        for( IReportElement elem : subelems ){
            ITable.Zone zone= table.getZoneOfElement(elem);
            if(zone !=null){
                //if break not exists as element in table nor as refered by zone existence
                if(zone.getHorizontalBreak()!=null && !breaksInTable.contains(zone.getHorizontalBreak()) && !undefinedBreaksId.contains(zone.getHorizontalBreakID())){
                    // The contains test above keeps one ID per break even when several zones share
                    // it.
                    undefinedBreaksId.add(zone.getHorizontalBreakID());
                }
            }
        }
    }
    
    /**
     * Crosstab: both the vertical and the horizontal break of each zone are checked. The ID is
     * taken from the break object itself.
     */
    public void handle(IXTable table){
        setBreaksInTable(table);
        Collection<? extends IReportElement> subelems = table.getElements();
        for( IReportElement elem : subelems ){
            ITable.Zone zone= table.getZoneOfElement(elem);
            if(zone !=null){
                //if break not exists as element in table located by the zone
                IBreak vbrk = zone.getVerticalBreak();
                if(vbrk !=null){
                    Integer vbrkId = vbrk.getID();
                    if(!breaksInTable.contains(vbrk) && !undefinedBreaksId.contains(vbrkId)  ){
                        undefinedBreaksId.add(vbrkId);
                    }
                }
                IBreak hbrk = zone.getHorizontalBreak();
                if(hbrk !=null){
                    Integer hbrkId = hbrk.getID();
                    if(!breaksInTable.contains(hbrk) && !undefinedBreaksId.contains(hbrkId)){
                        undefinedBreaksId.add(hbrkId);
                    }
                }
            }
        }
    }
    
    /**
     * Vertical table: only the vertical break of each zone is checked.
     */
    public void handle(IVTable table){
        setBreaksInTable(table);
        Collection<? extends IReportElement> subelems = table.getElements();
        for( IReportElement elem : subelems ){
            ITable.Zone zone= table.getZoneOfElement(elem);
            if(zone !=null){
                //if break not exists as element in table nor as refered by zone existence
                if(zone.getVerticalBreak()!=null && !breaksInTable.contains(zone.getVerticalBreak())){
                    undefinedBreaksId.add(zone.getVerticalBreakID());
                }
            }
        }
    }
    
    public void handle(IBreak brk){
        breaksInTable.add(brk);
    }
    
    /**
     * A reference whose design element is null is still recorded, using the ID stored in the
     * reference.
     */
    public void handle(IReportElement reportelement) {
        //check if linked break existance
        IPropertyValue pval = reportelement.getPropertyByName("dup-v-break");
        if(pval!=null){
            // The property value must be an IReferenceValue pointing at an IBreak, otherwise these
            // casts throw ClassCastException.
            IBreak vrk = (IBreak)((IReferenceValue) pval.getValue()).getDesignElement();
            Integer vrkId = ((IReferenceValue) pval.getValue()).getId();
            if(vrk==null || !breaksInTable.contains(vrk)){
              undefinedBreaksId.add(vrkId);
            }
        }
        pval = reportelement.getPropertyByName("dup-h-break");
        if(pval!=null){
          IBreak hrk = (IBreak)((IReferenceValue) pval.getValue()).getDesignElement();
          Integer hrkId = ((IReferenceValue) pval.getValue()).getId();
          if(hrk == null || !breaksInTable.contains(hrk)){
            undefinedBreaksId.add(hrkId);
          }
        }
    }

    /**
     * The visit hands a table to its handlers before its breaks, so they are taken from its axes.
     */
    private void setBreaksInTable(ITable table){
        breaksInTable.clear();
        for (int i = 0; i < table.countAxis(); i++){
            if (table.getAxis(i) != null){
                addBreaks(table.getAxis(i));
            }
        }
    }

    private void addBreaks(IBreakContainer container){
        for (IBreak brk : container.getBreaks()){
            breaksInTable.add(brk);
            addBreaks(brk);
        }
    }
    
    @Override
    public void throwExceptions() {
        // Any number of undefined IDs gives a single BreakNotFoundException, and the IDs are not
        // passed on with it.
        if(!undefinedBreaksId.isEmpty()){
            throw ExceptionBuilder.make(ReportExceptions.BreakNotFoundException.class);
        }
    }


}
