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

   public FormulaField3 getSummaryField()
   {
      return summaryField;
   }
   public boolean getEnabled()
   {
      return enabled;
   }
}
