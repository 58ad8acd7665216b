package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * A zone of a slice-and-dice plan, changed through its list.
 */
class SliceNDiceZoneTest {

    private static <T> T none(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> null));
    }

    @Test
    void clearingAnInactiveZoneIsRefusedAndKeepsItsElementsAndBreaks() {
        SliceNDiceActionPlan plan = new SliceNDiceActionPlan(none(IRSReportStructure.class), false);
        SliceNDiceZone zone = new SliceNDiceZone(plan, SliceNDiceZoneType.HORIZONTAL);
        zone.internalGetElements().add(new SliceNDiceElement(plan, none(IFormulaExpression.class)));
        zone.internalGetBreaks().add(none(IBreakElement.class));

        assertThrows(UnsupportedOperationException.class, zone::clear);
        assertEquals(1, zone.size());
        assertEquals(1, zone.internalGetBreaks().size());
    }
}
