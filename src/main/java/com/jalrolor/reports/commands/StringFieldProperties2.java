/*
 * Holds the text formatting of a string field: word wrap, three indents, line spacing and its
 * type, character spacing, maximum line count, text interpretation and reading order. Each value
 * lives in the BaseProperties store as an int under its name constant, with enumeration types
 * stored by getValue and rebuilt by fromValue, and eight of them have formula accessors under the
 * same name. Two serial forms share one order of values: save and load use nested binary records
 * and the field manager, write and read use the stream form and FormatObject's spacing helpers.
 * equals and hashCode cover the ten values but not the formulas.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Assertions;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.enums.ReadingOrder;
import com.jalrolor.reports.enums.ValueValidator;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.HashSet;
import java.util.Set;

public class StringFieldProperties2 extends BaseProperties {
   public static final String WORD_WRAP = "wordWrap";
   public static final String FIRST_LINE_INDENT = "firstLineIndent";
   public static final String LEFT_INDENT = "leftIndent";
   public static final String RIGHT_INDENT = "rightIndent";
   public static final String LINE_SPACING = "lineSpacing";
   public static final String LINE_SPACING_TYPE = "lineSpacingType";
   public static final String CHARACTER_SPACING = "characterSpacing";
   public static final String MAX_N_LINES = "maxNLines";
   public static final String TEXT_INTERPRETATION = "textInterpretation";
   public static final String READING_ORDER = "readingOrder";
   /**
    * The ten property names, filled by the static block; getPropertyNames hands out this same set,
    * and getPropertyKind keeps its own list of the same names, so a new property must be added in
    * both places.
    */
   public static final Set<String> PROPERTY_NAMES = new HashSet<>();
   public static final int FIXED_POINT_SCALE = 65536;

   // Converts to 16.16 fixed point.
   public static long toFixedPoint(double value) {
      // Example: 1.5 becomes 98304; the cast truncates toward zero, so 0.99999 gives 65535.
      return (long)(value * 65536.0D);
   }

   public static double fromFixedPoint(long value) {
      // Inverse of toFixedPoint: 98304 gives 1.5; what truncation dropped is not recovered.
      return (double)value / 65536.0D;
   }

   public StringFieldProperties2() {
      // Fills every property with its default.
      this(true);
   }

   public StringFieldProperties2(boolean allocProps) {
      super();
      // With allocProps false no property is set at all; newInstance passes the flag on, and the
      // copy constructor fills values with copyProperties.
      if (allocProps) {
         this.setWordWrap(StringFieldProperties2.WordWrap.ON);
         this.setFirstLineIndent(0);
         this.setLeftIndent(0);
         this.setRightIndent(0);
         // 65536 equals FIXED_POINT_SCALE, so it reads as 1.0 through fromFixedPoint.
         this.setLineSpacing(65536);
         this.setLineSpacingType(MatchMode.MULTIPLE_OBJ);
         this.setCharacterSpacing(0);
         this.setMaxNLines(0);
         this.setTextInterpretation(StringFieldProperties2.TextInterpretation.UNINTERPRETED);
         this.setReadingOrder(ReadingOrder.DEFAULT);
      }

   }

   public StringFieldProperties2(StringFieldProperties2 that) {
      super();
      this.copyProperties(that);
   }

   @Override
   final Set<String> getPropertyNames() {
      return PROPERTY_NAMES;
   }

   @Override
   public FormulaKind getPropertyKind(String propertyName) {
      // VALID only for the ten names, compared case-sensitively; any other name is INVALID.
      return !propertyName.equals("wordWrap") && !propertyName.equals("firstLineIndent") && !propertyName.equals("leftIndent") && !propertyName.equals("rightIndent") && !propertyName.equals("lineSpacing") && !propertyName.equals("lineSpacingType") && !propertyName.equals("characterSpacing") && !propertyName.equals("maxNLines") && !propertyName.equals("textInterpretation") && !propertyName.equals("readingOrder") ? FormulaKind.INVALID : FormulaKind.VALID;
   }

   public StringFieldProperties2.WordWrap getWordWrap() {
      // Enumeration getters rebuild the typed value from the stored int; an int outside the type's
      // range fails fromValue's assertion.
      return StringFieldProperties2.WordWrap.fromValue(this.getIntProperty("wordWrap"));
   }

   void setWordWrap(StringFieldProperties2.WordWrap value) {
      this.setIntProperty("wordWrap", value.getValue());
   }

   public int getFirstLineIndent() {
      return this.getIntProperty("firstLineIndent");
   }

   void setFirstLineIndent(int value) {
      this.setIntProperty("firstLineIndent", value);
   }

   public int getLeftIndent() {
      return this.getIntProperty("leftIndent");
   }

   void setLeftIndent(int value) {
      this.setIntProperty("leftIndent", value);
   }

   public int getRightIndent() {
      return this.getIntProperty("rightIndent");
   }

   void setRightIndent(int value) {
      this.setIntProperty("rightIndent", value);
   }

   public int getLineSpacing() {
      return this.getIntProperty("lineSpacing");
   }

   void setLineSpacing(int value) {
      this.setIntProperty("lineSpacing", value);
   }

   // the line spacing type, as the field objects ask for it
   public MatchMode getMatchMode() {
      return this.getLineSpacingType();
   }

   public MatchMode getLineSpacingType() {
      return MatchMode.fromValue(this.getIntProperty("lineSpacingType"));
   }

   void setLineSpacingType(MatchMode value) {
      this.setIntProperty("lineSpacingType", value.getValue());
   }

   public int getCharacterSpacing() {
      return this.getIntProperty("characterSpacing");
   }

   void setCharacterSpacing(int value) {
      this.setIntProperty("characterSpacing", value);
   }

   public int getMaxNLines() {
      return this.getIntProperty("maxNLines");
   }

   void setMaxNLines(int value) {
      this.setIntProperty("maxNLines", value);
   }

   public StringFieldProperties2.TextInterpretation getTextInterpretation() {
      return StringFieldProperties2.TextInterpretation.fromValue(this.getIntProperty("textInterpretation"));
   }

   void setTextInterpretation(StringFieldProperties2.TextInterpretation value) {
      this.setIntProperty("textInterpretation", value.getValue());
   }

   public ReadingOrder getReadingOrder() {
      return ReadingOrder.fromValue(this.getIntProperty("readingOrder"));
   }

   void setReadingOrder(ReadingOrder value) {
      this.setIntProperty("readingOrder", value.getValue());
   }

   /**
    * The reading order as a paragraph format keeps it: PageBounds.DEFAULT for the default order;
    * no other order has a PageBounds, so null.
    */
   public com.jalrolor.reports.core.enums.PageBounds getPageBounds() {
      return this.getIntProperty("readingOrder") == ReadingOrder.DEFAULT.getValue()
            ? com.jalrolor.reports.core.enums.PageBounds.DEFAULT : null;
   }

   public AreaSpacing getWordWrapFormula() {
      // Formula accessors go through getFormulaProperty and setFormulaProperty, separate from the
      // int stored under the same name.
      return this.getFormulaProperty("wordWrap");
   }

   void setWordWrapFormula(AreaSpacing value) {
      this.setFormulaProperty("wordWrap", value);
   }

   public AreaSpacing getFirstLineIndentFormula() {
      return this.getFormulaProperty("firstLineIndent");
   }

   void setFirstLineIndentFormula(AreaSpacing value) {
      this.setFormulaProperty("firstLineIndent", value);
   }

   public AreaSpacing getLeftIndentFormula() {
      return this.getFormulaProperty("leftIndent");
   }

   void setLeftIndentFormula(AreaSpacing value) {
      this.setFormulaProperty("leftIndent", value);
   }

   public AreaSpacing getRightIndentFormula() {
      return this.getFormulaProperty("rightIndent");
   }

   void setRightIndentFormula(AreaSpacing value) {
      this.setFormulaProperty("rightIndent", value);
   }

   public AreaSpacing getMaxNLinesFormula() {
      return this.getFormulaProperty("maxNLines");
   }

   void setMaxNLinesFormula(AreaSpacing value) {
      this.setFormulaProperty("maxNLines", value);
   }

   /**
    * The formula of the character spacing.
    */
   public AreaSpacing getSpacingFormula() {
      return this.getFormulaProperty("characterSpacing");
   }

   public AreaSpacing getTextInterpretationFormula() {
      return this.getFormulaProperty("textInterpretation");
   }

   void setTextInterpretationFormula(AreaSpacing value) {
      this.setFormulaProperty("textInterpretation", value);
   }

   public AreaSpacing getReadingOrderFormula() {
      return this.getFormulaProperty("readingOrder");
   }

   void setReadingOrderFormula(AreaSpacing value) {
      this.setFormulaProperty("readingOrder", value);
   }

   public StringFieldProperties2 copyFrom(PropertyValues that) throws PropertyException {
      return (StringFieldProperties2)this.copy(that);
   }

   @Override
   BaseProperties newInstance(boolean allocProps) {
      return new StringFieldProperties2(allocProps);
   }

   @Override
   void assign(BaseProperties sp) {
   }

   void save(BinaryWriter writer, ReportDocument4 doc) throws FormatException, SerializationException2 {
      // The outer record wraps an inner one: the inner holds the ten values from writeProperties
      // and is closed first, then the seven formula references follow in the outer record, in the
      // order load reads them.
      writer.writeRecordHeader(251, 1792, 2);
      writer.writeRecordHeader(250, 1792, 1);
      this.writeProperties(writer);
      writer.endRecord();
      FieldManager fm = doc.getFieldManager();
      fm.writeFieldDefinition(this.getWordWrapFormula(), writer);
      fm.writeFieldDefinition(this.getFirstLineIndentFormula(), writer);
      fm.writeFieldDefinition(this.getLeftIndentFormula(), writer);
      fm.writeFieldDefinition(this.getRightIndentFormula(), writer);
      fm.writeFieldDefinition(this.getMaxNLinesFormula(), writer);
      fm.writeFieldDefinition(this.getTextInterpretationFormula(), writer);
      fm.writeFieldDefinition(this.getReadingOrderFormula(), writer);
      writer.endRecord();
   }

   void writeProperties(BinaryWriter writer) throws FormatException, SerializationException2 {
      // This order, not the declaration order, fixes the layout: max lines goes as an index before
      // text interpretation, and line spacing type comes before line spacing; load and
      // readProperties read exactly this order.
      writer.writeKind(this.getWordWrap().getValue());
      writer.writeInt(this.getFirstLineIndent());
      writer.writeInt(this.getLeftIndent());
      writer.writeInt(this.getRightIndent());
      writer.writeIndex(this.getMaxNLines());
      writer.writeKind(this.getTextInterpretation().getValue());
      writer.writeKind(this.getLineSpacingType().getValue());
      writer.writeInt(this.getLineSpacing());
      writer.writeInt(this.getCharacterSpacing());
      writer.writeKind(this.getReadingOrder().getValue());
   }

   @Override
   void write(DataWriter writer) throws FormatException, SerializationException2 {
      this.writeProperties(writer);
      // After the values, the seven formulas follow in the same order as in save, and read takes
      // them back in that order.
      FormatObject.writeFormatSpacing(writer, this.getWordWrapFormula());
      FormatObject.writeFormatSpacing(writer, this.getFirstLineIndentFormula());
      FormatObject.writeFormatSpacing(writer, this.getLeftIndentFormula());
      FormatObject.writeFormatSpacing(writer, this.getRightIndentFormula());
      FormatObject.writeFormatSpacing(writer, this.getMaxNLinesFormula());
      FormatObject.writeFormatSpacing(writer, this.getTextInterpretationFormula());
      FormatObject.writeFormatSpacing(writer, this.getReadingOrderFormula());
   }

   /**
    * Reads the record that save writes; the field properties read their sub-records by this name.
    */
   void readRecord(BinaryReader reader, ReportDocument4 doc) throws FormatException, SerializationException2 {
      load(reader, doc);
   }

   void load(BinaryReader reader, ReportDocument4 doc) throws FormatException, SerializationException2 {
      // Expects the outer and inner record headers that save writes; the inner record ends after
      // the ten values.
      reader.readRecordHeader(251, 1792, 101);
      reader.readRecordHeader(250, 1792, 101);
      this.setWordWrap(StringFieldProperties2.WordWrap.fromValue(reader.readKind()));
      this.setFirstLineIndent(reader.readInt());
      this.setLeftIndent(reader.readInt());
      this.setRightIndent(reader.readInt());
      this.setMaxNLines(reader.readIndex());
      this.setTextInterpretation(StringFieldProperties2.TextInterpretation.fromValue(reader.readKind()));
      this.setLineSpacingType(MatchMode.fromValue(reader.readKind()));
      this.setLineSpacing(reader.readInt());
      this.setCharacterSpacing(reader.readInt());
      this.setReadingOrder(ReadingOrder.fromValue(reader.readKind()));
      reader.endRecord();
      // Formula references are resolved by index through the document's field manager.
      FieldManager fm = doc.getFieldManager();
      Object field = null;
      this.setWordWrapFormula((AreaSpacing)fm.readFieldByIndex(reader));
      this.setFirstLineIndentFormula((AreaSpacing)fm.readFieldByIndex(reader));
      this.setLeftIndentFormula((AreaSpacing)fm.readFieldByIndex(reader));
      this.setRightIndentFormula((AreaSpacing)fm.readFieldByIndex(reader));
      this.setMaxNLinesFormula((AreaSpacing)fm.readFieldByIndex(reader));
      this.setTextInterpretationFormula((AreaSpacing)fm.readFieldByIndex(reader));
      // The reading-order formula is read only while data remains in the outer record, so a record
      // ending after the text-interpretation formula still loads and leaves the reading-order
      // formula unchanged.
      if (reader.remaining() > 0) {
         this.setReadingOrderFormula((AreaSpacing)fm.readFieldByIndex(reader));
      }

      reader.endRecord();
   }

   private void readProperties(InputStreamReader2 d1) throws FormatException, SerializationException2 {
      // Same order as writeProperties; a kind outside an enumeration's range fails its fromValue
      // assertion.
      this.setWordWrap(StringFieldProperties2.WordWrap.fromValue(d1.readKind()));
      this.setFirstLineIndent(d1.readInt());
      this.setLeftIndent(d1.readInt());
      this.setRightIndent(d1.readInt());
      this.setMaxNLines(d1.readIndex());
      this.setTextInterpretation(StringFieldProperties2.TextInterpretation.fromValue(d1.readKind()));
      this.setLineSpacingType(MatchMode.fromValue(d1.readKind()));
      this.setLineSpacing(d1.readInt());
      this.setCharacterSpacing(d1.readInt());
      this.setReadingOrder(ReadingOrder.fromValue(d1.readKind()));
   }

   @Override
   void read(InputStreamReader2 d1, FieldResolver resolver) throws FormatException, SerializationException2 {
      this.readProperties(d1);
      Object field = null;
      // Unlike load, all seven formulas are always read, each resolved through the given resolver.
      this.setWordWrapFormula((AreaSpacing)FormatObject.readFormatSpacing(d1, resolver, null));
      this.setFirstLineIndentFormula((AreaSpacing)FormatObject.readFormatSpacing(d1, resolver, null));
      this.setLeftIndentFormula((AreaSpacing)FormatObject.readFormatSpacing(d1, resolver, null));
      this.setRightIndentFormula((AreaSpacing)FormatObject.readFormatSpacing(d1, resolver, null));
      this.setMaxNLinesFormula((AreaSpacing)FormatObject.readFormatSpacing(d1, resolver, null));
      this.setTextInterpretationFormula((AreaSpacing)FormatObject.readFormatSpacing(d1, resolver, null));
      this.setReadingOrderFormula((AreaSpacing)FormatObject.readFormatSpacing(d1, resolver, null));
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (obj != null && this.getClass() == obj.getClass()) {
         StringFieldProperties2 that = (StringFieldProperties2)obj;
         // Compares the ten values only; enumeration values compare by identity, which holds
         // because fromValue returns the shared constants for valid values. Formulas are not
         // compared, so instances differing only in a formula are equal.
         return this.getWordWrap() != that.getWordWrap() ? false : (this.getFirstLineIndent() != that.getFirstLineIndent() ? false : (this.getLeftIndent() != that.getLeftIndent() ? false : (this.getRightIndent() != that.getRightIndent() ? false : (this.getLineSpacing() != that.getLineSpacing() ? false : (this.getLineSpacingType() != that.getLineSpacingType() ? false : (this.getCharacterSpacing() != that.getCharacterSpacing() ? false : (this.getMaxNLines() != that.getMaxNLines() ? false : (this.getTextInterpretation() != that.getTextInterpretation() ? false : this.getReadingOrder() == that.getReadingOrder()))))))));
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Starts at 37, multiplies by 17 once for word wrap and by 37 for each later value; formulas
      // are left out, matching equals.
      byte seed = 17;
      int hc = 37;
      hc = hc * seed + this.getWordWrap().hashCode();
      hc = 37 * hc + this.getFirstLineIndent();
      hc = 37 * hc + this.getLeftIndent();
      hc = 37 * hc + this.getRightIndent();
      hc = 37 * hc + this.getLineSpacing();
      hc = 37 * hc + this.getLineSpacingType().hashCode();
      hc = 37 * hc + this.getCharacterSpacing();
      hc = 37 * hc + this.getMaxNLines();
      hc = 37 * hc + this.getTextInterpretation().hashCode();
      hc = 37 * hc + this.getReadingOrder().hashCode();
      return hc;
   }

   public String toString() {
      // Lists the values in declaration order, not in the serial order of writeProperties.
      StringBuilder buf = new StringBuilder();
      buf.append("StringFieldProperties [");
      buf.append("wordWrap" + "=" + this.getWordWrap() + ", ");
      buf.append("firstLineIndent" + "=" + this.getFirstLineIndent() + ", ");
      buf.append("leftIndent" + "=" + this.getLeftIndent() + ", ");
      buf.append("rightIndent" + "=" + this.getRightIndent() + ", ");
      buf.append("lineSpacing" + "=" + this.getLineSpacing() + ", ");
      buf.append("lineSpacingType" + "=" + this.getLineSpacingType() + ", ");
      buf.append("characterSpacing" + "=" + this.getCharacterSpacing() + ", ");
      buf.append("maxNLines" + "=" + this.getMaxNLines() + ", ");
      buf.append("textInterpretation" + "=" + this.getTextInterpretation() + ", ");
      buf.append("readingOrder" + "=" + this.getReadingOrder());
      buf.append("]");
      return buf.toString();
   }

   static {
      PROPERTY_NAMES.add("wordWrap");
      PROPERTY_NAMES.add("firstLineIndent");
      PROPERTY_NAMES.add("leftIndent");
      PROPERTY_NAMES.add("rightIndent");
      PROPERTY_NAMES.add("lineSpacing");
      PROPERTY_NAMES.add("lineSpacingType");
      PROPERTY_NAMES.add("characterSpacing");
      PROPERTY_NAMES.add("maxNLines");
      PROPERTY_NAMES.add("textInterpretation");
      PROPERTY_NAMES.add("readingOrder");
   }

   public static final class TextInterpretation {
      /**
       * Validator form of isValid, accepting 0 to 2.
       */
      public static final ValueValidator VALIDATOR = new ValueValidator() {
         public boolean isValidValue(int value) {
            return TextInterpretation.isValid(value);
         }
      };
      public static final int UNINTERPRETED_VALUE = 0;
      public static final int RTF_VALUE = 1;
      public static final int HTML_VALUE = 2;
      public static final StringFieldProperties2.TextInterpretation UNINTERPRETED;
      public static final StringFieldProperties2.TextInterpretation RTF;
      public static final StringFieldProperties2.TextInterpretation HTML;
      private final int value;

      private TextInterpretation(int _value) {
         this.value = _value;
      }

      public static StringFieldProperties2.TextInterpretation fromValue(int _value) {
         switch(_value) {
         case UNINTERPRETED_VALUE:
            return UNINTERPRETED;
         case RTF_VALUE:
            return RTF;
         case HTML_VALUE:
            return HTML;
         default:
            // Unknown values fail the assertion; past it a fresh instance is returned that is ==
            // to no constant, so identity checks such as those in equals treat it as different.
            Assertions.check(false);
            return new StringFieldProperties2.TextInterpretation(_value);
         }
      }

      public static boolean isValid(int _value) {
         return _value >= 0 && _value <= 2;
      }

      public int getValue() {
         return this.value;
      }

      public String toString() {
         switch(this.value) {
         case UNINTERPRETED_VALUE:
            return "uninterpreted";
         case RTF_VALUE:
            return "rtf";
         case HTML_VALUE:
            return "html";
         default:
            return "?";
         }
      }

      static {
         // The constants are built here, after VALIDATOR, which only calls the static isValid and
         // needs no constant.
         UNINTERPRETED = new StringFieldProperties2.TextInterpretation(UNINTERPRETED_VALUE);
         RTF = new StringFieldProperties2.TextInterpretation(RTF_VALUE);
         HTML = new StringFieldProperties2.TextInterpretation(HTML_VALUE);
      }
   }

   public static final class WordWrap {
      /**
       * Validator form of isValid, accepting 0 and 1.
       */
      public static final ValueValidator VALIDATOR = new ValueValidator() {
         public boolean isValidValue(int value) {
            return WordWrap.isValid(value);
         }
      };
      public static final int OFF_VALUE = 0;
      public static final int ON_VALUE = 1;
      public static final StringFieldProperties2.WordWrap OFF;
      public static final StringFieldProperties2.WordWrap ON;
      private final int value;

      private WordWrap(int _value) {
         this.value = _value;
      }

      public static StringFieldProperties2.WordWrap fromValue(int _value) {
         switch(_value) {
         case OFF_VALUE:
            return OFF;
         case ON_VALUE:
            return ON;
         default:
            // As in TextInterpretation, an unknown value fails the assertion and otherwise yields
            // a fresh instance equal to neither constant.
            Assertions.check(false);
            return new StringFieldProperties2.WordWrap(_value);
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
         case OFF_VALUE:
            return "off";
         case ON_VALUE:
            return "on";
         default:
            return "?";
         }
      }

      static {
         OFF = new StringFieldProperties2.WordWrap(OFF_VALUE);
         ON = new StringFieldProperties2.WordWrap(ON_VALUE);
      }
   }
}
