/*
 * Walks a report structure depth-first, going from reports to each page zone and then through the
 * elements recursively. For every dynamic block it asks the expand/collapse service to reset with
 * COLLAPSE_ALL and the expressions given at construction. The result of each reset is OR-ed into a
 * flag that is read with isModified after the walk. The flag is never cleared, so reusing one
 * instance accumulates results.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.model.reportspec.ExpandCollapseActionType;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.services.IExpandCollapseService;
import com.torvevia.sdk.core.Core;
import com.sap.sl.dictionary.DictionaryExpression;

import java.util.List;

public class AxisSetResetVisitor{

    /**
     * Looked up once, when the visitor is created.
     */
    private IExpandCollapseService ecService = Core.getService(IExpandCollapseService.class);
    private List<DictionaryExpression> exprstoreset;
    private boolean modified;

    public AxisSetResetVisitor(List<DictionaryExpression> exprstoreset) {
        this.exprstoreset = exprstoreset;
    }
    public void visit(IRSReportStructure structure){
        if(structure!=null) {
            for (IRSReport report : structure.getChildren()) {
                visit(report);
            }
        }
    }
    public void visit(IRSReport report){
        if(report!=null){
            // Tries every page zone type; a zone the report lacks comes back null and is skipped.
            for(PageZoneType type: PageZoneType.values()){
                IRSPageZone zone = report.getPageZone(type);
                if(zone!=null)
                    visit(zone);
            }
        }
    }
    public void visit(IRSReportElement element){
        if(element!=null){
            if (element instanceof IRSDynamicBlock) {
                IRSDynamicBlock block = (IRSDynamicBlock)element;
                boolean m = ecService.reset(ExpandCollapseActionType.COLLAPSE_ALL, block, exprstoreset);
                // OR-accumulating keeps the flag true once any block reports a change.
                modified |= m;
            }
            // Children are visited even below a dynamic block, so nested blocks are reset too.
            for(IRSReportElement e: element.getChildren()){
                visit(e);
            }
        }
    }
    public boolean isModified(){
        return modified;
    }

}
