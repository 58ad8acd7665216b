/*
 * Splits names of the form "name, Level N", optionally ending in " (long)", into a GroupLevel of
 * name, level and name style, and format builds such names back. resolveField runs a field's name
 * through parse and then format and asks the field manager for the field under the rebuilt name,
 * with the same value type.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Assertions;

class GroupLevel {
   // the placement of a report group's options (not a cross-tab row or column)
   static final GroupType TOP_LEVEL = GroupType.GROUP;

   final String name;
   final int level;
   final FieldNameStyle nameStyle;

   GroupLevel(String name, int level, FieldNameStyle nameStyle) {
      this.name = name;
      this.level = level;
      this.nameStyle = nameStyle;
   }

   // Parses "name, Level N" with an optional " (long)" suffix; the level is the trailing digits.
   static GroupLevel parse(String rawName) {
      FieldNameStyle style = FieldNameStyle.SHORT_NAME;
      String suffix = rawName;
      String newName = "";
      // Without a comma the name stays "" and the level is read from the trailing digits of the
      // whole input; a last character that is not a digit makes parseInt throw
      // NumberFormatException.
      int commaIndex = rawName.indexOf(",");
      if (commaIndex > -1) {
         newName = rawName.substring(0, commaIndex);
         // From here the index marks " (long)"; cutting it and everything after leaves the digits
         // at the end of suffix. Example: "Orders, Level 2 (long)" gives name "Orders", suffix
         // "Orders, Level 2" and LONG_NAME.
         commaIndex = rawName.indexOf(" (long)", commaIndex);
         if (commaIndex >= 0) {
            style = FieldNameStyle.LONG_NAME;
            suffix = rawName.substring(0, commaIndex);
         }
      }

      // Walks back from the last character over digits: for "Orders, Level 12" it stops at index
      // 14, so the level is 12. Only the digits are read; the word "Level" is never checked.
      int digitStart = suffix.length() - 1;
      while (digitStart > 0 && Character.isDigit(suffix.charAt(digitStart - 1))) {
         digitStart--;
      }
      int levelIndex = Integer.parseInt(suffix.substring(digitStart));
      return new GroupLevel(newName, levelIndex, style);
   }

   static String format(GroupLevel gli) {
      String name = gli.name;
      // A negative level leaves the name bare, with neither level nor style appended.
      if (gli.level >= 0) {
         String space = "";
         String number = "" + gli.level;
         name = name + ", Level " + number;
         if (gli.nameStyle == FieldNameStyle.LONG_NAME) {
            name = name + " (long)";
         }
      }

      return name;
   }

   static FormulaField3 resolveField(FieldManager fm, FormulaField3 field) throws FieldParseException {
      Assertions.check(field != null);
      String name = field.getName();
      GroupLevel glu = parse(name);
      // The round trip normalises the name: "Orders, Level 02" parses to level 2 and comes back as
      // "Orders, Level 2".
      String newName = format(glu);
      Assertions.check(fm != null);
      return fm.getOrCreateFormulaField(newName, field.getValueType());
   }

   static final class FieldNameStyle {
      static final int SHORT_NAME_VALUE = 0;
      static final int LONG_NAME_VALUE = 1;
      static final FieldNameStyle SHORT_NAME = new FieldNameStyle(0);
      static final FieldNameStyle LONG_NAME = new FieldNameStyle(1);
      private final int value;

      private FieldNameStyle(int _value) {
         this.value = _value;
      }

      static FieldNameStyle fromValue(int _value) {
         switch(_value) {
         case 0:
            return SHORT_NAME;
         case 1:
            return LONG_NAME;
         default:
            // Unknown values fail the assertion; past it they get a fresh instance equal to
            // neither constant.
            Assertions.check(false);
            return new FieldNameStyle(_value);
         }
      }

      public static boolean isValid(int _value) {
         return _value >= 0 && _value <= 1;
      }

      public int getValue() {
         return this.value;
      }

      public String toString() {
         switch(this.value) {
         case 0:
            return "shortFieldName";
         case 1:
            return "longFieldName";
         default:
            return "?";
         }
      }
   }
}
