/*
 * An alerter action that targets cell content. It gets the cell from the wrapped action through
 * ROMObjectCombinationHelper and wraps it as CellContent. AlerterActionWrapperHandler lists it as
 * one of the two concrete action wrappers.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.CellContent;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionCell;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterActionCell;

@WrapperOf(IAlerterActionCell.class)
public class RSAlerterActionCell 
extends AbstractAlerterAction.T<IAlerterActionCell>
implements IRSAlerterActionCell
{
    private static final long serialVersionUID = 1L;

    public ICellContent getCellContent() {
        return RSManager.getSimpleWrapper(CellContent.class, ROMObjectCombinationHelper.getCell(getWrapped()));
    }
}
