package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

/**
 * Calendar system, coded 1 to 12. Zero is not a valid value, so an int left at its default of 0
 * maps to no calendar.
 */
public final class CalendarType {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return CalendarType.isValidValue(value);
        }

    };

    /**
     * Numbering starts at 1, not 0, unlike most enum classes in this package.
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

    public static final CalendarType GREGORIAN = new CalendarType(1);

    public static final CalendarType GREGORIAN_US = new CalendarType(2);

    public static final CalendarType JAPANESE = new CalendarType(3);

    public static final CalendarType TAIWANESE = new CalendarType(4);

    public static final CalendarType KOREAN = new CalendarType(5);

    public static final CalendarType HIJRI = new CalendarType(6);

    public static final CalendarType THAI = new CalendarType(7);

    public static final CalendarType HEBREW = new CalendarType(8);

    public static final CalendarType GREGORIAN_ME_FRENCH = new CalendarType(9);

    public static final CalendarType GREGORIAN_ARABIC = new CalendarType(10);

    public static final CalendarType GREGORIAN_XLIT_ENGLISH = new CalendarType(11);

    public static final CalendarType GREGORIAN_XLIT_FRENCH = new CalendarType(12);

    private final int value;

    private CalendarType(int value) {
        this.value = value;
    }

    /**
     * Each of 1 to 12 returns its shared instance. Zero, negative values and values above 12 are
     * reported through Assertions.check. If execution continues, they are wrapped in a new
     * instance that matches no constant.
     */
    public static CalendarType fromValue(int value) {
        switch (value) {
            case 1:
                return GREGORIAN;
            case 2:
                return GREGORIAN_US;
            case 3:
                return JAPANESE;
            case 4:
                return TAIWANESE;
            case 5:
                return KOREAN;
            case 6:
                return HIJRI;
            case 7:
                return THAI;
            case 8:
                return HEBREW;
            case 9:
                return GREGORIAN_ME_FRENCH;
            case 10:
                return GREGORIAN_ARABIC;
            case 11:
                return GREGORIAN_XLIT_ENGLISH;
            case 12:
                return GREGORIAN_XLIT_FRENCH;
            default:
                Assertions.check(false);
                return new CalendarType(value);
        }
    }

    /**
     * Accepts exactly the values fromValue maps. Adding a calendar means extending this switch,
     * fromValue and toString together.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Unknown values give an empty string after the assertion.
        switch (value) {
            case 1:
                return "gregorianCalendar";
            case 2:
                return "gregorianUSCalendar";
            case 3:
                return "japaneseCalendar";
            case 4:
                return "taiwaneseCalendar";
            case 5:
                return "koreanCalendar";
            case 6:
                return "hijriCalendar";
            case 7:
                return "thaiCalendar";
            case 8:
                return "hebrewCalendar";
            case 9:
                return "gregorianMEFrenchCalendar";
            case 10:
                return "gregorianArabicCalendar";
            case 11:
                return "gregorianXlitEnglishCalendar";
            case 12:
                return "gregorianXlitFrenchCalendar";
            default:
                Assertions.check(false);
                return "";
        }
    }

    /**
     * Only codes 3 and 4 count as era based. Every other value returns false, including unknown
     * ones.
     */
    public boolean isEraBased() {
        switch (value) {
            case 3: // JAPANESE
            case 4: // TAIWANESE
                return true;
            default:
                return false;
        }
    }

}
