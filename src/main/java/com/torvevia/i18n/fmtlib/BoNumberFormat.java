package com.torvevia.i18n.fmtlib;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;

/**
 * Formats numbers with a number pattern: the negative section, when there is one, formats negative
 * values without their sign; the zero section formats zero; the undefined section is the text of a
 * missing value. Sections without digits are literal text. Colors do not change the text.
 */
public class BoNumberFormat {

    private final BoSettings settings;

    private final List<List<BoToken>> sections;

    private BoNumberFormat(BoSettings settings, BoFmtPattern pattern) {
        this.settings = settings;
        this.sections = pattern.sections();
    }

    public static BoNumberFormat createInstance(BoSettings settings, BoFmtPattern pattern) {
        return new BoNumberFormat(settings, pattern);
    }

    private String section(int index) {
        return index < sections.size() ? BoFmtPattern.text(sections.get(index)) : "";
    }

    public String format(double value) {
        if (value == 0 && !section(2).isEmpty()) {
            return format(section(2), value);
        }
        if (value < 0 && !section(1).isEmpty()) {
            return format(section(1), -value);
        }
        if (section(0).isEmpty()) {
            return NumberFormat.getNumberInstance(settings.getLocale()).format(value);
        }
        return format(section(0), value);
    }

    /**
     * @return the text of a missing value: the undefined section, or an empty text
     */
    public String format() {
        return BoPatternString.unquote(section(3));
    }

    private String format(String pattern, double value) {
        if (!BoNumberPatternString.isNumberPattern(pattern)) {
            return BoPatternString.unquote(pattern);
        }
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(settings.getLocale())).format(value);
    }
}
