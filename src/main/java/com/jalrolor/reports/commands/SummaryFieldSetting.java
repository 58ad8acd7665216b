package com.jalrolor.reports.commands;

/*
 * Small helper class pairing a field with a flag
 */
public class SummaryFieldSetting
{
   /**
    * Both values are fixed at construction. The field is stored as given, including null.
    */
   private final FormulaField3 summaryField;
   private final boolean enabled;

   public SummaryFieldSetting(FormulaField3 summaryField, boolean enabled)
   {
      this.summaryField = summaryField;
      this.enabled = enabled;
   }

   // The cross-tab state tracker pairs its sort fields by their definitions; every field
   // definition is a formula field.
   public SummaryFieldSetting(FieldDefinition summaryField, boolean enabled)
   {
      this((FormulaField3) summaryField, enabled);
   }

   public FormulaField3 getSummaryField()
   {
      return summaryField;
   }

   public FormulaField3 getField()
   {
      return summaryField;
   }
   public boolean getEnabled()
   {
      return enabled;
   }
}
