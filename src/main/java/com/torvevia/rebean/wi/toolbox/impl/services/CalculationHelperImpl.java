/*
 * Answers calculation queries and edits on report tables by delegating to the calculation scanner,
 * creator, remover and utility classes, holding no state. Reads go through CalculationScanner,
 * which groups calculation elements by the zone they sit in; getCalculations then keeps only the
 * footer zones that fit the table type. Writes pass the context, and the locale where labels
 * matter, straight to the creator or remover.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationCreator;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationRemover;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationScanner;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.services.ICalculationHelper;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base implementation for <code>{@link ICalculationHelper}</code>
 *
 */
public class CalculationHelperImpl implements ICalculationHelper {

    @Override
    public List<ICalculationElement> getCalculations(IRSReportBlock block) {
       
        // A null cell asks the scanner for every calculation in the block, keyed by the zone each
        // one lies in.
        Map<Zone, List<ICalculationElement>> elems = CalculationScanner.scanCalculations(null, block);
        
        // With no calculations at all, a fresh empty list is returned instead of looking up any
        // zone.
        if (elems.isEmpty()) {
            return new ArrayList<ICalculationElement>();
        } else {
            TableTool.TableType type = TableTool.getType(block);
            // Horizontal tables read the footer zone built with true, vertical ones the one built
            // with false; any type other than the three handled ends in
            // UnsupportedOperationException.
            switch (type) {
            case HTABLE:
                return elems.get(TableTool.getFooterZone(type, true, null, null));
            case VTABLE:
                return elems.get(TableTool.getFooterZone(type, false, null, null));
            case XTABLE:
                // A crosstab gathers four zones: the two mixed body/footer corners and both footer
                // zones. The list taken from the map is the one extended, so the scanner's own
                // list grows with the added entries.
                List<ICalculationElement> calcelems = elems.get(new Zone(CapType.BODY, CapType.FOOTER));
                calcelems.addAll(elems.get(new Zone(CapType.FOOTER, CapType.BODY)));
                calcelems.addAll(elems.get(TableTool.getFooterZone(type, true, null, null)));
                calcelems.addAll(elems.get(TableTool.getFooterZone(type, false, null, null)));
                return calcelems;
            default :
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public List<ICalculationElement> getCalculationsBasedOn(IRSCell cell, boolean horizontal) {
        // Any cell is first mapped to its body cell, so the scan always starts from a body cell
        // whatever cell the caller passes.
        IRSCell bodycell = TableCellUtils.getBodyCell(cell);
        return CalculationScanner.scanCalculations(bodycell, horizontal);
    }
    
    @Override
    public boolean addCalculation(IContext context, IRSCell bodycell, CalculationType calctype, boolean horizontal) {
        Check.isNotNull(bodycell, "bodycell");
        return CalculationCreator.addCalculation(context, bodycell, calctype, horizontal);
    }

    @Override
    public void removeCalculation(IContext context, Locale locale, IRSCell bodycell, CalculationType calctype, boolean horizontal) {
        CalculationRemover.removeCalculation(context, locale, bodycell, calctype, horizontal);        
    }

    @Override
    public void addLabelForCalculation(IContext context, IRSReportBlock block, IRSStyle refstyle, String text, IFormulaExpression calculation) {
        CalculationCreator.addLabelForCalculation(context, block, refstyle, text, calculation);        
    }
    
    @Override
    public IFormulaExpression composeCalculation(IRSReportBlock block, CalculationType calctype, IFormulaExpression basedonformula) {
        // This overload builds the formula from the report structure alone, without an
        // orientation; the one below works from the block and the direction.
        return CalculationUtils.getCalculationFormula(block.getStructure(), basedonformula, calctype);
    }
    
    @Override
    public IFormulaExpression composeCalculation(IRSReportBlock block, CalculationType calctype, IFormulaExpression basedonformula, boolean horizontal) {
        return CalculationUtils.computeCalculationFormula(block, basedonformula, calctype, horizontal);
    }
    
    @Override
    public String getCalculationLabel(IContext context, Locale locale, CalculationType calctype) {
        return CalculationUtils.getCalculationLabel(context, locale, calctype);
    }

}
