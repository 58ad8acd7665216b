/*
 * Describes when a condition applies: never, on a change of a formula field, on a change of a
 * group area pair, or by a formula, with ConditionType2 choosing which. The object registers
 * itself as a dependent of each field, summary and formula it references, so every setter removes
 * it from the old object before adding it to the new one. onValueChanged drops a reference and
 * falls back to NO_CONDITION when that object sends an event of kind 2. save with loadFields are
 * the binary form and write with readFrom the stream form; a group condition is stored as an area
 * index, which only readFrom or bindSummary turn back into a group.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Assertions;
import com.jalrolor.reports.core.ChangeEvent;
import com.jalrolor.reports.core.ChangeListener;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ObservableBase;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.List;
import java.util.Set;

/**
 * Implements ChangeListener so the field, summary and formula it registers with can reach
 * onValueChanged.
 */
public class ConditionSettings extends ObservableBase implements ChangeListener {
   private ConditionType2 conditionType;
   private FormulaField3 field;
   /**
    * Area index of the summary: setSummary copies it from getAreaIndex and resets it to 0 on
    * clearing, while loadFields and readFrom read it straight from the stream before any group is
    * resolved from it.
    */
   private int summaryIndex;
   private AreaPair2.GroupAreaPair summary;
   private FormatObject formula;

   /**
    * Starts as NO_CONDITION with no references, so nothing is registered as a dependent until load
    * or the setters fill it.
    */
   ConditionSettings() {
      this.conditionType = ConditionSettings.ConditionType2.NO_CONDITION;
      this.field = null;
      this.summaryIndex = 0;
      this.summary = null;
      this.formula = null;
   }

   /**
    * Assigns the type directly, without setConditionType's clearing, and then registers with each
    * non-null object; the copy constructor passes the same objects, so a copy shares and depends
    * on them rather than cloning them.
    */
   ConditionSettings(ConditionType2 conditionValue, FormulaField3 fieldValue, AreaPair2.GroupAreaPair summaryValue, FormatObject formulaValue) {
      this.conditionType = conditionValue;
      this.setField(fieldValue);
      this.setSummary(summaryValue);
      this.setFormula(formulaValue);
   }

   /**
    * Drops and unregisters all three references but leaves conditionType unchanged.
    */
   void reset() {
      this.setField(null);
      this.setSummary(null);
      this.setFormula(null);
   }

   ConditionSettings(ConditionSettings ms) {
      this(ms.conditionType, ms.field, ms.summary, ms.formula);
   }

   public ConditionType2 getConditionType() {
      return this.conditionType;
   }

   public FormulaField3 getField() {
      return this.field;
   }

   public int getSummaryIndex() {
      return this.summaryIndex;
   }

   public AreaPair2.GroupAreaPair getSummary() {
      return this.summary;
   }

   public FormatObject getFormula() {
      return this.formula;
   }

   void setField(FormulaField3 fieldValue) {
      // The identity check keeps a repeated call with the current field from removing and
      // re-adding the dependency.
      if (this.field != fieldValue) {
         if (this.field != null) {
            this.field.removeDependent(this);
         }

         this.field = fieldValue;
         if (this.field != null) {
            this.field.addDependent(this);
         }

      }
   }

   void setSummary(AreaPair2.GroupAreaPair summaryValue) {
      // There is no identity check here, so passing the current summary removes the dependency,
      // adds it again and rereads the area index.
      if (this.summary != null) {
         this.summary.removeDependent(this);
         this.summaryIndex = 0;
      }

      this.summary = summaryValue;
      if (this.summary != null) {
         this.summary.addDependent(this);
         // While a summary is set, summaryIndex mirrors its area index.
         this.summaryIndex = this.summary.getAreaIndex();
      }

   }

   void setFormula(FormatObject formulaValue) {
      if (this.formula != null) {
         this.formula.removeDependent(this);
      }

      this.formula = formulaValue;
      if (this.formula != null) {
         this.formula.addDependent(this);
      }

   }

   void setConditionType(ConditionType2 conditionValue) {
      // Setting the current type again does nothing; a new type clears every reference it does not
      // use: 0 clears all three, 1 keeps the field, 2 keeps the summary and 3 keeps the formula.
      // Example: switching from ON_FORMULA to ON_CHANGE_OF_GROUP unregisters the field and the
      // formula.
      if (conditionValue != this.conditionType) {
         this.conditionType = conditionValue;
         switch(conditionValue.getValue()) {
         case 0:
            this.setField(null);
            this.setFormula(null);
            this.setSummary(null);
            break;
         case 1:
            this.setFormula(null);
            this.setSummary(null);
            break;
         case 2:
            this.setField(null);
            this.setFormula(null);
            break;
         case 3:
            this.setField(null);
            this.setSummary(null);
            break;
         default:
            // A value outside 0 to 3 can only be a fresh instance from fromValue; it is already
            // stored when this assertion runs.
            Assertions.check(false, "Invalid ConditionType");
            break;
         }

      }
   }

   boolean isDependent() {
      // Only the field and the formula count; a summary never makes the condition dependent.
      if (this.field != null && this.field.hasDependencies()) {
         return true;
      } else {
         return this.formula != null && this.formula.hasDependencies();
      }
   }

   public void collectFields(Set fields, DependencyFlags flags) throws DependencyCycleException {
      // Both calls add into the same set with the same flags; the summary is not walked, and a
      // DependencyCycleException from either call propagates.
      FormulaField3.collectFields(this.field, fields, flags);
      FormulaField3.collectFields(this.formula, fields, flags);
   }

   public boolean equals(Object obj) {
      if (obj == null) {
         return false;
      } else if (obj.getClass() != this.getClass()) {
         return false;
      } else {
         ConditionSettings thatms = (ConditionSettings)obj;
         // Formula conditions compare by formula text and syntax, so two distinct formula objects
         // with equal text and syntax are equal; every other type compares the type plus the
         // identity of field and summary and ignores the formula.
         if (this.conditionType == ConditionType2.ON_FORMULA) {
            return thatms.conditionType != ConditionType2.ON_FORMULA ? false : this.formula.getText().equals(thatms.formula.getText()) && this.formula.getSyntax() == thatms.formula.getSyntax();
         } else {
            return this.conditionType != thatms.conditionType ? false : this.field == thatms.field && this.summary == thatms.summary;
         }
      }
   }

   public int hashCode() {
      // Starts at 43 and mixes in the type and each non-null reference with multiplier 101; a null
      // reference adds no step at all.
      byte seed = 101;
      int hc = 43;
      hc = seed * hc + this.conditionType.hashCode();
      if (this.field != null) {
         hc = seed * hc + this.field.hashCode();
      }

      if (this.summary != null) {
         hc = seed * hc + this.summary.hashCode();
      }

      if (this.formula != null) {
         hc = seed * hc + this.formula.hashCode();
      }

      return hc;
   }

   public void onValueChanged(Object sender, ChangeEvent e, Object parameter) {
      // An event of kind 2 from a referenced object clears that reference and resets the type by
      // direct assignment, so setConditionType's clearing does not run and the other references
      // stay registered.
      if (sender == this.field && e.getKind() == 2) {
         this.setField(null);
         this.conditionType = ConditionSettings.ConditionType2.NO_CONDITION;
      }

      if (sender == this.summary && e.getKind() == 2) {
         this.setSummary(null);
         this.conditionType = ConditionSettings.ConditionType2.NO_CONDITION;
      }

      if (sender == this.formula && e.getKind() == 2) {
         this.setFormula(null);
         this.conditionType = ConditionSettings.ConditionType2.NO_CONDITION;
      }

   }

   void save(BinaryWriter writer, FieldManager fm) throws FormatException, SerializationException2 {
      // The kind goes first so a reader can pick the branch; type 0 writes nothing more, a field
      // or formula is written as a definition through the field manager, a group as its area
      // index.
      writer.writeKind(this.conditionType.getValue());
      switch(this.conditionType.getValue()) {
      case 1:
         fm.writeFieldDefinition(this.field, writer);
         break;
      case 2:
         writer.writeIndex(this.summary.getAreaIndex());
         break;
      case 3:
         fm.writeFieldDefinition(this.formula, writer);
      }

   }

   void write(DataWriter writer) throws FormatException, SerializationException2 {
      // Same layout as save, except that the field or formula writes itself to the DataWriter.
      writer.writeKind(this.conditionType.getValue());
      switch(this.conditionType.getValue()) {
      case 1:
         this.field.write(writer);
         break;
      case 2:
         writer.writeIndex(this.summary.getAreaIndex());
         break;
      case 3:
         this.formula.write(writer);
      }

   }

   static ConditionSettings load(BinaryReader reader, FieldManager fm, List loadList, FieldContext context) throws FormatException, SerializationException2 {
      // Fills a NO_CONDITION instance from the reader; see loadFields for what is left unresolved.
      ConditionSettings settings = new ConditionSettings();
      settings.loadFields(reader, fm, loadList, context);
      return settings;
   }

   void loadFields(BinaryReader reader, FieldManager fm, List loadList, FieldContext context) throws FormatException, SerializationException2 {
      // Assigns type and data directly, without the setters, so nothing is registered as a
      // dependent here: a field condition hands the load list and context to fm.readFieldRefs, a
      // group keeps only summaryIndex for bindSummary, and a formula is taken from
      // fm.readFieldByIndex.
      this.conditionType = ConditionSettings.ConditionType2.fromValue(reader.readKind());
      switch(this.conditionType.getValue()) {
      case 1:
         fm.readFieldRefs(loadList, reader, context);
         break;
      case 2:
         this.summaryIndex = reader.readIndex();
         break;
      case 3:
         this.formula = (FormatObject)fm.readFieldByIndex(reader);
      }

   }

   void readFrom(InputStreamReader2 reader, FieldManager fm) throws FormatException, SerializationException2 {
      // setConditionType runs before the data is read, clearing the references the stored type
      // does not use.
      this.setConditionType(ConditionSettings.ConditionType2.fromValue(reader.readKind()));
      ReportDocument4 context;
      switch(this.conditionType.getValue()) {
      case 0:
         break;
      case 1:
         this.setField(fm.readFieldDefinition(reader, null));
         break;
      case 2:
         // The stored index is one above the group position: an index of 3 selects getGroupAt(2).
         this.summaryIndex = reader.readIndex();
         context = fm.getReport();
         Assertions.check(context != null);
         this.setSummary(context.getGroupAt(this.summaryIndex - 1));
         break;
      case 3:
         this.setFormula((FormatObject)fm.readFieldDefinition(reader, null));
         break;
      default:
         // Kinds other than 0 to 3 have no branch and end in this exception.
         throw new FormatException(ResourceMessages.getMessages(), "ErrorLoadingRunningTotalCondition");
      }

   }

   void bindSummary(CrossTabCollection ctc) {
      // Only a group condition is resolved, from summaryIndex minus one: summaryIndex 1 binds
      // ctc.getGroupAt(0). It reads summaryIndex, so it belongs after loadFields, which stores
      // only the index.
      if (this.conditionType == ConditionSettings.ConditionType2.ON_CHANGE_OF_GROUP) {
         this.setSummary(ctc.getGroupAt(this.summaryIndex - 1));
      }

   }

   /**
    * Type-safe enumeration of condition types: ConditionSettings compares against the four shared
    * constants by identity, and getValue gives the integer written to and read from the stream.
    */
   public static final class ConditionType2 {
      public static final int NO_CONDITION_VALUE = 0;
      public static final int ON_CHANGE_OF_FIELD_VALUE = 1;
      public static final int ON_CHANGE_OF_GROUP_VALUE = 2;
      public static final int ON_FORMULA_VALUE = 3;
      public static final ConditionType2 NO_CONDITION = new ConditionType2(NO_CONDITION_VALUE);
      public static final ConditionType2 ON_CHANGE_OF_FIELD = new ConditionType2(ON_CHANGE_OF_FIELD_VALUE);
      public static final ConditionType2 ON_CHANGE_OF_GROUP = new ConditionType2(ON_CHANGE_OF_GROUP_VALUE);
      public static final ConditionType2 ON_FORMULA = new ConditionType2(ON_FORMULA_VALUE);
      private final int value;

      private ConditionType2(int _value) {
         this.value = _value;
      }

      public static ConditionType2 fromValue(int _value) {
         switch(_value) {
         case NO_CONDITION_VALUE:
            return NO_CONDITION;
         case ON_CHANGE_OF_FIELD_VALUE:
            return ON_CHANGE_OF_FIELD;
         case ON_CHANGE_OF_GROUP_VALUE:
            return ON_CHANGE_OF_GROUP;
         case ON_FORMULA_VALUE:
            return ON_FORMULA;
         default:
            // An unknown value gets a fresh instance that is == to no constant, so identity checks
            // against the constants fail and switches on getValue take their default branch.
            return new ConditionType2(_value);
         }
      }

      public static boolean isValid(int _value) {
         switch(_value) {
         case NO_CONDITION_VALUE:
         case ON_CHANGE_OF_FIELD_VALUE:
         case ON_CHANGE_OF_GROUP_VALUE:
         case ON_FORMULA_VALUE:
            return true;
         default:
            return false;
         }
      }

      public int getValue() {
         return this.value;
      }

      public String toString() {
         switch(this.value) {
         case NO_CONDITION_VALUE:
            return "NoCondition";
         case ON_CHANGE_OF_FIELD_VALUE:
            return "OnChangeOfField";
         case ON_CHANGE_OF_GROUP_VALUE:
            return "OnChangeOfGroup";
         case ON_FORMULA_VALUE:
            return "OnFormula";
         default:
            // Unknown values print as an empty string.
            return "";
         }
      }
   }

   // The names the running totals and the data engine read a condition by.

   public FormulaField3 getConditionField() {
      // getConditionField, getConditionFormula, getConditionGroup and getGroup return the same
      // references as getField, getFormula and getSummary.
      return this.field;
   }

   public FormatObject getConditionFormula() {
      return this.formula;
   }

   public AreaPair2.GroupAreaPair getConditionGroup() {
      return this.summary;
   }

   public AreaPair2.GroupAreaPair getGroup() {
      return this.summary;
   }

   /**
    * The level of the condition's group, or -1 when it is on no group.
    */
   public int getGroupLevel() {
      return this.summary == null ? -1 : this.summary.getLevel();
   }

   /**
    * What the condition is on: its type.
    */
   public ConditionType2 getScope() {
      return this.conditionType;
   }
}
