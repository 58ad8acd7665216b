/*
 * A CrosstabGrid with an empty initFrom, whose isDataChanged and isStructureChanged always answer
 * false, whatever handler and formulas they receive.
 */
package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.commands.AbstractSectionHandler;
import java.util.List;

public class CrosstabRecordGrid extends CrosstabGrid {
    public void initFrom(AbstractSectionHandler a_abstractSHandler) {
    }

    boolean isDataChanged(AbstractSectionHandler a_abstractSHandler, List a_formulas) {
        return false;
    }

    boolean isStructureChanged(AbstractSectionHandler a_abstractSHandler, List a_formulas) {
        return false;
    }
}
