/*
 * Converts formula-related definitions of a JRC report document into EROM objects: formula and SQL
 * expression fields, custom functions, selection filters and condition formulas. build() walks the
 * document's field manager and converts SQL expression fields first, then formula fields, each
 * through buildFormulaField. buildFormulaField copies common field data with the inherited
 * buildField and then sets text, null treatment, syntax and options. The static helpers need no
 * document and are also called by the graphic object and group builders. Instances come only from
 * newBuilder, and every instance method reads the jrcReportDocument held by the superclass.
 */
package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.sdk.requesthandler.FormulaRequestHandler;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.reportdefinition.CustomFunctionFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.sdk.occa.report.data.CustomFunction;
import com.dranetor.sdk.occa.report.data.CustomFunctions;
import com.dranetor.sdk.occa.report.data.DataConditionFormula;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Filter;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.data.IDataConditionFormula;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.definition.ConditionFormula;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;

/**
 * Builder responsible for converting JRC formula field objects to EROM formula
 * field objects.
 */
public class EROMFormulaFieldBuilder
   extends EROMFieldBuilder
{
   // Static methods

   /**
    * Creates an instance of <code>EROMFormulaFieldBuilder</code>.
    * @param reportDocument the JRC report document
    * @return the formula field builder
    */
   public static EROMFormulaFieldBuilder newBuilder(ReportDocument reportDocument)
   {
      return new EROMFormulaFieldBuilder(reportDocument);
   }

   /**
    * Creates a <code>CustomFunction</code> from the given
    * <code>CustomFunctionFieldDefinition</code>.
    * @param jrcCustomFnField the custom function
    * @return the corresponding custom function
    */
   public static ICustomFunction buildCustomFunction(CustomFunctionFieldDefinition jrcCustomFnField)
   {
      // The object is created as the concrete CustomFunction, so the cast used for setLinkedURI
      // further down always succeeds.
      ICustomFunction customFn = new CustomFunction();

      customFn.setName(jrcCustomFnField.getName());
      customFn.setSyntax(
         JRCToEROMTypeUtility.convertToFormulaSyntax(
            jrcCustomFnField.getSyntax()));
      customFn.setText(jrcCustomFnField.getText());

      ((CustomFunction)customFn).setLinkedURI(
            jrcCustomFnField.getRepositoryObjectURI());

      return customFn;
   }

   /**
    * Creates a JRC/EROM filter with one test expression.
    * @param name the name
    * @param text the text
    * @return the filter
    */
   static IFilter buildFilter(String name, String text)
   {
      IFilter filter = new Filter();

      filter.setName(name);

      // An empty text is stored as null, not as an empty string; for example, buildFilter("A", "")
      // yields a filter named A with null text. The text must not be null, because length() is
      // called on it.
      if (text.length() > 0)
      {
         filter.setText(text);
      }
      else
      {
         filter.setText(null);
      }

      return filter;
   }

   /**
    * Builds a JRC formula condition to EROM.
    * @param conditionFn the formula condition
    * @return the corresponding EROM condition formula
    */
   static IConditionFormula buildConditionFormula(FormulaFieldDefinition conditionFn)
   {
      // A missing condition maps to null, so callers such as setGraphicLocationFormula receive
      // null when the JRC object has no formula.
      if (null == conditionFn)
      {
         return null;
      }

      IConditionFormula conditionFormula = new ConditionFormula();

      conditionFormula.setText(conditionFn.getText());
      conditionFormula.setSyntax(
         JRCToEROMTypeUtility.convertToFormulaSyntax(conditionFn.getSyntax()));
      conditionFormula.setFormulaNullTreatment(
         JRCToEROMTypeUtility.convertToFormulaNullTreatment(
            conditionFn.getNullTreatment()));

      return conditionFormula;
   }

   /**
    * Unlike buildConditionFormula, a null input returns an empty DataConditionFormula rather than
    * null, so callers always get an object they can store.
    */
   static IDataConditionFormula buildDataConditionFormula(FormulaFieldDefinition conditionFn)
   {
      IDataConditionFormula dataConditionFormula = new DataConditionFormula();

      if (null == conditionFn)
      {
         return dataConditionFormula;
      }

      dataConditionFormula.setText(conditionFn.getText());
      dataConditionFormula.setSyntax(
         JRCToEROMTypeUtility.convertToFormulaSyntax(conditionFn.getSyntax()));
      dataConditionFormula.setFormulaNullTreatment(
         JRCToEROMTypeUtility.convertToFormulaNullTreatment(
            conditionFn.getNullTreatment()));

      return dataConditionFormula;
   }

   // Constructors

   /**
    * Creates an instance of <code>EROMFormulaFieldBuilder</code>.
    * @param reportDocument the JRC report document
    */
   private EROMFormulaFieldBuilder(ReportDocument reportDocument)
   {
      super(reportDocument);
   }

   // Methods

   Fields<IFormulaField> build()
   {
      // SQL expression fields are added before formula fields, so the returned collection keeps
      // that order; both kinds go through the same buildFormulaField path.
      Fields<IFormulaField> formulaFields =
         new Fields<IFormulaField>();

      IFieldManager jrcFieldManager =
         jrcReportDocument.getReportDefinition().getFieldManager();

      // Now transfer SQL expressions.
      int numFieldManagerSQLExpressionFields =
         jrcFieldManager.getNSQLExpressionFields();

      for (int i = 0; i < numFieldManagerSQLExpressionFields; ++i)
      {
         FieldDefinition sqlExpressionField =
            jrcFieldManager.getNthSQLExpressionField(i);

         IFormulaField formulaField =
            buildFormulaField(sqlExpressionField);

         formulaFields.add(formulaField);
      }

      // Now transfer formula fields.
      int numFormulaFields =
         jrcFieldManager.getNFormulaFields(true, false);

      // The count and the indexed lookup pass the same flag pair (true, false), so every index i
      // addresses the same subset that was counted.
      for (int i = 0; i < numFormulaFields; ++i)
      {
         FormulaFieldDefinition formulaField =
            jrcFieldManager.getNthFormulaField(i, true, false);

         formulaFields.add(buildFormulaField(formulaField));
      }

      return formulaFields;
   }

   /**
    * Builds an unnamed filter from a selection formula and adds its converted null treatment.
    * conditionFn must be non-null because its text is read at once.
    */
   private IFilter buildFilter(FormulaFieldDefinition conditionFn)
   {
      IFilter filter = buildFilter(null, conditionFn.getText());

      filter.setFormulaNullTreatment(
         JRCToEROMTypeUtility.convertToFormulaNullTreatment(
            conditionFn.getNullTreatment()));

      return filter;
   }

   /**
    * Filter for the report definition's group selection formula, built by the private buildFilter
    * overload.
    */
   public IFilter buildGroupFilter()
   {
      return buildFilter(
         jrcReportDocument.getReportDefinition().getGroupSelectionFormula());
   }

   /**
    * Filter for the report definition's record selection formula.
    */
   public IFilter buildRecordFilter()
   {
      return buildFilter(
         jrcReportDocument.getReportDefinition().getRecordSelectionFormula());
   }

   /**
    * Builds a filter for the saved data selection formula.
    * @return the filter
    */
   IFilter buildSavedDataFilter()
   {
      return buildFilter(
         jrcReportDocument.getReportDefinition().getSavedDataSelectionFormula());
   }

   /**
    * Builds a formula field object from a
    * <code>FormulaFieldDefinition</code>.
    * @param fieldDefinition the field
    * @return the corresponding formula field
    */
   IFormulaField buildFormulaField(FieldDefinition fieldDefinition)
   {
      // Any field that is neither a formula nor an SQL expression field yields null.
      if (! fieldDefinition.isFormulaField() &&
          ! fieldDefinition.isSQLExpressionField())
      {
         return null;
      }

      if (fieldDefinition instanceof FormulaFieldDefinition)
      {
         // Compiles the formula against the document's null report formula context before its data
         // is copied; the returned status does not change what is built.
         FormulaService.isSuccessfullyCompiled(
            (FormulaFieldDefinition)fieldDefinition,
            jrcReportDocument.getNullReportFormulaContext());
      }

      IFormulaField formulaField = new FormulaField();

      // Shared field properties are copied first; the formula-specific setters below then fill in
      // the rest.
      buildField(formulaField, fieldDefinition);

      // SQL expressions get fixed settings instead of converted ones: asException null treatment,
      // SQL syntax and options 2. The early return keeps them away from the FormulaFieldDefinition
      // cast below.
      if (fieldDefinition.isSQLExpressionField())
      {
         SQLExpressionFieldDefinition sqlExpressionField =
            (SQLExpressionFieldDefinition)fieldDefinition;

         formulaField.setText(sqlExpressionField.getText());
         formulaField.setFormulaNullTreatment(
            FormulaNullTreatment.asException);
         formulaField.setSyntax(FormulaSyntax.SQL);
         formulaField.setOptions(2);

         return formulaField;
      }

      // Reaching this point means isFormulaField() was true, and the cast relies on such
      // definitions being FormulaFieldDefinition instances.
      FormulaFieldDefinition formulaFieldDefinition =
         (FormulaFieldDefinition)fieldDefinition;

      FormulaInfo.NullTreatment nullTreatment =
         formulaFieldDefinition.getNullTreatment();

      formulaField.setText(formulaFieldDefinition.getText());
      formulaField.setFormulaNullTreatment(
         JRCToEROMTypeUtility.convertToFormulaNullTreatment(nullTreatment));
      formulaField.setSyntax(
         JRCToEROMTypeUtility.convertToFormulaSyntax(
            formulaFieldDefinition.getSyntax()));
      // Options are computed from the definition by FormulaRequestHandler, unlike the constant
      // used for SQL expressions.
      formulaField.setOptions(
         FormulaRequestHandler.computeFormulaOptions(formulaFieldDefinition));

      return formulaField;
   }

   /**
    * Builds a <code>CustomFunctions</code> object from the report
    * definition.
    * @return the custom functions
    */
   public CustomFunctions buildCustomFunctions()
   {
      CustomFunctions customFns = new CustomFunctions();

      IFieldManager fieldManager =
         jrcReportDocument.getReportDefinition().getFieldManager();

      // One custom function is built per entry, in the field manager's order; an empty list yields
      // an empty collection.
      for (CustomFunctionFieldDefinition customFnField : fieldManager.getCustomFunctions())
      {
         customFns.add(buildCustomFunction(customFnField));
      }

      return customFns;
   }
}
