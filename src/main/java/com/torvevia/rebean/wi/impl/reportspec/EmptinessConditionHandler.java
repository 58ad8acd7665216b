/*
 * Resolver that, for each dynamic block visited, asks the block's wrapper to update its emptiness
 * conditions for every data axis that is hidden when empty.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSDynamicBlock;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.DataHide;

/**
 * Updates the emptiness conditions of dynamic blocks whose data axes are hidden when empty.
 */
public class EmptinessConditionHandler extends RSErrorResolver
{

    @Override
    public void handle(IDynamicBlock block)
    {
        @SuppressWarnings("rawtypes")
        RSDynamicBlock el = (RSDynamicBlock) RSManager.getElement(block);
        int nbAxis = block.countAxis();
        // Null axes and axes with no data axis are skipped, and only the IFEMPTY hide condition
        // triggers an update.
        for (int i = 0; i < nbAxis; i++)
        {
            IAxis axis = block.getAxis(i);
            if (axis != null)
            {
                IDataAxis dataAxis = axis.getDataAxis();
                if (dataAxis != null)
                {
                    if (DataHide.IFEMPTY.equals(dataAxis.getHideCondition()))
                    {
                        el.updateEmptinessConditions(dataAxis);
                    }
                }
            }
        }
        // Delegates afterwards, so the base resolver still processes the block once its conditions
        // are updated.
        super.handle(block);
    }

    /**
     * Empty override: calling it on this handler throws nothing.
     */
    @Override
    public void throwExceptions()
    {
        // do nothing
    }

}
