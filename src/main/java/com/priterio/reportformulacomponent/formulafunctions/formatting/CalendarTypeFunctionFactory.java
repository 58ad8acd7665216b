package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for the calendars of a date field, with the codes of
 * CalendarType.
 */
public class CalendarTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final CalendarTypeFunctionFactory instance = new CalendarTypeFunctionFactory();

    private CalendarTypeFunctionFactory()
    {
        super(constants(1, "crGregorianCalendar", "crGregorianUSCalendar", "crJapaneseCalendar", "crTaiwaneseCalendar", "crKoreanCalendar",
                        "crHijriCalendar", "crThaiCalendar", "crHebrewCalendar", "crGregorianMiddleEastFrenchCalendar",
                        "crGregorianArabicCalendar", "crGregorianTransliteratedEnglishCalendar", "crGregorianTransliteratedFrenchCalendar"));
    }

    public static CalendarTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
