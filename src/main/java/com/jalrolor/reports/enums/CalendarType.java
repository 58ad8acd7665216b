/*
 * Type-safe enumeration of twelve calendar systems with int codes 1 to 12, one shared constant per
 * code. fromValue returns the constant for a code, isValidValue and VALIDATOR test a code without
 * creating anything, and getValue and toString give back the code and a name ending in "Calendar".
 * isEraBased reports which calendars count years by era. The constructor is private, so a valid
 * code always resolves to the same instance.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class CalendarType {

    /**
     * Adapter exposing the static isValidValue through the ValueValidator interface, so code
     * holding only a ValueValidator can check calendar codes.
     */
    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return CalendarType.isValidValue(value);
        }

    };

    /**
     * Codes start at 1, so a code of 0 is rejected by isValidValue and fails the check in
     * fromValue.
     */
    public static final int GREGORIAN_VALUE = 1;

    public static final int GREGORIAN_US_VALUE = 2;

    public static final int JAPANESE_VALUE = 3;

    public static final int TAIWANESE_VALUE = 4;

    public static final int KOREAN_VALUE = 5;

    public static final int HIJRI_VALUE = 6;

    public static final int THAI_VALUE = 7;

    public static final int HEBREW_VALUE = 8;

    public static final int GREGORIAN_ME_FRENCH_VALUE = 9;

    public static final int GREGORIAN_ARABIC_VALUE = 10;

    public static final int GREGORIAN_XLIT_ENGLISH_VALUE = 11;

    public static final int GREGORIAN_XLIT_FRENCH_VALUE = 12;

    public static final CalendarType GREGORIAN = new CalendarType(GREGORIAN_VALUE);

    public static final CalendarType GREGORIAN_US = new CalendarType(GREGORIAN_US_VALUE);

    public static final CalendarType JAPANESE = new CalendarType(JAPANESE_VALUE);

    public static final CalendarType TAIWANESE = new CalendarType(TAIWANESE_VALUE);

    public static final CalendarType KOREAN = new CalendarType(KOREAN_VALUE);

    public static final CalendarType HIJRI = new CalendarType(HIJRI_VALUE);

    public static final CalendarType THAI = new CalendarType(THAI_VALUE);

    public static final CalendarType HEBREW = new CalendarType(HEBREW_VALUE);

    public static final CalendarType GREGORIAN_ME_FRENCH = new CalendarType(GREGORIAN_ME_FRENCH_VALUE);

    public static final CalendarType GREGORIAN_ARABIC = new CalendarType(GREGORIAN_ARABIC_VALUE);

    public static final CalendarType GREGORIAN_XLIT_ENGLISH = new CalendarType(GREGORIAN_XLIT_ENGLISH_VALUE);

    public static final CalendarType GREGORIAN_XLIT_FRENCH = new CalendarType(GREGORIAN_XLIT_FRENCH_VALUE);

    private final int value;

    private CalendarType(int value) {
        this.value = value;
    }

    /**
     * Switches on the code and returns the matching shared constant, e.g. 8 yields HEBREW. For a
     * code outside 1 to 12, Assertions.check(false) is called and, if it returns, a new instance
     * holding the raw code is made; it matches no constant by identity, and its toString and
     * isEraBased fall into their default branches.
     */
    public static CalendarType fromValue(int value) {
        switch (value) {
            case GREGORIAN_VALUE:
                return GREGORIAN;
            case GREGORIAN_US_VALUE:
                return GREGORIAN_US;
            case JAPANESE_VALUE:
                return JAPANESE;
            case TAIWANESE_VALUE:
                return TAIWANESE;
            case KOREAN_VALUE:
                return KOREAN;
            case HIJRI_VALUE:
                return HIJRI;
            case THAI_VALUE:
                return THAI;
            case HEBREW_VALUE:
                return HEBREW;
            case GREGORIAN_ME_FRENCH_VALUE:
                return GREGORIAN_ME_FRENCH;
            case GREGORIAN_ARABIC_VALUE:
                return GREGORIAN_ARABIC;
            case GREGORIAN_XLIT_ENGLISH_VALUE:
                return GREGORIAN_XLIT_ENGLISH;
            case GREGORIAN_XLIT_FRENCH_VALUE:
                return GREGORIAN_XLIT_FRENCH;
            default:
                Assertions.check(false);
                return new CalendarType(value);
        }
    }

    /**
     * Lists each of the twelve codes explicitly, so a new calendar must be added here as well as
     * in fromValue and toString, or it will be rejected as invalid.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case GREGORIAN_VALUE:
            case GREGORIAN_US_VALUE:
            case JAPANESE_VALUE:
            case TAIWANESE_VALUE:
            case KOREAN_VALUE:
            case HIJRI_VALUE:
            case THAI_VALUE:
            case HEBREW_VALUE:
            case GREGORIAN_ME_FRENCH_VALUE:
            case GREGORIAN_ARABIC_VALUE:
            case GREGORIAN_XLIT_ENGLISH_VALUE:
            case GREGORIAN_XLIT_FRENCH_VALUE:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Each code has a distinct name; an unknown code fails the assertion and, if that returns,
     * yields an empty string.
     */
    @Override
    public String toString() {
        switch (value) {
            case GREGORIAN_VALUE:
                return "gregorianCalendar";
            case GREGORIAN_US_VALUE:
                return "gregorianUSCalendar";
            case JAPANESE_VALUE:
                return "japaneseCalendar";
            case TAIWANESE_VALUE:
                return "taiwaneseCalendar";
            case KOREAN_VALUE:
                return "koreanCalendar";
            case HIJRI_VALUE:
                return "hijriCalendar";
            case THAI_VALUE:
                return "thaiCalendar";
            case HEBREW_VALUE:
                return "hebrewCalendar";
            case GREGORIAN_ME_FRENCH_VALUE:
                return "gregorianMEFrenchCalendar";
            case GREGORIAN_ARABIC_VALUE:
                return "gregorianArabicCalendar";
            case GREGORIAN_XLIT_ENGLISH_VALUE:
                return "gregorianXlitEnglishCalendar";
            case GREGORIAN_XLIT_FRENCH_VALUE:
                return "gregorianXlitFrenchCalendar";
            default:
                Assertions.check(false);
                return "";
        }
    }

    /**
     * True only for JAPANESE and TAIWANESE; every other calendar, including all Gregorian variants
     * and any unknown code, gives false, e.g. THAI (7) returns false.
     */
    public boolean isEraBased() {
        switch (value) {
            case JAPANESE_VALUE: // JAPANESE
            case TAIWANESE_VALUE: // TAIWANESE
                return true;
            default:
                return false;
        }
    }

}
