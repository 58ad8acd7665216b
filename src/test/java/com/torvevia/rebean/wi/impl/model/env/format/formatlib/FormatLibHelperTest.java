/*
 * Exercises FormatLibHelper on number formats with separate sections and on date formats. It
 * parses tokens and templates, previews samples, reads section colors and formats values under
 * Locale.US. The helper is the shared instance returned by getInstance.
 */
package com.torvevia.rebean.wi.impl.model.env.format.formatlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * Number and date formats as the report engine reads, previews and applies them.
 */
class FormatLibHelperTest {

    private final FormatLibHelper helper = FormatLibHelper.getInstance();

    @Test
    void numberFormatWithNegativeSectionPreviewsAndFormatsBothSigns() {
        IFormatNumber format = helper.parseTokens(FormatNumberType.NUMBER, "#,##0.00;-#,##0.00", Locale.US);

        assertEquals("#,##0.00;-#,##0.00", format.getTemplate());
        // The sample shows the positive and negative sections, joined by "; ".
        assertEquals("1,234.57; -1,234.57", format.getSample());
        assertEquals("-3.00", helper.formatNumber(Locale.US, format, -3.0));
        // A null value formats as an empty string.
        assertEquals("", helper.formatNumber(Locale.US, format, null));
    }

    @Test
    void tokensAreNumbersOrDates() {
        assertTrue(helper.isNumberPattern("0.00"));
        // An empty pattern counts as a number pattern.
        assertTrue(helper.isNumberPattern(""));
        assertFalse(helper.isNumberPattern("dd/MM/yyyy"));
    }

    @Test
    void templateSectionsKeepTheirPlaceAndColor() {
        // The four sections are positive, negative, zero and text. The null negative section
        // leaves an empty slot, giving "0.00;;[Red]0;N/A".
        ICustomFormatNumber format = helper.parseTemplate(FormatNumberType.NUMBER, Locale.US, "0.00", null, "[Red]0", "N/A");

        assertEquals("0.00;;[Red]0;N/A", format.getToken());
        assertEquals("1234.57; 0; N/A", format.getSample());
        Map<String, FormatLibHelper.Pattern> sections = helper.getSubNumberTemplates(Locale.US, format.getToken());
        // The [Red] tag colors only the zero section (255, 0, 0), and a section without a tag has
        // a null color.
        assertEquals(new RGBColor(255, 0, 0), sections.get(FormatLibHelper.ZERO_TEMPLATE).getColor());
        assertNull(sections.get(FormatLibHelper.POSITIVE_TEMPLATE).getColor());
        assertEquals("", sections.get(FormatLibHelper.NEGATIVE_TEMPLATE).getTemplate());
        // A named color tag such as [LightGray] maps to its RGB value, here 192, 192, 192.
        assertEquals(new RGBColor(192, 192, 192), helper.getSubNumberTemplates(Locale.US, "[LightGray]0.00")
                .get(FormatLibHelper.POSITIVE_TEMPLATE).getColor());
    }

    @Test
    void dateFormatPreviewsTheSampleDateAndFormatsCalendars() {
        IFormatNumber format = helper.parseTokens(FormatNumberType.DATE, "dd/MM/yyyy", Locale.US);
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(2020, Calendar.JANUARY, 2, 3, 4, 5);

        // The preview always uses the helper's fixed sample date, not the calendar that was set.
        assertEquals("21/09/2004", format.getSample());
        // The calendar's 2 January 2020 formats as "02/01/2020" in dd/MM/yyyy.
        assertEquals("02/01/2020", helper.formatDate(Locale.US, format, calendar));
    }
}
