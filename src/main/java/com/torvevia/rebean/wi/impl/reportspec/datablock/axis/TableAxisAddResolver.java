/*
 * Repairs a table by making sure its column axis and then its row axis exist, fetching each so
 * that the helper creates it when it is absent.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.ITable;

public class TableAxisAddResolver extends RSErrorResolver {
    public void handle(ITable table) {
        fillAxis(table, IDynamicBlock.AxisRole.COL);
        
        fillAxis(table, IDynamicBlock.AxisRole.ROW);
    }

    private void fillAxis(ITable table, IDynamicBlock.AxisRole role) {
        int index = table.getAxisIndexByRole(role);
        // -1 means the table has no axis slot for this role, so nothing is fetched or created.
        if (index == -1) {
            return;
        }

        // Fetching the axis creates it when missing
        ROMObjectCombinationHelper.getAxis(table, index);
    }


    /**
     * Left empty, so this resolver raises nothing after handling a table.
     */
    @Override
    public void throwExceptions() {
    }
}
