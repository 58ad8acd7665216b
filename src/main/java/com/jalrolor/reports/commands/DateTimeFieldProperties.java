/*
 * Holds the two settings of a date-time field, an order value and a separator string, each stored
 * under a key with an optional formula. A value and its formula can be changed independently
 * through the base class's typed accessors. save and load use a record-framed binary format that
 * also goes through the document's field manager. writeBody and readBody write and read the same
 * values and formulas without record headers. Equality and hashing look at the two plain values
 * only.
 */
package com.jalrolor.reports.commands;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.DateTimeOrder2;

public class DateTimeFieldProperties extends BaseProperties {
   public static final String dateTimeOrderKey = "dateTimeOrder";
   public static final String separatorKey = "separator";
   /**
    * Filled by the static block at the end of the class with the two keys above; PROPERTY_NAMES
    * refers to this same set.
    */
   public static final Set<String> propertyNames = new HashSet<>();

   public DateTimeFieldProperties() {
      this(true);
   }

   /**
    * Passing false leaves both values unset, so a copy or a load can fill them without first
    * writing defaults.
    */
   public DateTimeFieldProperties(boolean withDefaults) {
      if (withDefaults) {
         this.setDateTimeOrder(DateTimeOrder2.DATE_THEN_TIME);
         this.setSeparator("  ");
      }
   }

   public DateTimeFieldProperties(DateTimeFieldProperties source) {
      this.initFrom(source);
   }

   @Override
   final Set<String> getPropertyNames() {
      return propertyNames;
   }

   @Override
   public FormulaKind getPropertyKind(String name) {
      if (name.equals("separator")) {
         return FormulaKind.STRING;
      } else {
         return name.equals("dateTimeOrder")?FormulaKind.NUMBER:FormulaKind.NONE;
      }
   }

   public DateTimeOrder2 getDateTimeOrder() {
      // The order is stored as its integer value and converted back on each read, so
      // setDateTimeOrder followed by this getter round-trips through getValue and fromValue.
      return DateTimeOrder2.fromValue(this.getIntValue("dateTimeOrder"));
   }

   void setDateTimeOrder(DateTimeOrder2 order) {
      this.setIntValue("dateTimeOrder", order.getValue());
   }

   public String getSeparator() {
      return this.getStringValue("separator");
   }

   void setSeparator(String separator) {
      this.setStringValue("separator", separator);
   }

   public AreaSpacing getDateTimeOrderFormat() {
      return this.getFormula("dateTimeOrder");
   }

   void setDateTimeOrderFormat(AreaSpacing formula) {
      this.setFormula("dateTimeOrder", formula);
   }

   public AreaSpacing getSeparatorFormat() {
      return this.getFormula("separator");
   }

   void setSeparatorFormat(AreaSpacing formula) {
      this.setFormula("separator", formula);
   }

   public DateTimeFieldProperties copyAs(EvaluationContext context) throws EvaluationException {
      // Uses the base class's evaluating copy; the cast holds because createInstance builds this
      // same class.
      return (DateTimeFieldProperties)this.evaluateCopy(context);
   }

   @Override
   BaseProperties createInstance(boolean withDefaults) {
      return new DateTimeFieldProperties(withDefaults);
   }

   @Override
   void copyFrom(BaseProperties source) {
   }

   void save(BinaryWriter writer, ReportDocument4 definition) throws FormatException, SerializationException2 {
      // Opens an outer record and an inner settings record. The inner record holds only the two
      // values and is closed before the outer record receives the two formulas through the field
      // manager, which the save then closes.
      writer.writeRecordHeader(245, 1792, 2);
      writer.writeRecordHeader(244, 1792, 1);
      this.writeSettings(writer);
      writer.endRecord();
      FieldManager fieldManager = definition.getFieldManager();
      fieldManager.writeFormula(this.getDateTimeOrderFormat(), writer);
      fieldManager.writeFormula(this.getSeparatorFormat(), writer);
      writer.endRecord();
   }

   private void writeSettings(BinaryWriter writer) throws FormatException, SerializationException2 {
      writer.writeInt(this.getDateTimeOrder().getValue());
      writer.writeString(this.getSeparator());
   }

   @Override
   void writeBody(DataWriter writer) throws FormatException, SerializationException2 {
      this.writeSettings(writer);
      FormatObject.writeFormula(writer, this.getDateTimeOrderFormat());
      FormatObject.writeFormula(writer, this.getSeparatorFormat());
   }

   void load(BinaryReader reader, ReportDocument4 definition) throws FormatException, SerializationException2 {
      // Mirrors save: both headers are read, the two values are read and the inner record ended,
      // then the order formula is read before the separator formula, so any change to save's order
      // must be matched here.
      reader.readRecordHeader(245, 1792, 101);
      reader.readRecordHeader(244, 1792, 101);
      this.setDateTimeOrder(DateTimeOrder2.fromValue(reader.readInt()));
      this.setSeparator(reader.readString());
      reader.endRecord();
      FieldManager fieldManager = definition.getFieldManager();
      Object format = null;
      this.setDateTimeOrderFormat((AreaSpacing)fieldManager.readFormula(reader));
      this.setSeparatorFormat((AreaSpacing)fieldManager.readFormula(reader));
      reader.endRecord();
   }

   private void readSettings(InputStreamReader2 reader) throws FormatException, SerializationException2 {
      this.setDateTimeOrder(DateTimeOrder2.fromValue(reader.readInt()));
      this.setSeparator(reader.readString());
   }

   @Override
   void readBody(InputStreamReader2 reader, ReadContext context) throws FormatException, SerializationException2 {
      this.readSettings(reader);
      Object format = null;
      this.setDateTimeOrderFormat((AreaSpacing)FormatObject.readFormula(reader, context, null));
      this.setSeparatorFormat((AreaSpacing)FormatObject.readFormula(reader, context, null));
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         DateTimeFieldProperties properties = (DateTimeFieldProperties)other;
         return this.getDateTimeOrder() != properties.getDateTimeOrder()?false:Objects.equals(this.getSeparator(), properties.getSeparator());
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same two values that equals compares, with 17 as the seed and 37 as the
      // multiplier: 37 * (37 * 17 + orderHash) + separatorHash.
      int result = 17;
      result = 37 * result + this.getDateTimeOrder().hashCode();
      result = 37 * result + this.getSeparator().hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "DateTimeFieldProperties [dateTimeOrder=" + this.getDateTimeOrder() + ", " + "separator=" + this.getSeparator() + "]";
   }

   static {
      propertyNames.add("dateTimeOrder");
      propertyNames.add("separator");
   }

   /**
    * The names SetObjectPropertiesCommand looks up; the same set as propertyNames.
    */
   public static final Set<String> PROPERTY_NAMES = propertyNames;
}
