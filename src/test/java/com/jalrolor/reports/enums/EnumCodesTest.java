/*
 * Uses reflection to run the same checks over every enumeration in CODED. Each must have static
 * fromValue(int) and isValidValue(int) and an instance getValue(). For each code from -1 to 300
 * that isValidValue accepts, fromValue must give a constant whose getValue returns that code, and
 * the same instance on a second call. The other tests check ObjectFeature's named constants and
 * the VALUE_COUNT bound, and which section kinds SectionKey treats as header kinds.
 */
package com.jalrolor.reports.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import org.junit.jupiter.api.Test;

/**
 * The coded enumerations that report streams store by number: a code read back is the constant
 * that was written, and the range fromValue maps is the range isValidValue accepts.
 */
class EnumCodesTest {

    /**
     * A class added here needs all three methods with these exact signatures, or getMethod throws
     * NoSuchMethodException and the test fails.
     */
    private static final Class<?>[] CODED = { BooleanFormat.class, CalendarType.class, ContentType2.class,
            CurrencyNegativeFormat.class, DateOrder2.class, DateStyle.class, DateTimeOrder2.class, DayFormat.class,
            DayOfWeekFormat.class, DayOfWeekPosition2.class, FillPattern.class, HourFormat.class, HourFormat2.class,
            LineStyle2.class, MatchMode.class, MinuteFormat.class, NumberBracketing.class, ObjectFeature.class,
            Placement.class, SecondFormat.class, SizingMode.class, TextAlignment.class, YearFormat.class };

    @Test
    void everyValidCodeReadsBackAsOneSharedConstant() throws Exception {
        for (Class<?> type : CODED) {
            Method fromValue = type.getMethod("fromValue", int.class);
            Method isValid = type.getMethod("isValidValue", int.class);
            Method getValue = type.getMethod("getValue");
            int valid = 0;
            // Only codes from -1 to 300 are examined, so a valid code above 300 is not checked
            // here.
            for (int code = -1; code <= 300; ++code) {
                // The null target works because fromValue and isValidValue are static; the result
                // is unboxed from Boolean.
                if (!(Boolean) isValid.invoke(null, code)) {
                    continue;
                }
                ++valid;
                Object constant = fromValue.invoke(null, code);
                assertEquals(code, getValue.invoke(constant), type.getSimpleName() + " " + code);
                assertSame(constant, fromValue.invoke(null, code), type.getSimpleName() + " " + code);
            }
            // Each enumeration must accept at least two codes and must reject -1.
            assertTrue(valid > 1, type.getSimpleName());
            assertFalse((Boolean) isValid.invoke(null, -1), type.getSimpleName());
        }
    }

    @Test
    void featuresNamedByTheReportLoadersAreCodesOfTheirOwn() {
        assertSame(ObjectFeature.OBJECT_TEXT, ObjectFeature.fromValue(ObjectFeature.OBJECT_TEXT.getValue()));
        assertSame(ObjectFeature.CONTAINER_SECTION, ObjectFeature.fromValue(ObjectFeature.CONTAINER_SECTION.getValue()));
        assertNotEquals(ObjectFeature.OBJECT_TEXT.getValue(), ObjectFeature.CONTAINER_SECTION.getValue());
        // VALUE_COUNT is one past the highest valid code: VALUE_COUNT - 1 passes and VALUE_COUNT
        // fails.
        assertTrue(ObjectFeature.isValidValue(ObjectFeature.VALUE_COUNT - 1));
        assertFalse(ObjectFeature.isValidValue(ObjectFeature.VALUE_COUNT));
        // The two names refer to the same instance.
        assertSame(ObjectFeature.OLAP_GRID_OBJECT_OBJ, ObjectFeature.OLAP_GRID);
    }

    /**
     * Only a group's area pair splits into summary levels (AreaPair2.isSplittable through
     * SectionKey.isHeaderKind); group totals cast such a pair to a group pair.
     */
    @Test
    void onlyAGroupPairIsSplittable() {
        // Of the three kinds tried, only GROUP is a header kind; the second argument is 0 in all
        // three.
        assertTrue(new com.jalrolor.reports.commands.SectionKey(SectionKind.GROUP, 0).isHeaderKind());
        assertFalse(new com.jalrolor.reports.commands.SectionKey(SectionKind.REPORT, 0).isHeaderKind());
        assertFalse(new com.jalrolor.reports.commands.SectionKey(SectionKind.DETAIL, 0).isHeaderKind());
    }
}
