package com.jalrolor.reports.commands;

import com.jalrolor.reports.support.diagnostics.Assertions;

import java.util.HashMap;
import java.util.Map;

/**
 * Typesafe enumeration of format properties, each identified by an int code from 1 to 102. Outside
 * fromCode's fallback branch, instances are created only in the static initializer, one per code,
 * so the named constants can be compared with ==. Each number appears in four places: the *_CODE
 * constant, the static initializer, the fromCode switch and the toString switch. All four must
 * agree for fromCode(p.getCode()) to return p and for toString to name p.
 */
public final class FormatProperty2
{
   /**
    * Codes run from 1 to 102 with no gaps. A new property needs the next free number, a constant
    * below, an entry in the static initializer and a case in both switches.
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
   public static final int SECOND_TYPE_CODE = 29;
   public static final int HOUR_MINUTE_SEPARATOR_CODE = 30;
   public static final int MINUTE_SECOND_SEPARATOR_CODE = 31;
   public static final int AM_STRING_CODE = 32;
   public static final int PM_STRING_CODE = 33;
   public static final int DATE_TIME_ORDER_CODE = 34;
   public static final int DATE_TIME_SEPARATOR_STRING_CODE = 35;
   public static final int WORD_WRAP_CODE = 36;
   public static final int FIRST_LINE_INDENT_CODE = 37;
   public static final int LEFT_INDENT_CODE = 38;
   public static final int RIGHT_INDENT_CODE = 39;
   public static final int MAX_N_LINES_CODE = 40;
   public static final int LEFT_LINE_STYLE_CODE = 41;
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
    * These are assigned in the static initializer at the end of the class, not here. Declaration
    * order is not code order: the three properties with codes 100 to 102 are declared right after
    * SECTION_BACK_COLOUR (68).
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
    * No code in this class changes it after the constructor. It is the only state an instance has,
    * and the only thing fromCode, toString and getCode depend on.
    */
   private int code;
   
   /**
    * Private, so only the static initializer and fromCode's fallback create instances.
    */
   private FormatProperty2(final int code) {
      super();
      this.code = 0;
      this.code = code;
   }
   
   /**
    * Maps a code back to its shared constant. For example, fromCode(59) returns SUPPRESS_SECTION,
    * so fromCode(SUPPRESS_SECTION_CODE) == SUPPRESS_SECTION. The case labels are literal numbers
    * and must be kept equal to the *_CODE values by hand.
    */
   public static final FormatProperty2 fromCode(final int code) {
      switch (code) {
         case 1: {
            return FormatProperty2.SUPPRESS_IF_DUPLICATE;
         }
         case 2: {
            return FormatProperty2.SUPPRESS_IF_ZERO;
         }
         case 3: {
            return FormatProperty2.NEGATIVE_TYPE;
         }
         case 4: {
            return FormatProperty2.USE_THOUSANDS_SEPARATORS;
         }
         case 5: {
            return FormatProperty2.USE_LEADING_ZERO;
         }
         case 6: {
            return FormatProperty2.N_DECIMAL_PLACES;
         }
         case 7: {
            return FormatProperty2.ROUNDING_TYPE;
         }
         case 8: {
            return FormatProperty2.CURRENCY_SYMBOL_TYPE;
         }
         case 9: {
            return FormatProperty2.USE_ONE_CURRENCY_SYMBOL_PER_PAGE;
         }
         case 10: {
            return FormatProperty2.CURRENCY_POSITION_TYPE;
         }
         case 11: {
            return FormatProperty2.THOUSAND_SYMBOL;
         }
         case 12: {
            return FormatProperty2.DECIMAL_SYMBOL;
         }
         case 13: {
            return FormatProperty2.CURRENCY_SYMBOL;
         }
         case 14: {
            return FormatProperty2.ALLOW_FIELD_CLIPPING;
         }
         case 15: {
            return FormatProperty2.BOOLEAN_OUTPUT_TYPE;
         }
         case 16: {
            return FormatProperty2.DATE_WINDOWS_DEFAULT_TYPE;
         }
         case 17: {
            return FormatProperty2.DATE_ORDER;
         }
         case 18: {
            return FormatProperty2.YEAR_TYPE;
         }
         case 19: {
            return FormatProperty2.MONTH_TYPE;
         }
         case 20: {
            return FormatProperty2.DAY_TYPE;
         }
         case 21: {
            return FormatProperty2.DATE_FIRST_SEPARATOR;
         }
         case 22: {
            return FormatProperty2.DATE_SECOND_SEPARATOR;
         }
         case 23: {
            return FormatProperty2.DAY_OF_WEEK_TYPE;
         }
         case 24: {
            return FormatProperty2.DAY_OF_WEEK_SEPARATOR;
         }
         case 25: {
            return FormatProperty2.TIME_BASE;
         }
         case 26: {
            return FormatProperty2.AMPM_TYPE;
         }
         case 27: {
            return FormatProperty2.HOUR_TYPE;
         }
         case 28: {
            return FormatProperty2.MINUTE_TYPE;
         }
         case 29: {
            return FormatProperty2.SECOND_TYPE;
         }
         case 30: {
            return FormatProperty2.HOUR_MINUTE_SEPARATOR;
         }
         case 31: {
            return FormatProperty2.MINUTE_SECOND_SEPARATOR;
         }
         case 32: {
            return FormatProperty2.AM_STRING;
         }
         case 33: {
            return FormatProperty2.PM_STRING;
         }
         case 34: {
            return FormatProperty2.DATE_TIME_ORDER;
         }
         case 35: {
            return FormatProperty2.DATE_TIME_SEPARATOR_STRING;
         }
         case 36: {
            return FormatProperty2.WORD_WRAP;
         }
         case 37: {
            return FormatProperty2.FIRST_LINE_INDENT;
         }
         case 38: {
            return FormatProperty2.LEFT_INDENT;
         }
         case 39: {
            return FormatProperty2.RIGHT_INDENT;
         }
         case 40: {
            return FormatProperty2.MAX_N_LINES;
         }
         case 41: {
            return FormatProperty2.LEFT_LINE_STYLE;
         }
         case 42: {
            return FormatProperty2.RIGHT_LINE_STYLE;
         }
         case 43: {
            return FormatProperty2.TOP_LINE_STYLE;
         }
         case 44: {
            return FormatProperty2.BOTTOM_LINE_STYLE;
         }
         case 45: {
            return FormatProperty2.TIGHT_HORIZONTAL;
         }
         case 46: {
            return FormatProperty2.TIGHT_VERTICAL;
         }
         case 47: {
            return FormatProperty2.DROP_SHADOW;
         }
         case 48: {
            return FormatProperty2.FORE_COLOUR;
         }
         case 49: {
            return FormatProperty2.BACK_COLOUR;
         }
         case 50: {
            return FormatProperty2.LINE_WIDTH;
         }
         case 51: {
            return FormatProperty2.FILL_STYLE;
         }
         case 52: {
            return FormatProperty2.SUPPRESS_OBJECT;
         }
         case 53: {
            return FormatProperty2.HOR_ALIGNMENT;
         }
         case 54: {
            return FormatProperty2.VER_ALIGNMENT;
         }
         case 55: {
            return FormatProperty2.KEEP_OBJECT_TOGETHER;
         }
         case 56: {
            return FormatProperty2.CLOSE_BORDER;
         }
         case 57: {
            return FormatProperty2.EXPAND;
         }
         case 58: {
            return FormatProperty2.TOOL_TIP_TEXT;
         }
         case 59: {
            return FormatProperty2.SUPPRESS_SECTION;
         }
         case 60: {
            return FormatProperty2.HIDE_AREA;
         }
         case 61: {
            return FormatProperty2.NEW_PAGE_BEFORE;
         }
         case 62: {
            return FormatProperty2.NEW_PAGE_AFTER;
         }
         case 63: {
            return FormatProperty2.KEEP_TOGETHER;
         }
         case 64: {
            return FormatProperty2.SUPPRESS_BLANK_SECTION;
         }
         case 65: {
            return FormatProperty2.RESET_PAGE_N_AFTER;
         }
         case 66: {
            return FormatProperty2.PRINT_AT_BOTTOM_OF_PAGE;
         }
         case 67: {
            return FormatProperty2.UNDERLAY_SECTION;
         }
         case 68: {
            return FormatProperty2.SECTION_BACK_COLOUR;
         }
         case 69: {
            return FormatProperty2.FONT_COLOUR;
         }
         case 70: {
            return FormatProperty2.ON_DEMAND_SUBREPORT_CAPTION;
         }
         case 71: {
            return FormatProperty2.ERA_TYPE;
         }
         case 72: {
            return FormatProperty2.CALENDAR_TYPE;
         }
         case 73: {
            return FormatProperty2.DATE_ZERO_SEPARATOR;
         }
         case 74: {
            return FormatProperty2.DATE_THIRD_SEPARATOR;
         }
         case 75: {
            return FormatProperty2.DAY_OF_WEEK_POSITION;
         }
         case 76: {
            return FormatProperty2.HYPERLINK_TEXT;
         }
         case 77: {
            return FormatProperty2.TEXT_INTERPRETATION;
         }
         case 78: {
            return FormatProperty2.DAY_OF_WEEK_ENCLOSURE;
         }
         case 79: {
            return FormatProperty2.USE_REVERSE_SIGN;
         }
         case 80: {
            return FormatProperty2.ROTATION;
         }
         case 81: {
            return FormatProperty2.FONT_SIZE;
         }
         case 82: {
            return FormatProperty2.FONT_STRIKE_OUT;
         }
         case 83: {
            return FormatProperty2.FONT_UNDERLINE;
         }
         case 84: {
            return FormatProperty2.FONT_STYLE;
         }
         case 85: {
            return FormatProperty2.FONT_NAME;
         }
         case 86: {
            return FormatProperty2.SUBREPORT_TAB_TEXT;
         }
         case 87: {
            return FormatProperty2.STYLE_SHEET_TEXT;
         }
         case 88: {
            return FormatProperty2.CHART_FORMAT_COLOR;
         }
         case 89: {
            return FormatProperty2.DISPLAY_STRING;
         }
         case 90: {
            return FormatProperty2.READING_ORDER;
         }
         case 91: {
            return FormatProperty2.DELTA_X;
         }
         case 92: {
            return FormatProperty2.DELTA_WIDTH;
         }
         case 93: {
            return FormatProperty2.GRAPHIC_LOCATION;
         }
         case 94: {
            return FormatProperty2.ADORNMENT_DRAWING_TYPE;
         }
         case 95: {
            return FormatProperty2.HYPERLINK_TYPE;
         }
         case 96: {
            return FormatProperty2.LINE_SPACING_TYPE;
         }
         case 97: {
            return FormatProperty2.REPORT_URI;
         }
         case 98: {
            return FormatProperty2.OBJECT_NAME;
         }
         case 99: {
            return FormatProperty2.DATA_CONTEXT;
         }
         case 100: {
            return FormatProperty2.NEW_PAGE_AFTER_N_VISIBLE_RECORDS;
         }
         case 101: {
            return FormatProperty2.CLAMP_PAGE_FOOTER;
         }
         case 102: {
            return FormatProperty2.NEW_PAGE_AFTER_N_GROUPS;
         }
         // Any code outside 1 to 102, including 0 and negative numbers, reaches the assertion. If
         // execution continues past it, the caller gets a new instance that is == to none of the
         // constants, and whose toString is the empty string.
         default: {
            Assertions.check(false);
            return new FormatProperty2(code);
         }
      }
   }
   
   /**
    * For every named constant, fromCode of this value returns the same instance.
    */
   public int getCode() {
      return this.code;
   }
   
   /**
    * Returns the camelCase name of the property, for example "suppressObject" for code 52. These
    * names are not always the keys that findProperty accepts. SUPPRESS_OBJECT is found under
    * "suppress", TOOL_TIP_TEXT under "toolTip" and STYLE_SHEET_TEXT under "cssClass", so toString
    * output cannot in general be passed back to findProperty.
    */
   @Override
   public String toString() {
      // Stays empty for any code without a case below. Only an instance made by fromCode's
      // fallback can have such a code.
      String s = "";
      switch (this.code) {
         case 1: {
            s = "suppressIfDuplicate";
            break;
         }
         case 2: {
            s = "suppressIfZero";
            break;
         }
         case 3: {
            s = "negativeType";
            break;
         }
         case 4: {
            s = "useThousandsSeparators";
            break;
         }
         case 5: {
            s = "useLeadingZero";
            break;
         }
         case 6: {
            s = "nDecimalPlaces";
            break;
         }
         case 7: {
            s = "roundingType";
            break;
         }
         case 8: {
            s = "currencySymbolType";
            break;
         }
         case 9: {
            s = "useOneCurrencySymbolPerPage";
            break;
         }
         case 10: {
            s = "currencyPositionType";
            break;
         }
         case 11: {
            s = "thousandSymbol";
            break;
         }
         case 12: {
            s = "decimalSymbol";
            break;
         }
         case 13: {
            s = "currencySymbol";
            break;
         }
         case 14: {
            s = "allowFieldClipping";
            break;
         }
         case 15: {
            s = "booleanOutputType";
            break;
         }
         case 16: {
            s = "dateWindowsDefaultType";
            break;
         }
         case 17: {
            s = "dateOrder";
            break;
         }
         case 18: {
            s = "yearType";
            break;
         }
         case 19: {
            s = "monthType";
            break;
         }
         case 20: {
            s = "dayType";
            break;
         }
         case 21: {
            s = "dateFirstSeparator";
            break;
         }
         case 22: {
            s = "dateSecondSeparator";
            break;
         }
         case 23: {
            s = "dayOfWeekType";
            break;
         }
         case 24: {
            s = "dayOfWeekSeparator";
            break;
         }
         case 25: {
            s = "timeBase";
            break;
         }
         case 26: {
            s = "AMPMType";
            break;
         }
         case 27: {
            s = "hourType";
            break;
         }
         case 28: {
            s = "minuteType";
            break;
         }
         case 29: {
            s = "secondType";
            break;
         }
         case 30: {
            s = "hourMinuteSeparator";
            break;
         }
         case 31: {
            s = "minuteSecondSeparator";
            break;
         }
         case 32: {
            s = "AMString";
            break;
         }
         case 33: {
            s = "PMString";
            break;
         }
         case 34: {
            s = "dateTimeOrder";
            break;
         }
         case 35: {
            s = "dateTimeSeparatorString";
            break;
         }
         case 36: {
            s = "wordWrap";
            break;
         }
         case 37: {
            s = "firstLineIndent";
            break;
         }
         case 38: {
            s = "leftIndent";
            break;
         }
         case 39: {
            s = "rightIndent";
            break;
         }
         case 40: {
            s = "maxNLines";
            break;
         }
         case 41: {
            s = "leftLineStyle";
            break;
         }
         case 42: {
            s = "rightLineStyle";
            break;
         }
         case 43: {
            s = "topLineStyle";
            break;
         }
         case 44: {
            s = "bottomLineStyle";
            break;
         }
         case 45: {
            s = "tightHorizontal";
            break;
         }
         case 46: {
            s = "tightVertical";
            break;
         }
         case 47: {
            s = "dropShadow";
            break;
         }
         case 48: {
            s = "foreColour";
            break;
         }
         case 49: {
            s = "backColour";
            break;
         }
         case 50: {
            s = "lineWidth";
            break;
         }
         case 51: {
            s = "fillStyle";
            break;
         }
         case 52: {
            s = "suppressObject";
            break;
         }
         case 53: {
            s = "horAlignment";
            break;
         }
         case 54: {
            s = "verAlignment";
            break;
         }
         case 55: {
            s = "keepObjectTogether";
            break;
         }
         case 56: {
            s = "closeBorder";
            break;
         }
         case 57: {
            s = "expand";
            break;
         }
         case 58: {
            s = "toolTipText";
            break;
         }
         case 59: {
            s = "suppressSection";
            break;
         }
         case 60: {
            s = "hideArea";
            break;
         }
         case 61: {
            s = "newPageBefore";
            break;
         }
         case 62: {
            s = "newPageAfter";
            break;
         }
         case 63: {
            s = "keepTogether";
            break;
         }
         case 64: {
            s = "suppressBlankSection";
            break;
         }
         case 65: {
            s = "resetPageNAfter";
            break;
         }
         case 66: {
            s = "printAtBottomOfPage";
            break;
         }
         case 67: {
            s = "underlaySection";
            break;
         }
         case 68: {
            s = "sectionBackColour";
            break;
         }
         case 69: {
            s = "fontColour";
            break;
         }
         case 70: {
            s = "onDemandSubreportCaption";
            break;
         }
         case 71: {
            s = "eraType";
            break;
         }
         case 72: {
            s = "calendarType";
            break;
         }
         case 73: {
            s = "dateZeroSeparator";
            break;
         }
         case 74: {
            s = "dateThirdSeparator";
            break;
         }
         case 75: {
            s = "dayOfWeekPosition";
            break;
         }
         case 76: {
            s = "hyperlinkText";
            break;
         }
         case 77: {
            s = "textInterpretation";
            break;
         }
         case 78: {
            s = "dayOfWeekEnclosure";
            break;
         }
         case 79: {
            s = "useReverseSign";
            break;
         }
         case 80: {
            s = "rotation";
            break;
         }
         case 81: {
            s = "fontSize";
            break;
         }
         case 82: {
            s = "fontStrikeOut";
            break;
         }
         case 83: {
            s = "fontUnderline";
            break;
         }
         case 84: {
            s = "fontStyle";
            break;
         }
         case 85: {
            s = "fontName";
            break;
         }
         case 86: {
            s = "subreportTabText";
            break;
         }
         case 87: {
            s = "styleSheetText";
            break;
         }
         case 88: {
            s = "chartFormatColor";
            break;
         }
         case 89: {
            s = "displayString";
            break;
         }
         case 90: {
            s = "readingOrder";
            break;
         }
         case 91: {
            s = "deltaX";
            break;
         }
         case 92: {
            s = "deltaWidth";
            break;
         }
         case 93: {
            s = "graphicLocation";
            break;
         }
         case 94: {
            s = "adornmentDrawingType";
            break;
         }
         case 95: {
            s = "hyperlinkType";
            break;
         }
         case 96: {
            s = "lineSpacingType";
            break;
         }
         case 97: {
            s = "reportURI";
            break;
         }
         case 98: {
            s = "objectName";
            break;
         }
         case 99: {
            s = "dataContext";
            break;
         }
         case 100: {
            s = "newPageAfterNVisibleRecords";
            break;
         }
         case 101: {
            s = "clampPageFooter";
            break;
         }
         case 102: {
            s = "newPageAfterNGroups";
            break;
         }
      }
      return s;
   }
   /**
    * Keyed by the exact properties class and null until the first lookup. It is read and written
    * only inside propertyMapFor, whose lock guards the lazy build.
    */
   private static Map<Class<? extends BaseProperties>, Map<String, FormatProperty2>> propertyMaps;
   // Lazily builds, per properties class, the lookup from property name to format property.
   private static synchronized Map<String, FormatProperty2> propertyMapFor(final Class<? extends BaseProperties> cls) {
      // The first call fills in the maps for every class at once, not just for cls, so later calls
      // only do the final get. The inner maps must not be changed after this block, because
      // findProperty reads the returned map after the lock is released.
      if (FormatProperty2.propertyMaps == null) {
         FormatProperty2.propertyMaps = new HashMap<Class<? extends BaseProperties>, Map<String, FormatProperty2>>();
         final Map<String, FormatProperty2> map = new HashMap<String, FormatProperty2>();
         // Keys are scoped per class, so one name can mean different properties. Here "suppress"
         // gives SUPPRESS_OBJECT, while under SectionProperties2 the same key gives
         // SUPPRESS_SECTION. Likewise "backColour" gives BACK_COLOUR for AdornmentProperties2 but
         // SECTION_BACK_COLOUR for SectionProperties2.
         map.put("suppress", FormatProperty2.SUPPRESS_OBJECT);
         map.put("keepObjectTogether", FormatProperty2.KEEP_OBJECT_TOGETHER);
         map.put("closeBorder", FormatProperty2.CLOSE_BORDER);
         map.put("expand", FormatProperty2.EXPAND);
         map.put("horAlignment", FormatProperty2.HOR_ALIGNMENT);
         map.put("rotation", FormatProperty2.ROTATION);
         map.put("hyperlinkType", FormatProperty2.HYPERLINK_TYPE);
         map.put("hyperlinkText", FormatProperty2.HYPERLINK_TEXT);
         // The key is "cssClass", not the toString name "styleSheetText"; the two spellings are
         // independent.
         map.put("cssClass", FormatProperty2.STYLE_SHEET_TEXT);
         map.put("displayString", FormatProperty2.DISPLAY_STRING);
         map.put("graphicLocation", FormatProperty2.GRAPHIC_LOCATION);
         map.put("toolTip", FormatProperty2.TOOL_TIP_TEXT);
         map.put("deltaX", FormatProperty2.DELTA_X);
         map.put("deltaWidth", FormatProperty2.DELTA_WIDTH);
         FormatProperty2.propertyMaps.put(FormatProperties.class, map);
         final Map<String, FormatProperty2> map2 = new HashMap<String, FormatProperty2>();
         map2.put("drawingType", FormatProperty2.ADORNMENT_DRAWING_TYPE);
         map2.put("leftLineStyle", FormatProperty2.LEFT_LINE_STYLE);
         map2.put("rightLineStyle", FormatProperty2.RIGHT_LINE_STYLE);
         map2.put("topLineStyle", FormatProperty2.TOP_LINE_STYLE);
         map2.put("bottomLineStyle", FormatProperty2.BOTTOM_LINE_STYLE);
         map2.put("lineWidth", FormatProperty2.LINE_WIDTH);
         map2.put("fillStyle", FormatProperty2.FILL_STYLE);
         map2.put("tightHorizontal", FormatProperty2.TIGHT_HORIZONTAL);
         map2.put("dropShadow", FormatProperty2.DROP_SHADOW);
         map2.put("foreColour", FormatProperty2.FORE_COLOUR);
         map2.put("backColour", FormatProperty2.BACK_COLOUR);
         FormatProperty2.propertyMaps.put(AdornmentProperties2.class, map2);
         final Map<String, FormatProperty2> map3 = new HashMap<String, FormatProperty2>();
         map3.put("fontName", FormatProperty2.FONT_NAME);
         // Font keys drop the "font" prefix except for "fontName". For example, "size" finds
         // FONT_SIZE, but "fontSize" finds nothing.
         map3.put("size", FormatProperty2.FONT_SIZE);
         map3.put("style", FormatProperty2.FONT_STYLE);
         map3.put("underline", FormatProperty2.FONT_UNDERLINE);
         map3.put("strikeOut", FormatProperty2.FONT_STRIKE_OUT);
         map3.put("colour", FormatProperty2.FONT_COLOUR);
         FormatProperty2.propertyMaps.put(FontColourProperties2.class, map3);
         final Map<String, FormatProperty2> map4 = new HashMap<String, FormatProperty2>();
         map4.put("onDemandName", FormatProperty2.ON_DEMAND_SUBREPORT_CAPTION);
         map4.put("tabName", FormatProperty2.SUBREPORT_TAB_TEXT);
         FormatProperty2.propertyMaps.put(SubreportProperties2.class, map4);
         final Map<String, FormatProperty2> map5 = new HashMap<String, FormatProperty2>();
         map5.put("suppressIfDuplicate", FormatProperty2.SUPPRESS_IF_DUPLICATE);
         FormatProperty2.propertyMaps.put(FieldProperties2.class, map5);
         final Map<String, FormatProperty2> map6 = new HashMap<String, FormatProperty2>();
         map6.put("outputType", FormatProperty2.BOOLEAN_OUTPUT_TYPE);
         FormatProperty2.propertyMaps.put(BooleanFormat.class, map6);
         final Map<String, FormatProperty2> map7 = new HashMap<String, FormatProperty2>();
         map7.put("windowsDefaultType", FormatProperty2.DATE_WINDOWS_DEFAULT_TYPE);
         map7.put("calendarType", FormatProperty2.CALENDAR_TYPE);
         map7.put("dateOrder", FormatProperty2.DATE_ORDER);
         map7.put("dayType", FormatProperty2.DAY_TYPE);
         map7.put("monthType", FormatProperty2.MONTH_TYPE);
         map7.put("yearType", FormatProperty2.YEAR_TYPE);
         map7.put("eraType", FormatProperty2.ERA_TYPE);
         map7.put("dayOfWeekType", FormatProperty2.DAY_OF_WEEK_TYPE);
         map7.put("dayOfWeekSeparator", FormatProperty2.DAY_OF_WEEK_SEPARATOR);
         map7.put("dayOfWeekEnclosure", FormatProperty2.DAY_OF_WEEK_ENCLOSURE);
         map7.put("dayOfWeekPosition", FormatProperty2.DAY_OF_WEEK_POSITION);
         map7.put("zeroSeparator", FormatProperty2.DATE_ZERO_SEPARATOR);
         map7.put("firstSeparator", FormatProperty2.DATE_FIRST_SEPARATOR);
         map7.put("secondSeparator", FormatProperty2.DATE_SECOND_SEPARATOR);
         map7.put("thirdSeparator", FormatProperty2.DATE_THIRD_SEPARATOR);
         FormatProperty2.propertyMaps.put(DateFormat2.class, map7);
         final Map<String, FormatProperty2> map8 = new HashMap<String, FormatProperty2>();
         map8.put("dateTimeOrder", FormatProperty2.DATE_TIME_ORDER);
         map8.put("separator", FormatProperty2.DATE_TIME_SEPARATOR_STRING);
         FormatProperty2.propertyMaps.put(DateTimeFieldProperties.class, map8);
         final Map<String, FormatProperty2> map9 = new HashMap<String, FormatProperty2>();
         map9.put("timeBase", FormatProperty2.TIME_BASE);
         map9.put("amString", FormatProperty2.AM_STRING);
         map9.put("pmString", FormatProperty2.PM_STRING);
         map9.put("amPMType", FormatProperty2.AMPM_TYPE);
         map9.put("hourType", FormatProperty2.HOUR_TYPE);
         map9.put("secondType", FormatProperty2.SECOND_TYPE);
         map9.put("minuteType", FormatProperty2.MINUTE_TYPE);
         map9.put("hourMinuteSeparator", FormatProperty2.HOUR_MINUTE_SEPARATOR);
         map9.put("minuteSecondSeparator", FormatProperty2.MINUTE_SECOND_SEPARATOR);
         FormatProperty2.propertyMaps.put(BooleanProperties.class, map9);
         final Map<String, FormatProperty2> map10 = new HashMap<String, FormatProperty2>();
         map10.put("readingOrder", FormatProperty2.READING_ORDER);
         map10.put("textInterpretation", FormatProperty2.TEXT_INTERPRETATION);
         map10.put("lineSpacingType", FormatProperty2.LINE_SPACING_TYPE);
         FormatProperty2.propertyMaps.put(StringFieldProperties2.class, map10);
         final Map<String, FormatProperty2> map11 = new HashMap<String, FormatProperty2>();
         map11.put("currencySymbolType", FormatProperty2.CURRENCY_SYMBOL_TYPE);
         map11.put("useOneCurrencySymbolPerPage", FormatProperty2.USE_ONE_CURRENCY_SYMBOL_PER_PAGE);
         map11.put("currencyPositionType", FormatProperty2.CURRENCY_POSITION_TYPE);
         map11.put("currencySymbol", FormatProperty2.CURRENCY_SYMBOL);
         map11.put("suppressIfZero", FormatProperty2.SUPPRESS_IF_ZERO);
         map11.put("decimalSymbol", FormatProperty2.DECIMAL_SYMBOL);
         map11.put("thousandSymbol", FormatProperty2.THOUSAND_SYMBOL);
         map11.put("useThousandsSeparators", FormatProperty2.USE_THOUSANDS_SEPARATORS);
         map11.put("nDecimalPlaces", FormatProperty2.N_DECIMAL_PLACES);
         map11.put("roundingType", FormatProperty2.ROUNDING_TYPE);
         map11.put("negativeType", FormatProperty2.NEGATIVE_TYPE);
         map11.put("useLeadingZero", FormatProperty2.USE_LEADING_ZERO);
         map11.put("useReverseSign", FormatProperty2.USE_REVERSE_SIGN);
         map11.put("allowFieldClipping", FormatProperty2.ALLOW_FIELD_CLIPPING);
         FormatProperty2.propertyMaps.put(NumberFormat2.class, map11);
         final Map<String, FormatProperty2> map12 = new HashMap<String, FormatProperty2>();
         // Each class gets its own map, so this "suppress" does not collide with the
         // FormatProperties entry of the same name.
         map12.put("suppress", FormatProperty2.SUPPRESS_SECTION);
         map12.put("hideArea", FormatProperty2.HIDE_AREA);
         map12.put("newPageBefore", FormatProperty2.NEW_PAGE_BEFORE);
         map12.put("newPageAfter", FormatProperty2.NEW_PAGE_AFTER);
         map12.put("keepTogether", FormatProperty2.KEEP_TOGETHER);
         map12.put("suppressBlankSection", FormatProperty2.SUPPRESS_BLANK_SECTION);
         map12.put("resetPageNAfter", FormatProperty2.RESET_PAGE_N_AFTER);
         map12.put("printAtBottomOfPage", FormatProperty2.PRINT_AT_BOTTOM_OF_PAGE);
         map12.put("underlaySection", FormatProperty2.UNDERLAY_SECTION);
         map12.put("backColour", FormatProperty2.SECTION_BACK_COLOUR);
         map12.put("newPageAfterNVisibleRecords", FormatProperty2.NEW_PAGE_AFTER_N_VISIBLE_RECORDS);
         map12.put("clampPageFooter", FormatProperty2.CLAMP_PAGE_FOOTER);
         FormatProperty2.propertyMaps.put(SectionProperties2.class, map12);
         final Map<String, FormatProperty2> map13 = new HashMap<String, FormatProperty2>();
         map13.put("newPageAfterNGroups", FormatProperty2.NEW_PAGE_AFTER_N_GROUPS);
         FormatProperty2.propertyMaps.put(NewPageAfterGroupsProperties.class, map13);
         final Map<String, FormatProperty2> map14 = new HashMap<String, FormatProperty2>();
         map14.put("reportURI", FormatProperty2.REPORT_URI);
         map14.put("dataContext", FormatProperty2.DATA_CONTEXT);
         map14.put("objectName", FormatProperty2.OBJECT_NAME);
         FormatProperty2.propertyMaps.put(ObjectInfo.class, map14);
      }
      // The lookup uses the class object itself, so a subclass of a registered class, like any
      // unregistered class, gets null here rather than its parent's map. WORD_WRAP,
      // FIRST_LINE_INDENT, LEFT_INDENT, RIGHT_INDENT, MAX_N_LINES, TIGHT_VERTICAL, VER_ALIGNMENT
      // and CHART_FORMAT_COLOR have no entry in any map. They can be reached only as constants or
      // through fromCode.
      return FormatProperty2.propertyMaps.get(cls);
   }
   
   /**
    * Returns the property that name s denotes for class cls, or null if s is not a key for that
    * class. Names match exactly and case-sensitively. For example,
    * findProperty(FontColourProperties2.class, "size") returns FONT_SIZE, while "Size" returns
    * null. cls must be one of the classes registered in propertyMapFor; for any other class the
    * map is null and the get call throws NullPointerException. With a registered class, a null s
    * returns null, since no map holds a null key.
    */
   public static final FormatProperty2 findProperty(final Class<? extends BaseProperties> cls, final String s) {
      return propertyMapFor(cls).get(s);
   }
   
   static {
      // Every constant is assigned here exactly once. fromCode and propertyMapFor hand out and
      // store these references, so they depend on this block having completed; class
      // initialisation ensures that for any caller outside the class.
      SUPPRESS_IF_DUPLICATE = new FormatProperty2(1);
      SUPPRESS_IF_ZERO = new FormatProperty2(2);
      NEGATIVE_TYPE = new FormatProperty2(3);
      USE_THOUSANDS_SEPARATORS = new FormatProperty2(4);
      USE_LEADING_ZERO = new FormatProperty2(5);
      N_DECIMAL_PLACES = new FormatProperty2(6);
      ROUNDING_TYPE = new FormatProperty2(7);
      CURRENCY_SYMBOL_TYPE = new FormatProperty2(8);
      USE_ONE_CURRENCY_SYMBOL_PER_PAGE = new FormatProperty2(9);
      CURRENCY_POSITION_TYPE = new FormatProperty2(10);
      THOUSAND_SYMBOL = new FormatProperty2(11);
      DECIMAL_SYMBOL = new FormatProperty2(12);
      CURRENCY_SYMBOL = new FormatProperty2(13);
      ALLOW_FIELD_CLIPPING = new FormatProperty2(14);
      BOOLEAN_OUTPUT_TYPE = new FormatProperty2(15);
      DATE_WINDOWS_DEFAULT_TYPE = new FormatProperty2(16);
      DATE_ORDER = new FormatProperty2(17);
      YEAR_TYPE = new FormatProperty2(18);
      MONTH_TYPE = new FormatProperty2(19);
      DAY_TYPE = new FormatProperty2(20);
      DATE_FIRST_SEPARATOR = new FormatProperty2(21);
      DATE_SECOND_SEPARATOR = new FormatProperty2(22);
      DAY_OF_WEEK_TYPE = new FormatProperty2(23);
      DAY_OF_WEEK_SEPARATOR = new FormatProperty2(24);
      TIME_BASE = new FormatProperty2(25);
      AMPM_TYPE = new FormatProperty2(26);
      HOUR_TYPE = new FormatProperty2(27);
      MINUTE_TYPE = new FormatProperty2(28);
      SECOND_TYPE = new FormatProperty2(29);
      HOUR_MINUTE_SEPARATOR = new FormatProperty2(30);
      MINUTE_SECOND_SEPARATOR = new FormatProperty2(31);
      AM_STRING = new FormatProperty2(32);
      PM_STRING = new FormatProperty2(33);
      DATE_TIME_ORDER = new FormatProperty2(34);
      DATE_TIME_SEPARATOR_STRING = new FormatProperty2(35);
      WORD_WRAP = new FormatProperty2(36);
      FIRST_LINE_INDENT = new FormatProperty2(37);
      LEFT_INDENT = new FormatProperty2(38);
      RIGHT_INDENT = new FormatProperty2(39);
      MAX_N_LINES = new FormatProperty2(40);
      LEFT_LINE_STYLE = new FormatProperty2(41);
      RIGHT_LINE_STYLE = new FormatProperty2(42);
      TOP_LINE_STYLE = new FormatProperty2(43);
      BOTTOM_LINE_STYLE = new FormatProperty2(44);
      TIGHT_HORIZONTAL = new FormatProperty2(45);
      TIGHT_VERTICAL = new FormatProperty2(46);
      DROP_SHADOW = new FormatProperty2(47);
      FORE_COLOUR = new FormatProperty2(48);
      BACK_COLOUR = new FormatProperty2(49);
      LINE_WIDTH = new FormatProperty2(50);
      FILL_STYLE = new FormatProperty2(51);
      SUPPRESS_OBJECT = new FormatProperty2(52);
      HOR_ALIGNMENT = new FormatProperty2(53);
      VER_ALIGNMENT = new FormatProperty2(54);
      KEEP_OBJECT_TOGETHER = new FormatProperty2(55);
      CLOSE_BORDER = new FormatProperty2(56);
      EXPAND = new FormatProperty2(57);
      TOOL_TIP_TEXT = new FormatProperty2(58);
      SUPPRESS_SECTION = new FormatProperty2(59);
      HIDE_AREA = new FormatProperty2(60);
      NEW_PAGE_BEFORE = new FormatProperty2(61);
      NEW_PAGE_AFTER = new FormatProperty2(62);
      KEEP_TOGETHER = new FormatProperty2(63);
      SUPPRESS_BLANK_SECTION = new FormatProperty2(64);
      RESET_PAGE_N_AFTER = new FormatProperty2(65);
      PRINT_AT_BOTTOM_OF_PAGE = new FormatProperty2(66);
      UNDERLAY_SECTION = new FormatProperty2(67);
      SECTION_BACK_COLOUR = new FormatProperty2(68);
      // Codes 100 to 102 are created here, between 68 and 69. The order of creation has no effect,
      // because each instance depends only on its own code.
      NEW_PAGE_AFTER_N_VISIBLE_RECORDS = new FormatProperty2(100);
      CLAMP_PAGE_FOOTER = new FormatProperty2(101);
      NEW_PAGE_AFTER_N_GROUPS = new FormatProperty2(102);
      FONT_COLOUR = new FormatProperty2(69);
      ON_DEMAND_SUBREPORT_CAPTION = new FormatProperty2(70);
      ERA_TYPE = new FormatProperty2(71);
      CALENDAR_TYPE = new FormatProperty2(72);
      DATE_ZERO_SEPARATOR = new FormatProperty2(73);
      DATE_THIRD_SEPARATOR = new FormatProperty2(74);
      DAY_OF_WEEK_POSITION = new FormatProperty2(75);
      HYPERLINK_TEXT = new FormatProperty2(76);
      TEXT_INTERPRETATION = new FormatProperty2(77);
      DAY_OF_WEEK_ENCLOSURE = new FormatProperty2(78);
      USE_REVERSE_SIGN = new FormatProperty2(79);
      ROTATION = new FormatProperty2(80);
      FONT_SIZE = new FormatProperty2(81);
      FONT_STRIKE_OUT = new FormatProperty2(82);
      FONT_UNDERLINE = new FormatProperty2(83);
      FONT_STYLE = new FormatProperty2(84);
      FONT_NAME = new FormatProperty2(85);
      SUBREPORT_TAB_TEXT = new FormatProperty2(86);
      STYLE_SHEET_TEXT = new FormatProperty2(87);
      CHART_FORMAT_COLOR = new FormatProperty2(88);
      DISPLAY_STRING = new FormatProperty2(89);
      READING_ORDER = new FormatProperty2(90);
      DELTA_X = new FormatProperty2(91);
      DELTA_WIDTH = new FormatProperty2(92);
      GRAPHIC_LOCATION = new FormatProperty2(93);
      ADORNMENT_DRAWING_TYPE = new FormatProperty2(94);
      HYPERLINK_TYPE = new FormatProperty2(95);
      LINE_SPACING_TYPE = new FormatProperty2(96);
      REPORT_URI = new FormatProperty2(97);
      OBJECT_NAME = new FormatProperty2(98);
      DATA_CONTEXT = new FormatProperty2(99);
   }
}
