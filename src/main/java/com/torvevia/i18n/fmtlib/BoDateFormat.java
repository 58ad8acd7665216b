/*
 * Formats calendar times with a date pattern split into sections: the first section gives the
 * pattern, and the second gives the text of a missing value. On each call, simplePattern reads the
 * first section. The first standard style token there is turned into the locale's own pattern
 * through java.text.DateFormat; with no such token, the section's literal text is the pattern.
 * Standard styles and tokens are matched by ordinal offset from BO_FT_DATE_FULL, so both enums
 * must keep the same order from that token on.
 */
package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.timelib.BoCalendarTime;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Formats dates with a date pattern or a standard style of a locale. The input styles are the short
 * styles, with a four-digit year.
 */
public class BoDateFormat {

    private final BoSettings settings;

    private final List<List<BoToken>> sections;

    private BoDateFormat(BoSettings settings, BoFmtPattern pattern) {
        this.settings = settings;
        this.sections = pattern.sections();
    }

    public static BoDateFormat createInstance(BoSettings settings, BoFmtPattern pattern) {
        return new BoDateFormat(settings, pattern);
    }

    public static BoDateFormat createInstance(BoSettings settings, BoDefaultFormatStyle style) {
        BoFmtPattern pattern = BoFmtPattern.createDateInstance();
        // Style ordinal 2 picks the token two places after BO_FT_DATE_FULL.
        pattern.push_back(new BoToken(BoFmtToken.values()[BoFmtToken.BO_FT_DATE_FULL.ordinal() + style.ordinal()], null));
        return new BoDateFormat(settings, pattern);
    }

    /**
     * @return the pattern of the value section, its standard style replaced by the locale's pattern
     */
    public BoFmtPattern getPattern() {
        BoFmtPattern pattern = BoFmtPattern.createDateInstance();
        pattern.push_back(new BoToken(BoFmtToken.BO_FT_TEXT, simplePattern(settings.getLocale())));
        return pattern;
    }

    public String format(BoCalendarTime time) {
        Calendar calendar = time.toCalendar();
        // A new format is built on each call, and its calendar is replaced by the time's copy, so
        // the time's zone and calendar rules apply.
        SimpleDateFormat format = new SimpleDateFormat(simplePattern(settings.getLocale()), settings.getLocale());
        format.setCalendar(calendar);
        return format.format(calendar.getTime());
    }

    /**
     * @return the text of a missing value: the undefined section, or an empty text
     */
    public String format() {
        // The date pattern caps its sections at two, so section 1 holds every token after the
        // first separator.
        return sections.size() > 1 ? BoPatternString.unquote(BoFmtPattern.text(sections.get(1))) : "";
    }

    private String simplePattern(Locale locale) {
        List<BoToken> section = sections.get(0);
        for (BoToken token : section) {
            // Tokens before BO_FT_DATE_FULL or past the last style give an offset out of range and
            // are skipped.
            int style = token.value().ordinal() - BoFmtToken.BO_FT_DATE_FULL.ordinal();
            if (style >= 0 && style < BoDefaultFormatStyle.values().length) {
                return stylePattern(BoDefaultFormatStyle.values()[style], locale);
            }
        }
        return BoFmtPattern.text(section);
    }

    private static String stylePattern(BoDefaultFormatStyle style, Locale locale) {
        int[] levels = { DateFormat.FULL, DateFormat.LONG, DateFormat.MEDIUM, DateFormat.SHORT };
        String name = style.name();
        // Styles cycle FULL, LONG, MEDIUM, SHORT by ordinal modulo 4, so ordinal 6 gives MEDIUM;
        // any style ending in _INPUT uses SHORT.
        int level = name.endsWith("_INPUT") ? DateFormat.SHORT : levels[style.ordinal() % 4];
        DateFormat format;
        if (name.startsWith("DF_DATE_TIME")) {
            format = DateFormat.getDateTimeInstance(level, level, locale);
        } else if (name.startsWith("DF_TIME")) {
            format = DateFormat.getTimeInstance(level, locale);
        } else {
            format = DateFormat.getDateInstance(level, locale);
        }
        String pattern = ((SimpleDateFormat) format).toPattern();
        // The regex widens only a lone yy, so "M/d/yy" becomes "M/d/yyyy", while "yyyy" is left as
        // it is.
        return name.endsWith("_INPUT") ? pattern.replaceAll("(?<!y)yy(?!y)", "yyyy") : pattern;
    }
}
