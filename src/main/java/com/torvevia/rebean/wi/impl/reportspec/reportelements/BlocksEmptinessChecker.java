/*
 * Mirrors changes made to a list of report elements into the blocks-emptiness list of integers
 * held by the data axis of the section's row-role axis, storing each element's BID rather than the
 * element itself. Every method looks that list up afresh from the section, so it follows whatever
 * row axis the section has at call time. The add, remove, move and replace methods apply the
 * matching operation to the BID list and then return true.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.ListChecker;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.ISection;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

/**
 * list checker for blocksEmptiness property in ROM
 * use the BID instead of the IRSReportElement to set into the IList
 */
public class BlocksEmptinessChecker implements ListChecker<IRSReportElement>{
    
    private static final long serialVersionUID = 1L;
    /**
     * Section whose row-role axis owns the BID list; it is set once in the constructor and only
     * read afterwards.
     */
    private ISection section;
    
    public BlocksEmptinessChecker(ISection section){
        this.section = section;
    }
    
    public boolean checkAdd(IRSReportElement element) {
        Check.isNotNull(element, "emptiness element");
        IList<Integer> blockEmptiness = section.getAxis( section.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW) )
                .getDataAxis().getBlocksEmptinessList(); 
        // Appending is an insert at the current size, e.g. a list holding 3 BIDs receives the new
        // BID at index 3.
        return checkAdd(blockEmptiness.size(), element);
    }

    public boolean checkAdd(int index, IRSReportElement element) {
        Check.isNotNull(element, "emptiness element");
        IList<Integer> blockEmptiness = section.getAxis( section.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW) )
                .getDataAxis().getBlocksEmptinessList();
        blockEmptiness.add(index,element.getBID());
        return true;
    }

    public boolean checkRemove(IRSReportElement element) {
        Check.isNotNull(element, "emptiness element");
        IList<Integer> blockEmptiness = section.getAxis( section.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW) )
                .getDataAxis().getBlocksEmptinessList();
        // The position is found with indexOf, so if the same BID appears twice the first
        // occurrence is the one removed.
        blockEmptiness.remove(blockEmptiness.indexOf(element.getBID()));
        return true;
    }

    public boolean checkMove(IRSReportElement element) {
        throw new NotImplementedException();
    }

    public boolean checkMove(int fromindex, int toindex) {
        IList<Integer> blockEmptiness = section.getAxis( section.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW) )
                .getDataAxis().getBlocksEmptinessList();
        blockEmptiness.move(fromindex, toindex);
        return true;
    }

    public boolean checkReplace(int index, IRSReportElement element) {
        Check.isNotNull(element, "emptiness element");
        IList<Integer> blockEmptiness = section.getAxis( section.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW) )
                .getDataAxis().getBlocksEmptinessList();
        // Overwrites the BID at index in place, leaving the list length unchanged.
        blockEmptiness.set(index,element.getBID());
        return true;
    }

}
