/*
 * Removes an axis break by unwrapping the public Break handle to its internal object and handing
 * that to AxisUtils.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.AxisUtils;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.Break;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.services.IBreakService;
import com.torvevia.sdk.core.contract.Check;

public class BreakServiceImpl extends AbstractRebeanService implements IBreakService
{

    @Override
    public void removeBreak(IAxisBreak brk)
    {
        // A null break makes the call a no-op, while a handle of any other implementation class is
        // rejected by Check.
        Break b = Check.<Break> isInstanceOfOrNull (brk, Break.class, "brk");
        if (b == null)
        {
            return;
        }
        AxisUtils.removeBreak (b.getWrapped());

    }

}
