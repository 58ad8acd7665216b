/*
 * Translates property constants from a fixed set of report-definition enum types into the string
 * property names used by the V12 form. A static initializer builds one lookup table per enum type
 * and registers each table in a single shared map under that enum's class literal. getV13Property
 * then resolves a constant in two steps: first by the enum type that declares it, then by the
 * constant within that type's table. The tables are filled once during class initialization and
 * only read afterwards, so callers need no setup or call order.
 */
package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.BooleanFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.DateFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.DateTimeFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FontColourPropertiesEnum;
import com.dranetor.reports.reportdefinition.GroupAreaPairPropertiesEnum;
import com.dranetor.reports.reportdefinition.MemberFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.NumericFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.ReportObjectPropertiesEnum;
import com.dranetor.reports.reportdefinition.ReportPartBookmarkEnum;
import com.dranetor.reports.reportdefinition.SectionPropertiesEnum;
import com.dranetor.reports.reportdefinition.StringFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.SubreportPropertiesEnum;
import com.dranetor.reports.reportdefinition.TimeFieldPropertiesEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private and without instance state; every lookup goes through the static map and the
 * static method below.
 */
class V13ToV12PropertyConverter
{
  /**
   * A two-level table: the outer key is an enum's Class object, and the inner map sends that
   * enum's constants to V12 property strings. The wildcard value type lets each inner map keep its
   * own key type, and Map.get takes an Object, so any constant can be passed to the inner lookup.
   * Keying by class first keeps equal strings in different enums apart; "suppress", for example,
   * is a value under both ReportObjectPropertiesEnum and SectionPropertiesEnum.
   */
  private static final Map<Class, Map<? extends Enum, String>> mapping = new HashMap<Class, Map<? extends Enum, String>>();

  static {
    // Adornment constants map to strings spelled the same as the constants, e.g.
    // AdornmentPropertiesEnum.lineWidth gives "lineWidth". The string "backColour" used here is
    // also the target of SectionPropertiesEnum.backgroundColour further down.
    Map<AdornmentPropertiesEnum, String> adornmentPropertiesEnumToV12Property =
      new HashMap<AdornmentPropertiesEnum, String>();
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.leftLineStyle, "leftLineStyle");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.rightLineStyle, "rightLineStyle");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.topLineStyle, "topLineStyle");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.bottomLineStyle, "bottomLineStyle");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.tightHorizontal, "tightHorizontal");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.dropShadow, "dropShadow");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.foreColour, "foreColour");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.backColour, "backColour");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.cornerEllipseW, "cornerEllipseW");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.cornerEllipseH, "cornerEllipseH");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.lineWidth, "lineWidth");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.fillStyle, "fillStyle");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.drawingType, "drawingType");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.padContentRect, "padContentRect");
    adornmentPropertiesEnumToV12Property.put(AdornmentPropertiesEnum.customizeFlag, "customizeFlag");
    // Registered under the class literal, which is what getDeclaringClass returns for these
    // constants, so the lookup in getV13Property reaches this table.
    mapping.put(AdornmentPropertiesEnum.class, adornmentPropertiesEnumToV12Property);

    // A one-entry table: of this enum's constants, only outputType resolves to a string; any other
    // constant that reaches getV13Property returns null.
    Map<BooleanFieldPropertiesEnum, String> booleanFieldPropertiesEnumToV12Property =
      new HashMap<BooleanFieldPropertiesEnum, String>();
    booleanFieldPropertiesEnumToV12Property.put(BooleanFieldPropertiesEnum.outputType, "outputType");
    mapping.put(BooleanFieldPropertiesEnum.class, booleanFieldPropertiesEnumToV12Property);

    // Also a one-entry table, so displayType is the only constant of this enum that resolves to a
    // non-null string.
    Map<MemberFieldPropertiesEnum, String> memberFieldPropertiesEnumToV12Property =
      new HashMap<MemberFieldPropertiesEnum, String>();
    memberFieldPropertiesEnumToV12Property.put(MemberFieldPropertiesEnum.displayType, "displayType");
    mapping.put(MemberFieldPropertiesEnum.class, memberFieldPropertiesEnumToV12Property);

    // Fifteen date-format constants, each mapped to a string identical to its constant name.
    Map<DateFieldPropertiesEnum, String> dateFieldPropertiesEnumToV12Property =
      new HashMap<DateFieldPropertiesEnum, String>();
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.windowsDefaultType, "windowsDefaultType");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.dateOrder, "dateOrder");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.yearType, "yearType");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.monthType, "monthType");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.dayType, "dayType");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.dayOfWeekType, "dayOfWeekType");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.dayOfWeekPosition, "dayOfWeekPosition");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.dayOfWeekEnclosure, "dayOfWeekEnclosure");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.eraType, "eraType");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.calendarType, "calendarType");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.zeroSeparator, "zeroSeparator");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.firstSeparator, "firstSeparator");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.secondSeparator, "secondSeparator");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.thirdSeparator, "thirdSeparator");
    dateFieldPropertiesEnumToV12Property.put(DateFieldPropertiesEnum.dayOfWeekSeparator, "dayOfWeekSeparator");
    mapping.put(DateFieldPropertiesEnum.class, dateFieldPropertiesEnumToV12Property);

    // Two entries, for the ordering of the date and time parts and the separator between them.
    Map<DateTimeFieldPropertiesEnum, String> dateTimeFieldPropertiesEnumToV12Property =
      new HashMap<DateTimeFieldPropertiesEnum, String>();
    dateTimeFieldPropertiesEnumToV12Property.put(DateTimeFieldPropertiesEnum.dateTimeOrder, "dateTimeOrder");
    dateTimeFieldPropertiesEnumToV12Property.put(DateTimeFieldPropertiesEnum.separator, "separator");
    mapping.put(DateTimeFieldPropertiesEnum.class, dateTimeFieldPropertiesEnumToV12Property);

    // Properties shared by field objects in general, as opposed to the type-specific tables for
    // numeric, date, time and string fields.
    Map<FieldPropertiesEnum, String> fieldPropertiesEnumToV12Property = new HashMap<FieldPropertiesEnum, String>();
    fieldPropertiesEnumToV12Property.put(FieldPropertiesEnum.suppressIfDuplicate, "suppressIfDuplicate");
    fieldPropertiesEnumToV12Property.put(FieldPropertiesEnum.systemDefaultFormatting, "systemDefaultFormatting");
    fieldPropertiesEnumToV12Property.put(FieldPropertiesEnum.multiValueSeparatorSymbol, "multiValueSeparatorSymbol");
    mapping.put(FieldPropertiesEnum.class, fieldPropertiesEnumToV12Property);

    // Font and colour constants, again mapped to identically spelled strings.
    Map<FontColourPropertiesEnum, String> fontColourPropertiesEnumToV12Property =
      new HashMap<FontColourPropertiesEnum, String>();
    fontColourPropertiesEnumToV12Property.put(FontColourPropertiesEnum.fontName, "fontName");
    fontColourPropertiesEnumToV12Property.put(FontColourPropertiesEnum.size, "size");
    fontColourPropertiesEnumToV12Property.put(FontColourPropertiesEnum.style, "style");
    fontColourPropertiesEnumToV12Property.put(FontColourPropertiesEnum.underline, "underline");
    fontColourPropertiesEnumToV12Property.put(FontColourPropertiesEnum.strikeOut, "strikeOut");
    fontColourPropertiesEnumToV12Property.put(FontColourPropertiesEnum.colour, "colour");
    fontColourPropertiesEnumToV12Property.put(FontColourPropertiesEnum.weight, "weight");
    mapping.put(FontColourPropertiesEnum.class, fontColourPropertiesEnumToV12Property);

    // A one-entry table for group area pairs; newPageAfterNGroups is its only resolvable constant.
    Map<GroupAreaPairPropertiesEnum, String> groupAreaPairPropertiesEnumToV12Property =
      new HashMap<GroupAreaPairPropertiesEnum, String>();
    groupAreaPairPropertiesEnumToV12Property.put(
      GroupAreaPairPropertiesEnum.newPageAfterNGroups,
      "newPageAfterNGroups");
    mapping.put(GroupAreaPairPropertiesEnum.class, groupAreaPairPropertiesEnumToV12Property);

    // The largest field table, covering numeric display, currency and separator settings; every
    // value here matches its constant name.
    Map<NumericFieldPropertiesEnum, String> numericFieldPropertiesEnumToV12Property =
      new HashMap<NumericFieldPropertiesEnum, String>();
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.suppressIfZero, "suppressIfZero");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.negativeType, "negativeType");
    numericFieldPropertiesEnumToV12Property.put(
      NumericFieldPropertiesEnum.useThousandsSeparators,
      "useThousandsSeparators");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.useLeadingZero, "useLeadingZero");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.nDecimalPlaces, "nDecimalPlaces");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.roundingType, "roundingType");
    numericFieldPropertiesEnumToV12Property.put(
      NumericFieldPropertiesEnum.currencySymbolType,
      "currencySymbolType");
    numericFieldPropertiesEnumToV12Property.put(
      NumericFieldPropertiesEnum.useOneCurrencySymbolPerPage,
      "useOneCurrencySymbolPerPage");
    numericFieldPropertiesEnumToV12Property.put(
      NumericFieldPropertiesEnum.currencyPositionType,
      "currencyPositionType");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.thousandSymbol, "thousandSymbol");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.decimalSymbol, "decimalSymbol");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.currencySymbol, "currencySymbol");
    numericFieldPropertiesEnumToV12Property.put(
      NumericFieldPropertiesEnum.allowFieldClipping,
      "allowFieldClipping");
    numericFieldPropertiesEnumToV12Property.put(
      NumericFieldPropertiesEnum.useAccountingFormat,
      "useAccountingFormat");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.useReverseSign, "useReverseSign");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.zeroValue, "zeroValue");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.prefix, "prefix");
    numericFieldPropertiesEnumToV12Property.put(NumericFieldPropertiesEnum.suffix, "suffix");
    numericFieldPropertiesEnumToV12Property.put(
      NumericFieldPropertiesEnum.suppressIfNoHorizontalPages,
      "suppressIfNoHorizontalPages");
    mapping.put(NumericFieldPropertiesEnum.class, numericFieldPropertiesEnumToV12Property);

    // Report object properties. "suppress", "cssClass" and "readOnly" also appear as values in the
    // section table; the class-level outer key decides which table is searched, so the same string
    // can come from either enum.
    Map<ReportObjectPropertiesEnum, String> reportObjectPropertiesEnumToV12Property =
      new HashMap<ReportObjectPropertiesEnum, String>();
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.suppress, "suppress");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.horAlignment, "horAlignment");
    reportObjectPropertiesEnumToV12Property.put(
      ReportObjectPropertiesEnum.keepObjectTogether,
      "keepObjectTogether");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.closeBorder, "closeBorder");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.expand, "expand");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.toolTip, "toolTip");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.hyperlinkText, "hyperlinkText");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.hyperlinkType, "hyperlinkType");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.rotation, "rotation");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.cssClass, "cssClass");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.locking, "locking");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.readOnly, "readOnly");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.displayString, "displayString");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.deltaX, "deltaX");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.deltaWidth, "deltaWidth");
    reportObjectPropertiesEnumToV12Property.put(
      ReportObjectPropertiesEnum.repeatOnHorizontalPages,
      "repeatOnHorizontalPages");
    reportObjectPropertiesEnumToV12Property.put(
      ReportObjectPropertiesEnum.graphicLocation,
      "graphicLocation");
    reportObjectPropertiesEnumToV12Property.put(
      ReportObjectPropertiesEnum.takeActionEnabled,
      "takeActionEnabled");
    reportObjectPropertiesEnumToV12Property.put(
      ReportObjectPropertiesEnum.allowCustomizeInTemplate,
      "allowCustomizeInTemplate");
    reportObjectPropertiesEnumToV12Property.put(
      ReportObjectPropertiesEnum.takeActionInfoString,
      "takeActionInfoString");
    reportObjectPropertiesEnumToV12Property.put(ReportObjectPropertiesEnum.styleID, "styleID");
    mapping.put(ReportObjectPropertiesEnum.class, reportObjectPropertiesEnumToV12Property);

    Map<ReportPartBookmarkEnum, String> reportPartBookmarkEnumToV12Property =
      new HashMap<ReportPartBookmarkEnum, String>();
    reportPartBookmarkEnumToV12Property.put(ReportPartBookmarkEnum.reportURI, "reportURI");
    reportPartBookmarkEnumToV12Property.put(ReportPartBookmarkEnum.objectName, "objectName");
    reportPartBookmarkEnumToV12Property.put(ReportPartBookmarkEnum.dataContext, "dataContext");
    mapping.put(ReportPartBookmarkEnum.class, reportPartBookmarkEnumToV12Property);

    // Section properties. Most names pass through unchanged, but two entries below produce a
    // string that differs from the constant name.
    Map<SectionPropertiesEnum, String> sectionPropertiesEnumToV12Property =
      new HashMap<SectionPropertiesEnum, String>();
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.suppress, "suppress");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.hideArea, "hideArea");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.newPageBefore, "newPageBefore");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.newPageAfter, "newPageAfter");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.keepTogether, "keepTogether");
    sectionPropertiesEnumToV12Property.put(
      SectionPropertiesEnum.suppressBlankSection,
      "suppressBlankSection");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.resetPageNAfter, "resetPageNAfter");
    sectionPropertiesEnumToV12Property.put(
      SectionPropertiesEnum.printAtBottomOfPage,
      "printAtBottomOfPage");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.underlaySection, "underlaySection");
    // Here the constant name and the produced string differ:
    // getV13Property(SectionPropertiesEnum.backgroundColour) finds the section table, then returns
    // "backColour" rather than "backgroundColour", the same string the adornment table gives for
    // its own backColour constant.
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.backgroundColour, "backColour");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.indentAmount, "indentAmount");
    sectionPropertiesEnumToV12Property.put(
      SectionPropertiesEnum.freeFormPlacement,
      "freeFormPlacement");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.cssClass, "cssClass");
    sectionPropertiesEnumToV12Property.put(
      SectionPropertiesEnum.reserveMinimumPageFooter,
      "reserveMinimumPageFooter");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.readOnly, "readOnly");
    sectionPropertiesEnumToV12Property.put(
      SectionPropertiesEnum.relativePositions,
      "relativePositions");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.orientation, "orientation");
    // A second renamed entry: the constant newPageAfterNVRecords yields
    // "newPageAfterNVisibleRecords", so the strings in this table cannot be derived from constant
    // names.
    sectionPropertiesEnumToV12Property.put(
      SectionPropertiesEnum.newPageAfterNVRecords,
      "newPageAfterNVisibleRecords");
    sectionPropertiesEnumToV12Property.put(SectionPropertiesEnum.clampPageFooter, "clampPageFooter");
    mapping.put(SectionPropertiesEnum.class, sectionPropertiesEnumToV12Property);

    // String field properties, covering indentation, line and character spacing, line limits and
    // text handling; names are unchanged.
    Map<StringFieldPropertiesEnum, String> stringPropertiesEnumToV12Property =
      new HashMap<StringFieldPropertiesEnum, String>();
    stringPropertiesEnumToV12Property.put(
      StringFieldPropertiesEnum.firstLineIndent,
      "firstLineIndent");
    stringPropertiesEnumToV12Property.put(StringFieldPropertiesEnum.leftIndent, "leftIndent");
    stringPropertiesEnumToV12Property.put(StringFieldPropertiesEnum.rightIndent, "rightIndent");
    stringPropertiesEnumToV12Property.put(StringFieldPropertiesEnum.lineSpacing, "lineSpacing");
    stringPropertiesEnumToV12Property.put(StringFieldPropertiesEnum.lineSpacingType, "lineSpacingType");
    stringPropertiesEnumToV12Property.put(
      StringFieldPropertiesEnum.characterSpacing,
      "characterSpacing");
    stringPropertiesEnumToV12Property.put(StringFieldPropertiesEnum.maxNLines, "maxNLines");
    stringPropertiesEnumToV12Property.put(
      StringFieldPropertiesEnum.textInterpretation,
      "textInterpretation");
    stringPropertiesEnumToV12Property.put(StringFieldPropertiesEnum.readingOrder, "readingOrder");
    mapping.put(StringFieldPropertiesEnum.class, stringPropertiesEnumToV12Property);

    // Subreport properties; the three constants map to identically spelled strings.
    Map<SubreportPropertiesEnum, String> subreportPropertiesEnumToV12Property =
      new HashMap<SubreportPropertiesEnum, String>();
    subreportPropertiesEnumToV12Property.put(
      SubreportPropertiesEnum.suppressIfBlank,
      "suppressIfBlank");
    subreportPropertiesEnumToV12Property.put(SubreportPropertiesEnum.onDemandName, "onDemandName");
    subreportPropertiesEnumToV12Property.put(SubreportPropertiesEnum.tabName, "tabName");
    mapping.put(SubreportPropertiesEnum.class, subreportPropertiesEnumToV12Property);

    // Time field properties, covering hour, minute and second formatting, the AM/PM strings and
    // the separators between time parts.
    Map<TimeFieldPropertiesEnum, String> timeFieldPropertiesEnumToV12Property =
      new HashMap<TimeFieldPropertiesEnum, String>();
    timeFieldPropertiesEnumToV12Property.put(TimeFieldPropertiesEnum.timeBase, "timeBase");
    timeFieldPropertiesEnumToV12Property.put(TimeFieldPropertiesEnum.amPMType, "amPMType");
    timeFieldPropertiesEnumToV12Property.put(TimeFieldPropertiesEnum.hourType, "hourType");
    timeFieldPropertiesEnumToV12Property.put(TimeFieldPropertiesEnum.minuteType, "minuteType");
    timeFieldPropertiesEnumToV12Property.put(TimeFieldPropertiesEnum.secondType, "secondType");
    timeFieldPropertiesEnumToV12Property.put(TimeFieldPropertiesEnum.amString, "amString");
    timeFieldPropertiesEnumToV12Property.put(TimeFieldPropertiesEnum.pmString, "pmString");
    timeFieldPropertiesEnumToV12Property.put(
      TimeFieldPropertiesEnum.hourMinuteSeparator,
      "hourMinuteSeparator");
    timeFieldPropertiesEnumToV12Property.put(
      TimeFieldPropertiesEnum.minuteSecondSeparator,
      "minuteSecondSeparator");
    // This is the last table registered, so the outer map holds exactly the fifteen enum types put
    // in this block; a constant from any other enum type finds no table.
    mapping.put(TimeFieldPropertiesEnum.class, timeFieldPropertiesEnumToV12Property);

  }

  /**
   * Returns the property string for a constant by two map reads: the outer map finds the table for
   * the constant's enum type, and that table gives the string. Example:
   * ReportObjectPropertiesEnum.toolTip leads to the report object table and returns "toolTip". A
   * null token throws NullPointerException when getDeclaringClass is called on it. A constant of
   * an unregistered enum type gets null from the outer map, and the chained get then throws
   * NullPointerException. A constant of a registered type that has no entry returns null.
   */
  public static <T extends Enum> String getV13Property(T token)
  {
    // getDeclaringClass is used instead of getClass because a constant with its own body is an
    // instance of an anonymous subclass; getClass would give that subclass, which is never a key
    // here, while getDeclaringClass always gives the enum type.
    return mapping.get(token.getDeclaringClass()).get(token);
  }
}
