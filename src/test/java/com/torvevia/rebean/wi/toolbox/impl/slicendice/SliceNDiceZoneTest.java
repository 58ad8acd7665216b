/*
 * Checks how a slice-and-dice zone behaves as a list. none returns a proxy of an interface whose
 * methods all return null; a method with a primitive return type would throw NullPointerException
 * instead. One test clears a zone that was built on its own. The other puts a FORM slice-and-dice
 * into a plan and changes the break list of that plan's zone.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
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
        // The zone is built directly and never taken from a current slice-and-dice in the plan,
        // which the test name calls inactive.
        SliceNDiceZone zone = new SliceNDiceZone(plan, SliceNDiceZoneType.HORIZONTAL);
        zone.internalGetElements().add(new SliceNDiceElement(plan, none(IFormulaExpression.class)));
        zone.internalGetBreaks().add(none(IBreakElement.class));

        // The refused clear must leave the element and the break in place.
        assertThrows(UnsupportedOperationException.class, zone::clear);
        assertEquals(1, zone.size());
        assertEquals(1, zone.internalGetBreaks().size());
    }

    @Test
    void aBreakAlreadyInTheZoneIsNeitherAppendedNorPutInPlaceOfAnother() {
        SliceNDiceActionPlan plan = new SliceNDiceActionPlan(none(IRSReportStructure.class), false);
        // Makes FORM the plan's current slice-and-dice, so getZone returns a zone that belongs to
        // the plan.
        plan.internalSetSND(new SliceNDice(plan, SliceNDiceType.FORM));
        SliceNDiceZone zone = plan.getCurrentSliceNDice().getZone(SliceNDiceZoneType.VERTICAL);
        IBreakElement country = none(IBreakElement.class);
        IBreakElement city = none(IBreakElement.class);
        zone.internalGetBreaks().add(country);
        zone.internalGetBreaks().add(city);

        // Adding country, which is already present, and then setting city, which is also present,
        // into slot 0 must change neither the count nor the order, and must record no action on
        // the plan.
        zone.getBreakElements().add(country);
        zone.getBreakElements().set(0, city);
        assertEquals(2, zone.internalGetBreaks().size());
        assertSame(country, zone.internalGetBreaks().get(0));
        assertEquals(0, plan.getActions().size());
    }
}
