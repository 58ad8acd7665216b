/*
 * Gives each report format property one shared object holding an int code, and converts between
 * that code, the object, a lower-camel-case display name and the property names used by each
 * properties class. The static initializer builds the 102 shared objects. fromCode switches on a
 * code to return the matching object, and toString switches on the stored code to return its name.
 * findProperty asks propertyMapFor for a per-class name table, which is built the first time it is
 * needed while holding the class lock. Codes are passed as plain ints through the *_CODE
 * constants, which the two switches need as compile-time constants for their case labels.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.support.diagnostics.Assertions;

import java.util.HashMap;
import java.util.Map;

/**
 * Typesafe enumeration of format properties, each identified by an int code from 1 to 102. Outside
 * fromCode's fallback branch, instances are created only in the static initializer, one per code,
 * so the named constants can be compared with ==. Each code is held by its *_CODE constant, which
 * the static initializer, the fromCode switch and the toString switch use, so fromCode(p.getCode())
 * returns p and toString names p.
 */
public final class FormatProperty2
{
   /**
    * Codes run from 1 to 102 with no gaps or repeats. Adding a code takes five steps: a constant
    * here, a field below, a line in the static initializer, and a case in each of the two
    * switches. If the switches are missed, fromCode falls to its default and toString returns the
    * empty string.
    */
   public static final int SUPPRESS_IF_DUPLICATE_CODE = 1;
   public static final int SUPPRESS_IF_ZERO_CODE = 2;
   public static final int NEGATIVE_TYPE_CODE = 3;
   public static final int USE_THOUSANDS_SEPARATORS_CODE = 4;
   public static final int USE_LEADING_ZERO_CODE = 5;
   public static final int N_DECIMAL_PLACES_CODE = 6;
   public static final int ROUNDING_TYPE_CODE = 7;
   public static final int CURRENCY_SYMBOL_TYPE_CODE = 8;
   public static final int USE_ONE_CURRENCY_SYMBOL_PER_PAGE_CODE = 9;
   public static final int CURRENCY_POSITION_TYPE_CODE = 10;
   public static final int THOUSAND_SYMBOL_CODE = 11;
   public static final int DECIMAL_SYMBOL_CODE = 12;
   public static final int CURRENCY_SYMBOL_CODE = 13;
   public static final int ALLOW_FIELD_CLIPPING_CODE = 14;
   public static final int BOOLEAN_OUTPUT_TYPE_CODE = 15;
   public static final int DATE_WINDOWS_DEFAULT_TYPE_CODE = 16;
   public static final int DATE_ORDER_CODE = 17;
   public static final int YEAR_TYPE_CODE = 18;
   /**
    * WORD_WRAP, FIRST_LINE_INDENT, LEFT_INDENT, RIGHT_INDENT and MAX_N_LINES (codes 36 to 40)
    * appear in none of the name tables built by propertyMapFor. findProperty never returns them,
    * so they are reachable only through their fields or through fromCode.
    */
   public static final int MONTH_TYPE_CODE = 19;
   public static final int DAY_TYPE_CODE = 20;
   public static final int DATE_FIRST_SEPARATOR_CODE = 21;
   public static final int DATE_SECOND_SEPARATOR_CODE = 22;
   public static final int DAY_OF_WEEK_TYPE_CODE = 23;
   public static final int DAY_OF_WEEK_SEPARATOR_CODE = 24;
   public static final int TIME_BASE_CODE = 25;
   public static final int AMPM_TYPE_CODE = 26;
   public static final int HOUR_TYPE_CODE = 27;
   public static final int MINUTE_TYPE_CODE = 28;
   /**
    * Code 46 has no name-table entry, unlike its horizontal partner 45. The adornment table maps
    * only the name tightHorizontal.
    */
   public static final int SECOND_TYPE_CODE = 29;
   public static final int HOUR_MINUTE_SEPARATOR_CODE = 30;
   public static final int MINUTE_SECOND_SEPARATOR_CODE = 31;
   public static final int AM_STRING_CODE = 32;
   public static final int PM_STRING_CODE = 33;
   public static final int DATE_TIME_ORDER_CODE = 34;
   public static final int DATE_TIME_SEPARATOR_STRING_CODE = 35;
   public static final int WORD_WRAP_CODE = 36;
   /**
    * Code 54 likewise has no name-table entry, while 53 is keyed as horAlignment for
    * FormatProperties.
    */
   public static final int FIRST_LINE_INDENT_CODE = 37;
   public static final int LEFT_INDENT_CODE = 38;
   public static final int RIGHT_INDENT_CODE = 39;
   public static final int MAX_N_LINES_CODE = 40;
   public static final int LEFT_LINE_STYLE_CODE = 41;
   /**
    * Codes 52 and 59 both answer to the name suppress in propertyMapFor, and codes 49 and 68 both
    * answer to backColour. Which of the two findProperty returns depends only on the class it is
    * given.
    */
   public static final int RIGHT_LINE_STYLE_CODE = 42;
   public static final int TOP_LINE_STYLE_CODE = 43;
   public static final int BOTTOM_LINE_STYLE_CODE = 44;
   public static final int TIGHT_HORIZONTAL_CODE = 45;
   public static final int TIGHT_VERTICAL_CODE = 46;
   public static final int DROP_SHADOW_CODE = 47;
   public static final int FORE_COLOUR_CODE = 48;
   public static final int BACK_COLOUR_CODE = 49;
   public static final int LINE_WIDTH_CODE = 50;
   public static final int FILL_STYLE_CODE = 51;
   public static final int SUPPRESS_OBJECT_CODE = 52;
   public static final int HOR_ALIGNMENT_CODE = 53;
   public static final int VER_ALIGNMENT_CODE = 54;
   public static final int KEEP_OBJECT_TOGETHER_CODE = 55;
   public static final int CLOSE_BORDER_CODE = 56;
   public static final int EXPAND_CODE = 57;
   public static final int TOOL_TIP_TEXT_CODE = 58;
   public static final int SUPPRESS_SECTION_CODE = 59;
   public static final int HIDE_AREA_CODE = 60;
   public static final int NEW_PAGE_BEFORE_CODE = 61;
   public static final int NEW_PAGE_AFTER_CODE = 62;
   public static final int KEEP_TOGETHER_CODE = 63;
   public static final int SUPPRESS_BLANK_SECTION_CODE = 64;
   public static final int RESET_PAGE_N_AFTER_CODE = 65;
   public static final int PRINT_AT_BOTTOM_OF_PAGE_CODE = 66;
   public static final int UNDERLAY_SECTION_CODE = 67;
   public static final int SECTION_BACK_COLOUR_CODE = 68;
   public static final int FONT_COLOUR_CODE = 69;
   public static final int ON_DEMAND_SUBREPORT_CAPTION_CODE = 70;
   /**
    * Code 88 is the last of the eight codes that have no name-table entry. Both switches still
    * handle it.
    */
   public static final int ERA_TYPE_CODE = 71;
   public static final int CALENDAR_TYPE_CODE = 72;
   public static final int DATE_ZERO_SEPARATOR_CODE = 73;
   public static final int DATE_THIRD_SEPARATOR_CODE = 74;
   public static final int DAY_OF_WEEK_POSITION_CODE = 75;
   public static final int HYPERLINK_TEXT_CODE = 76;
   public static final int TEXT_INTERPRETATION_CODE = 77;
   public static final int DAY_OF_WEEK_ENCLOSURE_CODE = 78;
   public static final int USE_REVERSE_SIGN_CODE = 79;
   public static final int ROTATION_CODE = 80;
   public static final int FONT_SIZE_CODE = 81;
   public static final int FONT_STRIKE_OUT_CODE = 82;
   /**
    * NEW_PAGE_AFTER_N_VISIBLE_RECORDS and CLAMP_PAGE_FOOTER are keyed under SectionProperties2.
    * NEW_PAGE_AFTER_N_GROUPS is the only entry in the NewPageAfterGroupsProperties table.
    */
   public static final int FONT_UNDERLINE_CODE = 83;
   public static final int FONT_STYLE_CODE = 84;
   public static final int FONT_NAME_CODE = 85;
   public static final int SUBREPORT_TAB_TEXT_CODE = 86;
   public static final int STYLE_SHEET_TEXT_CODE = 87;
   public static final int CHART_FORMAT_COLOR_CODE = 88;
   public static final int DISPLAY_STRING_CODE = 89;
   public static final int READING_ORDER_CODE = 90;
   public static final int DELTA_X_CODE = 91;
   public static final int DELTA_WIDTH_CODE = 92;
   public static final int GRAPHIC_LOCATION_CODE = 93;
   public static final int ADORNMENT_DRAWING_TYPE_CODE = 94;
   public static final int HYPERLINK_TYPE_CODE = 95;
   public static final int LINE_SPACING_TYPE_CODE = 96;
   public static final int REPORT_URI_CODE = 97;
   public static final int OBJECT_NAME_CODE = 98;
   public static final int DATA_CONTEXT_CODE = 99;
   public static final int NEW_PAGE_AFTER_N_VISIBLE_RECORDS_CODE = 100;
   public static final int CLAMP_PAGE_FOOTER_CODE = 101;
   public static final int NEW_PAGE_AFTER_N_GROUPS_CODE = 102;
   /**
    * These are blank finals, so the compiler requires the static initializer at the end of the
    * class to assign each one exactly once. A missing or doubled assignment fails to compile. Any
    * code that reads them during class initialization, before that block runs, sees null.
    */
   public static final FormatProperty2 SUPPRESS_IF_DUPLICATE;
   public static final FormatProperty2 SUPPRESS_IF_ZERO;
   public static final FormatProperty2 NEGATIVE_TYPE;
   public static final FormatProperty2 USE_THOUSANDS_SEPARATORS;
   public static final FormatProperty2 USE_LEADING_ZERO;
   public static final FormatProperty2 N_DECIMAL_PLACES;
   public static final FormatProperty2 ROUNDING_TYPE;
   public static final FormatProperty2 CURRENCY_SYMBOL_TYPE;
   public static final FormatProperty2 USE_ONE_CURRENCY_SYMBOL_PER_PAGE;
   public static final FormatProperty2 CURRENCY_POSITION_TYPE;
   public static final FormatProperty2 THOUSAND_SYMBOL;
   public static final FormatProperty2 DECIMAL_SYMBOL;
   public static final FormatProperty2 CURRENCY_SYMBOL;
   public static final FormatProperty2 ALLOW_FIELD_CLIPPING;
   public static final FormatProperty2 BOOLEAN_OUTPUT_TYPE;
   public static final FormatProperty2 DATE_WINDOWS_DEFAULT_TYPE;
   public static final FormatProperty2 DATE_ORDER;
   public static final FormatProperty2 YEAR_TYPE;
   public static final FormatProperty2 MONTH_TYPE;
   public static final FormatProperty2 DAY_TYPE;
   public static final FormatProperty2 DATE_FIRST_SEPARATOR;
   public static final FormatProperty2 DATE_SECOND_SEPARATOR;
   public static final FormatProperty2 DAY_OF_WEEK_TYPE;
   public static final FormatProperty2 DAY_OF_WEEK_SEPARATOR;
   public static final FormatProperty2 TIME_BASE;
   public static final FormatProperty2 AMPM_TYPE;
   public static final FormatProperty2 HOUR_TYPE;
   public static final FormatProperty2 MINUTE_TYPE;
   public static final FormatProperty2 SECOND_TYPE;
   public static final FormatProperty2 HOUR_MINUTE_SEPARATOR;
   public static final FormatProperty2 MINUTE_SECOND_SEPARATOR;
   public static final FormatProperty2 AM_STRING;
   public static final FormatProperty2 PM_STRING;
   public static final FormatProperty2 DATE_TIME_ORDER;
   public static final FormatProperty2 DATE_TIME_SEPARATOR_STRING;
   public static final FormatProperty2 WORD_WRAP;
   public static final FormatProperty2 FIRST_LINE_INDENT;
   public static final FormatProperty2 LEFT_INDENT;
   public static final FormatProperty2 RIGHT_INDENT;
   public static final FormatProperty2 MAX_N_LINES;
   public static final FormatProperty2 LEFT_LINE_STYLE;
   public static final FormatProperty2 RIGHT_LINE_STYLE;
   public static final FormatProperty2 TOP_LINE_STYLE;
   public static final FormatProperty2 BOTTOM_LINE_STYLE;
   public static final FormatProperty2 TIGHT_HORIZONTAL;
   public static final FormatProperty2 TIGHT_VERTICAL;
   public static final FormatProperty2 DROP_SHADOW;
   public static final FormatProperty2 FORE_COLOUR;
   public static final FormatProperty2 BACK_COLOUR;
   public static final FormatProperty2 LINE_WIDTH;
   public static final FormatProperty2 FILL_STYLE;
   public static final FormatProperty2 SUPPRESS_OBJECT;
   public static final FormatProperty2 HOR_ALIGNMENT;
   public static final FormatProperty2 VER_ALIGNMENT;
   public static final FormatProperty2 KEEP_OBJECT_TOGETHER;
   public static final FormatProperty2 CLOSE_BORDER;
   public static final FormatProperty2 EXPAND;
   public static final FormatProperty2 TOOL_TIP_TEXT;
   public static final FormatProperty2 SUPPRESS_SECTION;
   public static final FormatProperty2 HIDE_AREA;
   public static final FormatProperty2 NEW_PAGE_BEFORE;
   public static final FormatProperty2 NEW_PAGE_AFTER;
   public static final FormatProperty2 KEEP_TOGETHER;
   public static final FormatProperty2 SUPPRESS_BLANK_SECTION;
   public static final FormatProperty2 RESET_PAGE_N_AFTER;
   public static final FormatProperty2 PRINT_AT_BOTTOM_OF_PAGE;
   public static final FormatProperty2 UNDERLAY_SECTION;
   public static final FormatProperty2 SECTION_BACK_COLOUR;
   /**
    * These three fields follow SECTION_BACK_COLOUR here and in the static initializer, although
    * their codes, 100 to 102, are the highest. Declaration order has no effect, because every
    * lookup goes through the code.
    */
   public static final FormatProperty2 NEW_PAGE_AFTER_N_VISIBLE_RECORDS;
   public static final FormatProperty2 CLAMP_PAGE_FOOTER;
   public static final FormatProperty2 NEW_PAGE_AFTER_N_GROUPS;
   public static final FormatProperty2 FONT_COLOUR;
   public static final FormatProperty2 ON_DEMAND_SUBREPORT_CAPTION;
   public static final FormatProperty2 ERA_TYPE;
   public static final FormatProperty2 CALENDAR_TYPE;
   public static final FormatProperty2 DATE_ZERO_SEPARATOR;
   public static final FormatProperty2 DATE_THIRD_SEPARATOR;
   public static final FormatProperty2 DAY_OF_WEEK_POSITION;
   public static final FormatProperty2 HYPERLINK_TEXT;
   public static final FormatProperty2 TEXT_INTERPRETATION;
   public static final FormatProperty2 DAY_OF_WEEK_ENCLOSURE;
   public static final FormatProperty2 USE_REVERSE_SIGN;
   public static final FormatProperty2 ROTATION;
   public static final FormatProperty2 FONT_SIZE;
   public static final FormatProperty2 FONT_STRIKE_OUT;
   public static final FormatProperty2 FONT_UNDERLINE;
   public static final FormatProperty2 FONT_STYLE;
   public static final FormatProperty2 FONT_NAME;
   public static final FormatProperty2 SUBREPORT_TAB_TEXT;
   public static final FormatProperty2 STYLE_SHEET_TEXT;
   public static final FormatProperty2 CHART_FORMAT_COLOR;
   public static final FormatProperty2 DISPLAY_STRING;
   public static final FormatProperty2 READING_ORDER;
   public static final FormatProperty2 DELTA_X;
   public static final FormatProperty2 DELTA_WIDTH;
   public static final FormatProperty2 GRAPHIC_LOCATION;
   public static final FormatProperty2 ADORNMENT_DRAWING_TYPE;
   public static final FormatProperty2 HYPERLINK_TYPE;
   public static final FormatProperty2 LINE_SPACING_TYPE;
   public static final FormatProperty2 REPORT_URI;
   public static final FormatProperty2 OBJECT_NAME;
   public static final FormatProperty2 DATA_CONTEXT;
   /**
    * Only the constructor assigns this field; getCode and both switches read it. For the named
    * constants it lies in 1..102, but a fallback instance from fromCode holds whatever int was
    * requested, including 0 or a negative value. equals and hashCode are not overridden, so two
    * instances with equal codes are still unequal and count as distinct keys.
    */
   private int code;
   
   /**
    * The constructor is private, so outside code gets instances only from the constants or from
    * fromCode. It does not check the range or record the instance anywhere, so each call yields a
    * new object.
    */
   private FormatProperty2(final int code) {
      super();
      // The field is set to 0 and then overwritten on the next line, so the stored value is always
      // the argument.
      this.code = 0;
      this.code = code;
   }
   
   /**
    * Maps a code back to its shared constant. For example, fromCode(59) returns SUPPRESS_SECTION,
    * so fromCode(SUPPRESS_SECTION_CODE) == SUPPRESS_SECTION.
    */
   public static final FormatProperty2 fromCode(final int code) {
      // Each case returns the field that the static initializer created for that code. For
      // example, fromCode(26) matches AMPM_TYPE_CODE and returns AMPM_TYPE. fromCode(101) returns
      // CLAMP_PAGE_FOOTER, even though that field is declared before the fields for codes 69 to
      // 99.
      switch (code) {
         // Cases run in code order from 1 to 102 and each one returns, so no case can fall through
         // to the next.
         case SUPPRESS_IF_DUPLICATE_CODE: {
            return FormatProperty2.SUPPRESS_IF_DUPLICATE;
         }
         case SUPPRESS_IF_ZERO_CODE: {
            return FormatProperty2.SUPPRESS_IF_ZERO;
         }
         case NEGATIVE_TYPE_CODE: {
            return FormatProperty2.NEGATIVE_TYPE;
         }
         case USE_THOUSANDS_SEPARATORS_CODE: {
            return FormatProperty2.USE_THOUSANDS_SEPARATORS;
         }
         case USE_LEADING_ZERO_CODE: {
            return FormatProperty2.USE_LEADING_ZERO;
         }
         case N_DECIMAL_PLACES_CODE: {
            return FormatProperty2.N_DECIMAL_PLACES;
         }
         case ROUNDING_TYPE_CODE: {
            return FormatProperty2.ROUNDING_TYPE;
         }
         case CURRENCY_SYMBOL_TYPE_CODE: {
            return FormatProperty2.CURRENCY_SYMBOL_TYPE;
         }
         case USE_ONE_CURRENCY_SYMBOL_PER_PAGE_CODE: {
            return FormatProperty2.USE_ONE_CURRENCY_SYMBOL_PER_PAGE;
         }
         case CURRENCY_POSITION_TYPE_CODE: {
            return FormatProperty2.CURRENCY_POSITION_TYPE;
         }
         case THOUSAND_SYMBOL_CODE: {
            return FormatProperty2.THOUSAND_SYMBOL;
         }
         case DECIMAL_SYMBOL_CODE: {
            return FormatProperty2.DECIMAL_SYMBOL;
         }
         case CURRENCY_SYMBOL_CODE: {
            return FormatProperty2.CURRENCY_SYMBOL;
         }
         case ALLOW_FIELD_CLIPPING_CODE: {
            return FormatProperty2.ALLOW_FIELD_CLIPPING;
         }
         case BOOLEAN_OUTPUT_TYPE_CODE: {
            return FormatProperty2.BOOLEAN_OUTPUT_TYPE;
         }
         case DATE_WINDOWS_DEFAULT_TYPE_CODE: {
            return FormatProperty2.DATE_WINDOWS_DEFAULT_TYPE;
         }
         case DATE_ORDER_CODE: {
            return FormatProperty2.DATE_ORDER;
         }
         case YEAR_TYPE_CODE: {
            return FormatProperty2.YEAR_TYPE;
         }
         case MONTH_TYPE_CODE: {
            return FormatProperty2.MONTH_TYPE;
         }
         case DAY_TYPE_CODE: {
            return FormatProperty2.DAY_TYPE;
         }
         case DATE_FIRST_SEPARATOR_CODE: {
            return FormatProperty2.DATE_FIRST_SEPARATOR;
         }
         case DATE_SECOND_SEPARATOR_CODE: {
            return FormatProperty2.DATE_SECOND_SEPARATOR;
         }
         case DAY_OF_WEEK_TYPE_CODE: {
            return FormatProperty2.DAY_OF_WEEK_TYPE;
         }
         case DAY_OF_WEEK_SEPARATOR_CODE: {
            return FormatProperty2.DAY_OF_WEEK_SEPARATOR;
         }
         case TIME_BASE_CODE: {
            return FormatProperty2.TIME_BASE;
         }
         case AMPM_TYPE_CODE: {
            return FormatProperty2.AMPM_TYPE;
         }
         case HOUR_TYPE_CODE: {
            return FormatProperty2.HOUR_TYPE;
         }
         case MINUTE_TYPE_CODE: {
            return FormatProperty2.MINUTE_TYPE;
         }
         case SECOND_TYPE_CODE: {
            return FormatProperty2.SECOND_TYPE;
         }
         case HOUR_MINUTE_SEPARATOR_CODE: {
            return FormatProperty2.HOUR_MINUTE_SEPARATOR;
         }
         case MINUTE_SECOND_SEPARATOR_CODE: {
            return FormatProperty2.MINUTE_SECOND_SEPARATOR;
         }
         case AM_STRING_CODE: {
            return FormatProperty2.AM_STRING;
         }
         case PM_STRING_CODE: {
            return FormatProperty2.PM_STRING;
         }
         case DATE_TIME_ORDER_CODE: {
            return FormatProperty2.DATE_TIME_ORDER;
         }
         case DATE_TIME_SEPARATOR_STRING_CODE: {
            return FormatProperty2.DATE_TIME_SEPARATOR_STRING;
         }
         case WORD_WRAP_CODE: {
            return FormatProperty2.WORD_WRAP;
         }
         case FIRST_LINE_INDENT_CODE: {
            return FormatProperty2.FIRST_LINE_INDENT;
         }
         case LEFT_INDENT_CODE: {
            return FormatProperty2.LEFT_INDENT;
         }
         case RIGHT_INDENT_CODE: {
            return FormatProperty2.RIGHT_INDENT;
         }
         case MAX_N_LINES_CODE: {
            return FormatProperty2.MAX_N_LINES;
         }
         case LEFT_LINE_STYLE_CODE: {
            return FormatProperty2.LEFT_LINE_STYLE;
         }
         case RIGHT_LINE_STYLE_CODE: {
            return FormatProperty2.RIGHT_LINE_STYLE;
         }
         case TOP_LINE_STYLE_CODE: {
            return FormatProperty2.TOP_LINE_STYLE;
         }
         case BOTTOM_LINE_STYLE_CODE: {
            return FormatProperty2.BOTTOM_LINE_STYLE;
         }
         case TIGHT_HORIZONTAL_CODE: {
            return FormatProperty2.TIGHT_HORIZONTAL;
         }
         case TIGHT_VERTICAL_CODE: {
            return FormatProperty2.TIGHT_VERTICAL;
         }
         case DROP_SHADOW_CODE: {
            return FormatProperty2.DROP_SHADOW;
         }
         case FORE_COLOUR_CODE: {
            return FormatProperty2.FORE_COLOUR;
         }
         case BACK_COLOUR_CODE: {
            return FormatProperty2.BACK_COLOUR;
         }
         case LINE_WIDTH_CODE: {
            return FormatProperty2.LINE_WIDTH;
         }
         case FILL_STYLE_CODE: {
            return FormatProperty2.FILL_STYLE;
         }
         // Code 52 returns SUPPRESS_OBJECT. Its name-table key is suppress, not the text
         // suppressObject that toString produces.
         case SUPPRESS_OBJECT_CODE: {
            return FormatProperty2.SUPPRESS_OBJECT;
         }
         case HOR_ALIGNMENT_CODE: {
            return FormatProperty2.HOR_ALIGNMENT;
         }
         case VER_ALIGNMENT_CODE: {
            return FormatProperty2.VER_ALIGNMENT;
         }
         case KEEP_OBJECT_TOGETHER_CODE: {
            return FormatProperty2.KEEP_OBJECT_TOGETHER;
         }
         case CLOSE_BORDER_CODE: {
            return FormatProperty2.CLOSE_BORDER;
         }
         case EXPAND_CODE: {
            return FormatProperty2.EXPAND;
         }
         case TOOL_TIP_TEXT_CODE: {
            return FormatProperty2.TOOL_TIP_TEXT;
         }
         case SUPPRESS_SECTION_CODE: {
            return FormatProperty2.SUPPRESS_SECTION;
         }
         case HIDE_AREA_CODE: {
            return FormatProperty2.HIDE_AREA;
         }
         case NEW_PAGE_BEFORE_CODE: {
            return FormatProperty2.NEW_PAGE_BEFORE;
         }
         case NEW_PAGE_AFTER_CODE: {
            return FormatProperty2.NEW_PAGE_AFTER;
         }
         case KEEP_TOGETHER_CODE: {
            return FormatProperty2.KEEP_TOGETHER;
         }
         case SUPPRESS_BLANK_SECTION_CODE: {
            return FormatProperty2.SUPPRESS_BLANK_SECTION;
         }
         case RESET_PAGE_N_AFTER_CODE: {
            return FormatProperty2.RESET_PAGE_N_AFTER;
         }
         case PRINT_AT_BOTTOM_OF_PAGE_CODE: {
            return FormatProperty2.PRINT_AT_BOTTOM_OF_PAGE;
         }
         case UNDERLAY_SECTION_CODE: {
            return FormatProperty2.UNDERLAY_SECTION;
         }
         case SECTION_BACK_COLOUR_CODE: {
            return FormatProperty2.SECTION_BACK_COLOUR;
         }
         case FONT_COLOUR_CODE: {
            return FormatProperty2.FONT_COLOUR;
         }
         case ON_DEMAND_SUBREPORT_CAPTION_CODE: {
            return FormatProperty2.ON_DEMAND_SUBREPORT_CAPTION;
         }
         case ERA_TYPE_CODE: {
            return FormatProperty2.ERA_TYPE;
         }
         case CALENDAR_TYPE_CODE: {
            return FormatProperty2.CALENDAR_TYPE;
         }
         case DATE_ZERO_SEPARATOR_CODE: {
            return FormatProperty2.DATE_ZERO_SEPARATOR;
         }
         case DATE_THIRD_SEPARATOR_CODE: {
            return FormatProperty2.DATE_THIRD_SEPARATOR;
         }
         case DAY_OF_WEEK_POSITION_CODE: {
            return FormatProperty2.DAY_OF_WEEK_POSITION;
         }
         case HYPERLINK_TEXT_CODE: {
            return FormatProperty2.HYPERLINK_TEXT;
         }
         case TEXT_INTERPRETATION_CODE: {
            return FormatProperty2.TEXT_INTERPRETATION;
         }
         case DAY_OF_WEEK_ENCLOSURE_CODE: {
            return FormatProperty2.DAY_OF_WEEK_ENCLOSURE;
         }
         case USE_REVERSE_SIGN_CODE: {
            return FormatProperty2.USE_REVERSE_SIGN;
         }
         case ROTATION_CODE: {
            return FormatProperty2.ROTATION;
         }
         case FONT_SIZE_CODE: {
            return FormatProperty2.FONT_SIZE;
         }
         case FONT_STRIKE_OUT_CODE: {
            return FormatProperty2.FONT_STRIKE_OUT;
         }
         case FONT_UNDERLINE_CODE: {
            return FormatProperty2.FONT_UNDERLINE;
         }
         case FONT_STYLE_CODE: {
            return FormatProperty2.FONT_STYLE;
         }
         case FONT_NAME_CODE: {
            return FormatProperty2.FONT_NAME;
         }
         case SUBREPORT_TAB_TEXT_CODE: {
            return FormatProperty2.SUBREPORT_TAB_TEXT;
         }
         case STYLE_SHEET_TEXT_CODE: {
            return FormatProperty2.STYLE_SHEET_TEXT;
         }
         case CHART_FORMAT_COLOR_CODE: {
            return FormatProperty2.CHART_FORMAT_COLOR;
         }
         case DISPLAY_STRING_CODE: {
            return FormatProperty2.DISPLAY_STRING;
         }
         case READING_ORDER_CODE: {
            return FormatProperty2.READING_ORDER;
         }
         case DELTA_X_CODE: {
            return FormatProperty2.DELTA_X;
         }
         case DELTA_WIDTH_CODE: {
            return FormatProperty2.DELTA_WIDTH;
         }
         case GRAPHIC_LOCATION_CODE: {
            return FormatProperty2.GRAPHIC_LOCATION;
         }
         case ADORNMENT_DRAWING_TYPE_CODE: {
            return FormatProperty2.ADORNMENT_DRAWING_TYPE;
         }
         case HYPERLINK_TYPE_CODE: {
            return FormatProperty2.HYPERLINK_TYPE;
         }
         case LINE_SPACING_TYPE_CODE: {
            return FormatProperty2.LINE_SPACING_TYPE;
         }
         case REPORT_URI_CODE: {
            return FormatProperty2.REPORT_URI;
         }
         case OBJECT_NAME_CODE: {
            return FormatProperty2.OBJECT_NAME;
         }
         case DATA_CONTEXT_CODE: {
            return FormatProperty2.DATA_CONTEXT;
         }
         // Here codes 100 to 102 come after 99, in numeric order, unlike their field declarations.
         case NEW_PAGE_AFTER_N_VISIBLE_RECORDS_CODE: {
            return FormatProperty2.NEW_PAGE_AFTER_N_VISIBLE_RECORDS;
         }
         case CLAMP_PAGE_FOOTER_CODE: {
            return FormatProperty2.CLAMP_PAGE_FOOTER;
         }
         case NEW_PAGE_AFTER_N_GROUPS_CODE: {
            return FormatProperty2.NEW_PAGE_AFTER_N_GROUPS;
         }
         // This branch is reached for any code outside 1..102, such as 0, -1 or 103. check is
         // passed false; if that call returns, a new instance is built around the unknown code.
         // Nothing caches it, so fromCode(103) == fromCode(103) is false, and its toString is the
         // empty string because no toString case matches.
         default: {
            Assertions.check(false);
            return new FormatProperty2(code);
         }
      }
   }
   
   /**
    * For a constant, passing this value to fromCode returns the same object. For a fallback
    * instance it is the exact int that was passed to fromCode.
    */
   public int getCode() {
      return this.code;
   }
   
   /**
    * This overrides Object.toString, so string concatenation and logging print the name below
    * instead of the default class-name-and-hash form.
    */
   @Override
   public String toString() {
      // s starts as the empty string, and that is the result when no case matches, as for a
      // fallback instance from fromCode.
      String s = "";
      // Names are the constant names in lower camel case, except that AMPM, AM and PM stay upper
      // case (AMPMType, AMString, PMString). They are display text only: several differ from the
      // keys findProperty accepts, for example suppressObject against suppress, toolTipText
      // against toolTip, and styleSheetText against cssClass.
      switch (this.code) {
         // Every case assigns s and then breaks. Without the break, control would fall into the
         // next case and overwrite s with the following property's name.
         case SUPPRESS_IF_DUPLICATE_CODE: {
            s = "suppressIfDuplicate";
            break;
         }
         case SUPPRESS_IF_ZERO_CODE: {
            s = "suppressIfZero";
            break;
         }
         case NEGATIVE_TYPE_CODE: {
            s = "negativeType";
            break;
         }
         case USE_THOUSANDS_SEPARATORS_CODE: {
            s = "useThousandsSeparators";
            break;
         }
         case USE_LEADING_ZERO_CODE: {
            s = "useLeadingZero";
            break;
         }
         case N_DECIMAL_PLACES_CODE: {
            s = "nDecimalPlaces";
            break;
         }
         case ROUNDING_TYPE_CODE: {
            s = "roundingType";
            break;
         }
         case CURRENCY_SYMBOL_TYPE_CODE: {
            s = "currencySymbolType";
            break;
         }
         case USE_ONE_CURRENCY_SYMBOL_PER_PAGE_CODE: {
            s = "useOneCurrencySymbolPerPage";
            break;
         }
         case CURRENCY_POSITION_TYPE_CODE: {
            s = "currencyPositionType";
            break;
         }
         case THOUSAND_SYMBOL_CODE: {
            s = "thousandSymbol";
            break;
         }
         case DECIMAL_SYMBOL_CODE: {
            s = "decimalSymbol";
            break;
         }
         case CURRENCY_SYMBOL_CODE: {
            s = "currencySymbol";
            break;
         }
         case ALLOW_FIELD_CLIPPING_CODE: {
            s = "allowFieldClipping";
            break;
         }
         case BOOLEAN_OUTPUT_TYPE_CODE: {
            s = "booleanOutputType";
            break;
         }
         case DATE_WINDOWS_DEFAULT_TYPE_CODE: {
            s = "dateWindowsDefaultType";
            break;
         }
         case DATE_ORDER_CODE: {
            s = "dateOrder";
            break;
         }
         case YEAR_TYPE_CODE: {
            s = "yearType";
            break;
         }
         case MONTH_TYPE_CODE: {
            s = "monthType";
            break;
         }
         case DAY_TYPE_CODE: {
            s = "dayType";
            break;
         }
         case DATE_FIRST_SEPARATOR_CODE: {
            s = "dateFirstSeparator";
            break;
         }
         case DATE_SECOND_SEPARATOR_CODE: {
            s = "dateSecondSeparator";
            break;
         }
         case DAY_OF_WEEK_TYPE_CODE: {
            s = "dayOfWeekType";
            break;
         }
         case DAY_OF_WEEK_SEPARATOR_CODE: {
            s = "dayOfWeekSeparator";
            break;
         }
         case TIME_BASE_CODE: {
            s = "timeBase";
            break;
         }
         // Code 26 gives AMPMType, but the BooleanProperties table keys the same constant as
         // amPMType. Keys are case-sensitive, so this string cannot be passed to findProperty.
         case AMPM_TYPE_CODE: {
            s = "AMPMType";
            break;
         }
         case HOUR_TYPE_CODE: {
            s = "hourType";
            break;
         }
         case MINUTE_TYPE_CODE: {
            s = "minuteType";
            break;
         }
         case SECOND_TYPE_CODE: {
            s = "secondType";
            break;
         }
         case HOUR_MINUTE_SEPARATOR_CODE: {
            s = "hourMinuteSeparator";
            break;
         }
         case MINUTE_SECOND_SEPARATOR_CODE: {
            s = "minuteSecondSeparator";
            break;
         }
         case AM_STRING_CODE: {
            s = "AMString";
            break;
         }
         case PM_STRING_CODE: {
            s = "PMString";
            break;
         }
         case DATE_TIME_ORDER_CODE: {
            s = "dateTimeOrder";
            break;
         }
         case DATE_TIME_SEPARATOR_STRING_CODE: {
            s = "dateTimeSeparatorString";
            break;
         }
         case WORD_WRAP_CODE: {
            s = "wordWrap";
            break;
         }
         case FIRST_LINE_INDENT_CODE: {
            s = "firstLineIndent";
            break;
         }
         case LEFT_INDENT_CODE: {
            s = "leftIndent";
            break;
         }
         case RIGHT_INDENT_CODE: {
            s = "rightIndent";
            break;
         }
         case MAX_N_LINES_CODE: {
            s = "maxNLines";
            break;
         }
         case LEFT_LINE_STYLE_CODE: {
            s = "leftLineStyle";
            break;
         }
         case RIGHT_LINE_STYLE_CODE: {
            s = "rightLineStyle";
            break;
         }
         case TOP_LINE_STYLE_CODE: {
            s = "topLineStyle";
            break;
         }
         case BOTTOM_LINE_STYLE_CODE: {
            s = "bottomLineStyle";
            break;
         }
         case TIGHT_HORIZONTAL_CODE: {
            s = "tightHorizontal";
            break;
         }
         case TIGHT_VERTICAL_CODE: {
            s = "tightVertical";
            break;
         }
         case DROP_SHADOW_CODE: {
            s = "dropShadow";
            break;
         }
         case FORE_COLOUR_CODE: {
            s = "foreColour";
            break;
         }
         case BACK_COLOUR_CODE: {
            s = "backColour";
            break;
         }
         case LINE_WIDTH_CODE: {
            s = "lineWidth";
            break;
         }
         case FILL_STYLE_CODE: {
            s = "fillStyle";
            break;
         }
         // The FormatProperties table keys this constant as suppress, and the section table uses
         // suppress for code 59 instead.
         case SUPPRESS_OBJECT_CODE: {
            s = "suppressObject";
            break;
         }
         case HOR_ALIGNMENT_CODE: {
            s = "horAlignment";
            break;
         }
         case VER_ALIGNMENT_CODE: {
            s = "verAlignment";
            break;
         }
         case KEEP_OBJECT_TOGETHER_CODE: {
            s = "keepObjectTogether";
            break;
         }
         case CLOSE_BORDER_CODE: {
            s = "closeBorder";
            break;
         }
         case EXPAND_CODE: {
            s = "expand";
            break;
         }
         // The FormatProperties table uses the shorter key toolTip for this constant.
         case TOOL_TIP_TEXT_CODE: {
            s = "toolTipText";
            break;
         }
         case SUPPRESS_SECTION_CODE: {
            s = "suppressSection";
            break;
         }
         case HIDE_AREA_CODE: {
            s = "hideArea";
            break;
         }
         case NEW_PAGE_BEFORE_CODE: {
            s = "newPageBefore";
            break;
         }
         case NEW_PAGE_AFTER_CODE: {
            s = "newPageAfter";
            break;
         }
         case KEEP_TOGETHER_CODE: {
            s = "keepTogether";
            break;
         }
         case SUPPRESS_BLANK_SECTION_CODE: {
            s = "suppressBlankSection";
            break;
         }
         case RESET_PAGE_N_AFTER_CODE: {
            s = "resetPageNAfter";
            break;
         }
         case PRINT_AT_BOTTOM_OF_PAGE_CODE: {
            s = "printAtBottomOfPage";
            break;
         }
         case UNDERLAY_SECTION_CODE: {
            s = "underlaySection";
            break;
         }
         case SECTION_BACK_COLOUR_CODE: {
            s = "sectionBackColour";
            break;
         }
         case FONT_COLOUR_CODE: {
            s = "fontColour";
            break;
         }
         case ON_DEMAND_SUBREPORT_CAPTION_CODE: {
            s = "onDemandSubreportCaption";
            break;
         }
         case ERA_TYPE_CODE: {
            s = "eraType";
            break;
         }
         case CALENDAR_TYPE_CODE: {
            s = "calendarType";
            break;
         }
         case DATE_ZERO_SEPARATOR_CODE: {
            s = "dateZeroSeparator";
            break;
         }
         case DATE_THIRD_SEPARATOR_CODE: {
            s = "dateThirdSeparator";
            break;
         }
         case DAY_OF_WEEK_POSITION_CODE: {
            s = "dayOfWeekPosition";
            break;
         }
         case HYPERLINK_TEXT_CODE: {
            s = "hyperlinkText";
            break;
         }
         case TEXT_INTERPRETATION_CODE: {
            s = "textInterpretation";
            break;
         }
         case DAY_OF_WEEK_ENCLOSURE_CODE: {
            s = "dayOfWeekEnclosure";
            break;
         }
         case USE_REVERSE_SIGN_CODE: {
            s = "useReverseSign";
            break;
         }
         case ROTATION_CODE: {
            s = "rotation";
            break;
         }
         case FONT_SIZE_CODE: {
            s = "fontSize";
            break;
         }
         case FONT_STRIKE_OUT_CODE: {
            s = "fontStrikeOut";
            break;
         }
         case FONT_UNDERLINE_CODE: {
            s = "fontUnderline";
            break;
         }
         case FONT_STYLE_CODE: {
            s = "fontStyle";
            break;
         }
         case FONT_NAME_CODE: {
            s = "fontName";
            break;
         }
         case SUBREPORT_TAB_TEXT_CODE: {
            s = "subreportTabText";
            break;
         }
         // The FormatProperties table keys this constant as cssClass, which has nothing in common
         // with this text.
         case STYLE_SHEET_TEXT_CODE: {
            s = "styleSheetText";
            break;
         }
         case CHART_FORMAT_COLOR_CODE: {
            s = "chartFormatColor";
            break;
         }
         case DISPLAY_STRING_CODE: {
            s = "displayString";
            break;
         }
         case READING_ORDER_CODE: {
            s = "readingOrder";
            break;
         }
         case DELTA_X_CODE: {
            s = "deltaX";
            break;
         }
         case DELTA_WIDTH_CODE: {
            s = "deltaWidth";
            break;
         }
         case GRAPHIC_LOCATION_CODE: {
            s = "graphicLocation";
            break;
         }
         case ADORNMENT_DRAWING_TYPE_CODE: {
            s = "adornmentDrawingType";
            break;
         }
         case HYPERLINK_TYPE_CODE: {
            s = "hyperlinkType";
            break;
         }
         case LINE_SPACING_TYPE_CODE: {
            s = "lineSpacingType";
            break;
         }
         case REPORT_URI_CODE: {
            // URI stays upper case here, which matches the ObjectInfo key reportURI exactly.
            s = "reportURI";
            break;
         }
         case OBJECT_NAME_CODE: {
            s = "objectName";
            break;
         }
         case DATA_CONTEXT_CODE: {
            s = "dataContext";
            break;
         }
         case NEW_PAGE_AFTER_N_VISIBLE_RECORDS_CODE: {
            s = "newPageAfterNVisibleRecords";
            break;
         }
         case CLAMP_PAGE_FOOTER_CODE: {
            s = "clampPageFooter";
            break;
         }
         case NEW_PAGE_AFTER_N_GROUPS_CODE: {
            s = "newPageAfterNGroups";
            break;
         }
      }
      // The switch has no default, so any unmatched code reaches this return with s still empty.
      return s;
   }
   /**
    * This is the outer table from properties class to that class's name table. It has no
    * initializer, so it stays null until the first propertyMapFor call, and that null test serves
    * as the only "already built" flag. Every read and the single write of this field happen inside
    * the synchronized method.
    */
   private static Map<Class<? extends BaseProperties>, Map<String, FormatProperty2>> propertyMaps;
   // Lazily builds, per properties class, the lookup from property name to format property.
   private static synchronized Map<String, FormatProperty2> propertyMapFor(final Class<? extends BaseProperties> cls) {
      // The first call builds every table in one pass, whatever cls is; later calls go straight to
      // the get. Because the method is static synchronized, a second thread waits on the class
      // lock instead of building a second copy.
      if (FormatProperty2.propertyMaps == null) {
         FormatProperty2.propertyMaps = new HashMap<Class<? extends BaseProperties>, Map<String, FormatProperty2>>();
         // FormatProperties gets 14 keys covering suppression, border, expansion, alignment,
         // rotation, hyperlinks, display string, graphic location, tool tip and position deltas.
         // Here the key suppress means SUPPRESS_OBJECT (52).
         final Map<String, FormatProperty2> formatPropertiesMap = new HashMap<String, FormatProperty2>();
         formatPropertiesMap.put("suppress", FormatProperty2.SUPPRESS_OBJECT);
         formatPropertiesMap.put("keepObjectTogether", FormatProperty2.KEEP_OBJECT_TOGETHER);
         formatPropertiesMap.put("closeBorder", FormatProperty2.CLOSE_BORDER);
         formatPropertiesMap.put("expand", FormatProperty2.EXPAND);
         formatPropertiesMap.put("horAlignment", FormatProperty2.HOR_ALIGNMENT);
         formatPropertiesMap.put("rotation", FormatProperty2.ROTATION);
         formatPropertiesMap.put("hyperlinkType", FormatProperty2.HYPERLINK_TYPE);
         formatPropertiesMap.put("hyperlinkText", FormatProperty2.HYPERLINK_TEXT);
         // Callers must pass cssClass to reach STYLE_SHEET_TEXT (87). The constant's own name and
         // its toString text are not accepted.
         formatPropertiesMap.put("cssClass", FormatProperty2.STYLE_SHEET_TEXT);
         formatPropertiesMap.put("displayString", FormatProperty2.DISPLAY_STRING);
         formatPropertiesMap.put("graphicLocation", FormatProperty2.GRAPHIC_LOCATION);
         // toolTip maps to TOOL_TIP_TEXT (58); the longer toString text toolTipText gives null for
         // this class.
         formatPropertiesMap.put("toolTip", FormatProperty2.TOOL_TIP_TEXT);
         formatPropertiesMap.put("deltaX", FormatProperty2.DELTA_X);
         formatPropertiesMap.put("deltaWidth", FormatProperty2.DELTA_WIDTH);
         // Registration is keyed on the Class object itself. The map's type requires each key to
         // extend BaseProperties, and a later get matches only that exact class, not a subclass of
         // it.
         FormatProperty2.propertyMaps.put(FormatProperties.class, formatPropertiesMap);
         // AdornmentProperties2 gets 11 keys, and drawingType maps to ADORNMENT_DRAWING_TYPE (94).
         // In this table backColour gives BACK_COLOUR (49), not the section background.
         final Map<String, FormatProperty2> adornmentMap = new HashMap<String, FormatProperty2>();
         adornmentMap.put("drawingType", FormatProperty2.ADORNMENT_DRAWING_TYPE);
         adornmentMap.put("leftLineStyle", FormatProperty2.LEFT_LINE_STYLE);
         adornmentMap.put("rightLineStyle", FormatProperty2.RIGHT_LINE_STYLE);
         adornmentMap.put("topLineStyle", FormatProperty2.TOP_LINE_STYLE);
         adornmentMap.put("bottomLineStyle", FormatProperty2.BOTTOM_LINE_STYLE);
         adornmentMap.put("lineWidth", FormatProperty2.LINE_WIDTH);
         adornmentMap.put("fillStyle", FormatProperty2.FILL_STYLE);
         adornmentMap.put("tightHorizontal", FormatProperty2.TIGHT_HORIZONTAL);
         adornmentMap.put("dropShadow", FormatProperty2.DROP_SHADOW);
         adornmentMap.put("foreColour", FormatProperty2.FORE_COLOUR);
         adornmentMap.put("backColour", FormatProperty2.BACK_COLOUR);
         FormatProperty2.propertyMaps.put(AdornmentProperties2.class, adornmentMap);
         // The font keys mostly drop the font prefix: size, style, underline, strikeOut and colour
         // map to the FONT_* constants, while fontName keeps it.
         final Map<String, FormatProperty2> fontColourMap = new HashMap<String, FormatProperty2>();
         fontColourMap.put("fontName", FormatProperty2.FONT_NAME);
         fontColourMap.put("size", FormatProperty2.FONT_SIZE);
         fontColourMap.put("style", FormatProperty2.FONT_STYLE);
         fontColourMap.put("underline", FormatProperty2.FONT_UNDERLINE);
         fontColourMap.put("strikeOut", FormatProperty2.FONT_STRIKE_OUT);
         // colour maps to FONT_COLOUR (69). The adornment keys foreColour and backColour belong to
         // a different class and do not reach it.
         fontColourMap.put("colour", FormatProperty2.FONT_COLOUR);
         FormatProperty2.propertyMaps.put(FontColourProperties2.class, fontColourMap);
         // onDemandName and tabName map to codes 70 and 86, whose toString texts,
         // onDemandSubreportCaption and subreportTabText, differ from these keys.
         final Map<String, FormatProperty2> subreportMap = new HashMap<String, FormatProperty2>();
         subreportMap.put("onDemandName", FormatProperty2.ON_DEMAND_SUBREPORT_CAPTION);
         subreportMap.put("tabName", FormatProperty2.SUBREPORT_TAB_TEXT);
         FormatProperty2.propertyMaps.put(SubreportProperties2.class, subreportMap);
         // FieldProperties2 and BooleanFormat each get a table with a single entry, so any other
         // name asked for under those classes returns null.
         final Map<String, FormatProperty2> fieldMap = new HashMap<String, FormatProperty2>();
         fieldMap.put("suppressIfDuplicate", FormatProperty2.SUPPRESS_IF_DUPLICATE);
         FormatProperty2.propertyMaps.put(FieldProperties2.class, fieldMap);
         final Map<String, FormatProperty2> booleanFormatMap = new HashMap<String, FormatProperty2>();
         // outputType maps to BOOLEAN_OUTPUT_TYPE (15).
         booleanFormatMap.put("outputType", FormatProperty2.BOOLEAN_OUTPUT_TYPE);
         FormatProperty2.propertyMaps.put(BooleanFormat.class, booleanFormatMap);
         // DateFormat2 gets 15 keys, the largest table. The separators are named by position:
         // zeroSeparator, firstSeparator, secondSeparator and thirdSeparator map to codes 73, 21,
         // 22 and 74, so key order does not follow code order.
         final Map<String, FormatProperty2> dateFormatMap = new HashMap<String, FormatProperty2>();
         dateFormatMap.put("windowsDefaultType", FormatProperty2.DATE_WINDOWS_DEFAULT_TYPE);
         dateFormatMap.put("calendarType", FormatProperty2.CALENDAR_TYPE);
         dateFormatMap.put("dateOrder", FormatProperty2.DATE_ORDER);
         dateFormatMap.put("dayType", FormatProperty2.DAY_TYPE);
         dateFormatMap.put("monthType", FormatProperty2.MONTH_TYPE);
         dateFormatMap.put("yearType", FormatProperty2.YEAR_TYPE);
         dateFormatMap.put("eraType", FormatProperty2.ERA_TYPE);
         dateFormatMap.put("dayOfWeekType", FormatProperty2.DAY_OF_WEEK_TYPE);
         dateFormatMap.put("dayOfWeekSeparator", FormatProperty2.DAY_OF_WEEK_SEPARATOR);
         dateFormatMap.put("dayOfWeekEnclosure", FormatProperty2.DAY_OF_WEEK_ENCLOSURE);
         dateFormatMap.put("dayOfWeekPosition", FormatProperty2.DAY_OF_WEEK_POSITION);
         dateFormatMap.put("zeroSeparator", FormatProperty2.DATE_ZERO_SEPARATOR);
         dateFormatMap.put("firstSeparator", FormatProperty2.DATE_FIRST_SEPARATOR);
         dateFormatMap.put("secondSeparator", FormatProperty2.DATE_SECOND_SEPARATOR);
         dateFormatMap.put("thirdSeparator", FormatProperty2.DATE_THIRD_SEPARATOR);
         FormatProperty2.propertyMaps.put(DateFormat2.class, dateFormatMap);
         final Map<String, FormatProperty2> dateTimeMap = new HashMap<String, FormatProperty2>();
         dateTimeMap.put("dateTimeOrder", FormatProperty2.DATE_TIME_ORDER);
         // separator maps to DATE_TIME_SEPARATOR_STRING (35). Looking up separator succeeds only
         // when the class passed is DateTimeFieldProperties.class.
         dateTimeMap.put("separator", FormatProperty2.DATE_TIME_SEPARATOR_STRING);
         FormatProperty2.propertyMaps.put(DateTimeFieldProperties.class, dateTimeMap);
         // These nine time keys answer for BooleanProperties.class, the class literal in the put
         // below. The variable name plays no part in any lookup.
         final Map<String, FormatProperty2> booleanMap = new HashMap<String, FormatProperty2>();
         booleanMap.put("timeBase", FormatProperty2.TIME_BASE);
         booleanMap.put("amString", FormatProperty2.AM_STRING);
         booleanMap.put("pmString", FormatProperty2.PM_STRING);
         // amPMType differs in case from the toString text AMPMType, so only this exact spelling
         // finds AMPM_TYPE.
         booleanMap.put("amPMType", FormatProperty2.AMPM_TYPE);
         booleanMap.put("hourType", FormatProperty2.HOUR_TYPE);
         booleanMap.put("secondType", FormatProperty2.SECOND_TYPE);
         booleanMap.put("minuteType", FormatProperty2.MINUTE_TYPE);
         booleanMap.put("hourMinuteSeparator", FormatProperty2.HOUR_MINUTE_SEPARATOR);
         booleanMap.put("minuteSecondSeparator", FormatProperty2.MINUTE_SECOND_SEPARATOR);
         FormatProperty2.propertyMaps.put(BooleanProperties.class, booleanMap);
         // StringFieldProperties2 gets three keys, for codes 90, 77 and 96. The word-wrap, indent
         // and line-count constants are not among them.
         final Map<String, FormatProperty2> stringFieldMap = new HashMap<String, FormatProperty2>();
         stringFieldMap.put("readingOrder", FormatProperty2.READING_ORDER);
         stringFieldMap.put("textInterpretation", FormatProperty2.TEXT_INTERPRETATION);
         stringFieldMap.put("lineSpacingType", FormatProperty2.LINE_SPACING_TYPE);
         FormatProperty2.propertyMaps.put(StringFieldProperties2.class, stringFieldMap);
         // All 14 number-format keys are spelled exactly like the toString text of their constant,
         // for example nDecimalPlaces for code 6 and useReverseSign for code 79.
         final Map<String, FormatProperty2> numberFormatMap = new HashMap<String, FormatProperty2>();
         numberFormatMap.put("currencySymbolType", FormatProperty2.CURRENCY_SYMBOL_TYPE);
         numberFormatMap.put("useOneCurrencySymbolPerPage", FormatProperty2.USE_ONE_CURRENCY_SYMBOL_PER_PAGE);
         numberFormatMap.put("currencyPositionType", FormatProperty2.CURRENCY_POSITION_TYPE);
         numberFormatMap.put("currencySymbol", FormatProperty2.CURRENCY_SYMBOL);
         numberFormatMap.put("suppressIfZero", FormatProperty2.SUPPRESS_IF_ZERO);
         numberFormatMap.put("decimalSymbol", FormatProperty2.DECIMAL_SYMBOL);
         numberFormatMap.put("thousandSymbol", FormatProperty2.THOUSAND_SYMBOL);
         numberFormatMap.put("useThousandsSeparators", FormatProperty2.USE_THOUSANDS_SEPARATORS);
         numberFormatMap.put("nDecimalPlaces", FormatProperty2.N_DECIMAL_PLACES);
         numberFormatMap.put("roundingType", FormatProperty2.ROUNDING_TYPE);
         numberFormatMap.put("negativeType", FormatProperty2.NEGATIVE_TYPE);
         numberFormatMap.put("useLeadingZero", FormatProperty2.USE_LEADING_ZERO);
         numberFormatMap.put("useReverseSign", FormatProperty2.USE_REVERSE_SIGN);
         numberFormatMap.put("allowFieldClipping", FormatProperty2.ALLOW_FIELD_CLIPPING);
         FormatProperty2.propertyMaps.put(NumberFormat2.class, numberFormatMap);
         // SectionProperties2 gets 12 keys. suppress and backColour repeat keys from the
         // FormatProperties and adornment tables but map to SUPPRESS_SECTION (59) and
         // SECTION_BACK_COLOUR (68). For example, findProperty(SectionProperties2.class,
         // "suppress") gives code 59, while the same name with FormatProperties.class gives 52.
         final Map<String, FormatProperty2> sectionMap = new HashMap<String, FormatProperty2>();
         sectionMap.put("suppress", FormatProperty2.SUPPRESS_SECTION);
         sectionMap.put("hideArea", FormatProperty2.HIDE_AREA);
         sectionMap.put("newPageBefore", FormatProperty2.NEW_PAGE_BEFORE);
         sectionMap.put("newPageAfter", FormatProperty2.NEW_PAGE_AFTER);
         sectionMap.put("keepTogether", FormatProperty2.KEEP_TOGETHER);
         sectionMap.put("suppressBlankSection", FormatProperty2.SUPPRESS_BLANK_SECTION);
         sectionMap.put("resetPageNAfter", FormatProperty2.RESET_PAGE_N_AFTER);
         sectionMap.put("printAtBottomOfPage", FormatProperty2.PRINT_AT_BOTTOM_OF_PAGE);
         sectionMap.put("underlaySection", FormatProperty2.UNDERLAY_SECTION);
         sectionMap.put("backColour", FormatProperty2.SECTION_BACK_COLOUR);
         sectionMap.put("newPageAfterNVisibleRecords", FormatProperty2.NEW_PAGE_AFTER_N_VISIBLE_RECORDS);
         sectionMap.put("clampPageFooter", FormatProperty2.CLAMP_PAGE_FOOTER);
         FormatProperty2.propertyMaps.put(SectionProperties2.class, sectionMap);
         // newPageAfterNGroups is in this table but not in sectionMap, so asking
         // SectionProperties2 for it returns null.
         final Map<String, FormatProperty2> newPageAfterGroupsMap = new HashMap<String, FormatProperty2>();
         newPageAfterGroupsMap.put("newPageAfterNGroups", FormatProperty2.NEW_PAGE_AFTER_N_GROUPS);
         FormatProperty2.propertyMaps.put(NewPageAfterGroupsProperties.class, newPageAfterGroupsMap);
         // ObjectInfo gets three keys: reportURI, dataContext and objectName, which map to codes
         // 97, 99 and 98.
         final Map<String, FormatProperty2> objectInfoMap = new HashMap<String, FormatProperty2>();
         objectInfoMap.put("reportURI", FormatProperty2.REPORT_URI);
         objectInfoMap.put("dataContext", FormatProperty2.DATA_CONTEXT);
         objectInfoMap.put("objectName", FormatProperty2.OBJECT_NAME);
         // This is the last of the 14 registrations. A class not registered here gets null from
         // the get below, and findProperty then dereferences that null.
         FormatProperty2.propertyMaps.put(ObjectInfo.class, objectInfoMap);
      }
      // This get runs on every call, inside the lock. The inner map is returned as it is, and
      // findProperty only reads from it.
      return FormatProperty2.propertyMaps.get(cls);
   }
   
   /**
    * Returns the property that name denotes for class cls, or null if name is not a key for that
    * class. Names match exactly and case-sensitively. For example,
    * findProperty(FontColourProperties2.class, "size") returns FONT_SIZE, while "Size" returns
    * null. cls must be one of the classes registered in propertyMapFor; for any other class the
    * map is null and the get call throws NullPointerException. With a registered class, a null
    * name returns null, since no map holds a null key.
    */
   public static final FormatProperty2 findProperty(final Class<? extends BaseProperties> cls, final String name) {
      // Only the outer-table lookup holds the lock; this name lookup runs after it is released.
      // The inner map it reads was filled before propertyMapFor first returned it, and nothing
      // here writes to it again.
      return propertyMapFor(cls).get(name);
   }
   
   static {
      // Class initialization finishes before any other thread can run a static method of this
      // class, so code outside the class that calls fromCode or findProperty already sees all of
      // these fields assigned. Each line passes the matching *_CODE constant, which keeps each
      // field's getCode equal to the code its name gives.
      SUPPRESS_IF_DUPLICATE = new FormatProperty2(SUPPRESS_IF_DUPLICATE_CODE);
      SUPPRESS_IF_ZERO = new FormatProperty2(SUPPRESS_IF_ZERO_CODE);
      NEGATIVE_TYPE = new FormatProperty2(NEGATIVE_TYPE_CODE);
      USE_THOUSANDS_SEPARATORS = new FormatProperty2(USE_THOUSANDS_SEPARATORS_CODE);
      USE_LEADING_ZERO = new FormatProperty2(USE_LEADING_ZERO_CODE);
      N_DECIMAL_PLACES = new FormatProperty2(N_DECIMAL_PLACES_CODE);
      ROUNDING_TYPE = new FormatProperty2(ROUNDING_TYPE_CODE);
      CURRENCY_SYMBOL_TYPE = new FormatProperty2(CURRENCY_SYMBOL_TYPE_CODE);
      USE_ONE_CURRENCY_SYMBOL_PER_PAGE = new FormatProperty2(USE_ONE_CURRENCY_SYMBOL_PER_PAGE_CODE);
      CURRENCY_POSITION_TYPE = new FormatProperty2(CURRENCY_POSITION_TYPE_CODE);
      THOUSAND_SYMBOL = new FormatProperty2(THOUSAND_SYMBOL_CODE);
      DECIMAL_SYMBOL = new FormatProperty2(DECIMAL_SYMBOL_CODE);
      CURRENCY_SYMBOL = new FormatProperty2(CURRENCY_SYMBOL_CODE);
      ALLOW_FIELD_CLIPPING = new FormatProperty2(ALLOW_FIELD_CLIPPING_CODE);
      BOOLEAN_OUTPUT_TYPE = new FormatProperty2(BOOLEAN_OUTPUT_TYPE_CODE);
      DATE_WINDOWS_DEFAULT_TYPE = new FormatProperty2(DATE_WINDOWS_DEFAULT_TYPE_CODE);
      DATE_ORDER = new FormatProperty2(DATE_ORDER_CODE);
      YEAR_TYPE = new FormatProperty2(YEAR_TYPE_CODE);
      MONTH_TYPE = new FormatProperty2(MONTH_TYPE_CODE);
      DAY_TYPE = new FormatProperty2(DAY_TYPE_CODE);
      DATE_FIRST_SEPARATOR = new FormatProperty2(DATE_FIRST_SEPARATOR_CODE);
      DATE_SECOND_SEPARATOR = new FormatProperty2(DATE_SECOND_SEPARATOR_CODE);
      DAY_OF_WEEK_TYPE = new FormatProperty2(DAY_OF_WEEK_TYPE_CODE);
      DAY_OF_WEEK_SEPARATOR = new FormatProperty2(DAY_OF_WEEK_SEPARATOR_CODE);
      TIME_BASE = new FormatProperty2(TIME_BASE_CODE);
      AMPM_TYPE = new FormatProperty2(AMPM_TYPE_CODE);
      HOUR_TYPE = new FormatProperty2(HOUR_TYPE_CODE);
      MINUTE_TYPE = new FormatProperty2(MINUTE_TYPE_CODE);
      SECOND_TYPE = new FormatProperty2(SECOND_TYPE_CODE);
      HOUR_MINUTE_SEPARATOR = new FormatProperty2(HOUR_MINUTE_SEPARATOR_CODE);
      MINUTE_SECOND_SEPARATOR = new FormatProperty2(MINUTE_SECOND_SEPARATOR_CODE);
      AM_STRING = new FormatProperty2(AM_STRING_CODE);
      PM_STRING = new FormatProperty2(PM_STRING_CODE);
      DATE_TIME_ORDER = new FormatProperty2(DATE_TIME_ORDER_CODE);
      DATE_TIME_SEPARATOR_STRING = new FormatProperty2(DATE_TIME_SEPARATOR_STRING_CODE);
      WORD_WRAP = new FormatProperty2(WORD_WRAP_CODE);
      FIRST_LINE_INDENT = new FormatProperty2(FIRST_LINE_INDENT_CODE);
      LEFT_INDENT = new FormatProperty2(LEFT_INDENT_CODE);
      RIGHT_INDENT = new FormatProperty2(RIGHT_INDENT_CODE);
      MAX_N_LINES = new FormatProperty2(MAX_N_LINES_CODE);
      LEFT_LINE_STYLE = new FormatProperty2(LEFT_LINE_STYLE_CODE);
      RIGHT_LINE_STYLE = new FormatProperty2(RIGHT_LINE_STYLE_CODE);
      TOP_LINE_STYLE = new FormatProperty2(TOP_LINE_STYLE_CODE);
      BOTTOM_LINE_STYLE = new FormatProperty2(BOTTOM_LINE_STYLE_CODE);
      TIGHT_HORIZONTAL = new FormatProperty2(TIGHT_HORIZONTAL_CODE);
      TIGHT_VERTICAL = new FormatProperty2(TIGHT_VERTICAL_CODE);
      DROP_SHADOW = new FormatProperty2(DROP_SHADOW_CODE);
      FORE_COLOUR = new FormatProperty2(FORE_COLOUR_CODE);
      BACK_COLOUR = new FormatProperty2(BACK_COLOUR_CODE);
      LINE_WIDTH = new FormatProperty2(LINE_WIDTH_CODE);
      FILL_STYLE = new FormatProperty2(FILL_STYLE_CODE);
      SUPPRESS_OBJECT = new FormatProperty2(SUPPRESS_OBJECT_CODE);
      HOR_ALIGNMENT = new FormatProperty2(HOR_ALIGNMENT_CODE);
      VER_ALIGNMENT = new FormatProperty2(VER_ALIGNMENT_CODE);
      KEEP_OBJECT_TOGETHER = new FormatProperty2(KEEP_OBJECT_TOGETHER_CODE);
      CLOSE_BORDER = new FormatProperty2(CLOSE_BORDER_CODE);
      EXPAND = new FormatProperty2(EXPAND_CODE);
      TOOL_TIP_TEXT = new FormatProperty2(TOOL_TIP_TEXT_CODE);
      SUPPRESS_SECTION = new FormatProperty2(SUPPRESS_SECTION_CODE);
      HIDE_AREA = new FormatProperty2(HIDE_AREA_CODE);
      NEW_PAGE_BEFORE = new FormatProperty2(NEW_PAGE_BEFORE_CODE);
      NEW_PAGE_AFTER = new FormatProperty2(NEW_PAGE_AFTER_CODE);
      KEEP_TOGETHER = new FormatProperty2(KEEP_TOGETHER_CODE);
      SUPPRESS_BLANK_SECTION = new FormatProperty2(SUPPRESS_BLANK_SECTION_CODE);
      RESET_PAGE_N_AFTER = new FormatProperty2(RESET_PAGE_N_AFTER_CODE);
      PRINT_AT_BOTTOM_OF_PAGE = new FormatProperty2(PRINT_AT_BOTTOM_OF_PAGE_CODE);
      UNDERLAY_SECTION = new FormatProperty2(UNDERLAY_SECTION_CODE);
      SECTION_BACK_COLOUR = new FormatProperty2(SECTION_BACK_COLOUR_CODE);
      // Reordering these lines would change nothing observable, because each constructor call
      // takes its code from a named constant, not from a running counter.
      NEW_PAGE_AFTER_N_VISIBLE_RECORDS = new FormatProperty2(NEW_PAGE_AFTER_N_VISIBLE_RECORDS_CODE);
      CLAMP_PAGE_FOOTER = new FormatProperty2(CLAMP_PAGE_FOOTER_CODE);
      NEW_PAGE_AFTER_N_GROUPS = new FormatProperty2(NEW_PAGE_AFTER_N_GROUPS_CODE);
      FONT_COLOUR = new FormatProperty2(FONT_COLOUR_CODE);
      ON_DEMAND_SUBREPORT_CAPTION = new FormatProperty2(ON_DEMAND_SUBREPORT_CAPTION_CODE);
      ERA_TYPE = new FormatProperty2(ERA_TYPE_CODE);
      CALENDAR_TYPE = new FormatProperty2(CALENDAR_TYPE_CODE);
      DATE_ZERO_SEPARATOR = new FormatProperty2(DATE_ZERO_SEPARATOR_CODE);
      DATE_THIRD_SEPARATOR = new FormatProperty2(DATE_THIRD_SEPARATOR_CODE);
      DAY_OF_WEEK_POSITION = new FormatProperty2(DAY_OF_WEEK_POSITION_CODE);
      HYPERLINK_TEXT = new FormatProperty2(HYPERLINK_TEXT_CODE);
      TEXT_INTERPRETATION = new FormatProperty2(TEXT_INTERPRETATION_CODE);
      DAY_OF_WEEK_ENCLOSURE = new FormatProperty2(DAY_OF_WEEK_ENCLOSURE_CODE);
      USE_REVERSE_SIGN = new FormatProperty2(USE_REVERSE_SIGN_CODE);
      ROTATION = new FormatProperty2(ROTATION_CODE);
      FONT_SIZE = new FormatProperty2(FONT_SIZE_CODE);
      FONT_STRIKE_OUT = new FormatProperty2(FONT_STRIKE_OUT_CODE);
      FONT_UNDERLINE = new FormatProperty2(FONT_UNDERLINE_CODE);
      FONT_STYLE = new FormatProperty2(FONT_STYLE_CODE);
      FONT_NAME = new FormatProperty2(FONT_NAME_CODE);
      SUBREPORT_TAB_TEXT = new FormatProperty2(SUBREPORT_TAB_TEXT_CODE);
      // STYLE_SHEET_TEXT is the object findProperty returns for the FormatProperties name
      // cssClass.
      STYLE_SHEET_TEXT = new FormatProperty2(STYLE_SHEET_TEXT_CODE);
      CHART_FORMAT_COLOR = new FormatProperty2(CHART_FORMAT_COLOR_CODE);
      DISPLAY_STRING = new FormatProperty2(DISPLAY_STRING_CODE);
      READING_ORDER = new FormatProperty2(READING_ORDER_CODE);
      DELTA_X = new FormatProperty2(DELTA_X_CODE);
      DELTA_WIDTH = new FormatProperty2(DELTA_WIDTH_CODE);
      GRAPHIC_LOCATION = new FormatProperty2(GRAPHIC_LOCATION_CODE);
      ADORNMENT_DRAWING_TYPE = new FormatProperty2(ADORNMENT_DRAWING_TYPE_CODE);
      HYPERLINK_TYPE = new FormatProperty2(HYPERLINK_TYPE_CODE);
      LINE_SPACING_TYPE = new FormatProperty2(LINE_SPACING_TYPE_CODE);
      REPORT_URI = new FormatProperty2(REPORT_URI_CODE);
      OBJECT_NAME = new FormatProperty2(OBJECT_NAME_CODE);
      // This is the last assignment. Static initializers and field initializers run in textual
      // order, and propertyMaps has no initializer, so nothing assigned in this block is
      // overwritten afterwards.
      DATA_CONTEXT = new FormatProperty2(DATA_CONTEXT_CODE);
   }
}
