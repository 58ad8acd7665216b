/*
 * Converts JRC group definitions into EROM Group objects. build() visits the report definition's
 * group area pairs in order and builds a new Group from each pair's options; the two-argument
 * build fills a group supplied by the caller instead. buildGroup picks the options type from the
 * sort direction and the condition field's value type, then attaches condition formulas and, for
 * hierarchical grouping, hierarchical options. JRC fields are resolved through the inherited
 * fetchReportInfoContext, and named value-range filters come from
 * EROMFormulaFieldBuilder.buildFilter.
 */
package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.dpom.processingplan.ValueRange;
import com.torvevia.reports.dpom.processingplan.ValueRangeList;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GroupNameFormat;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.data.DateGroupOptions;
import com.dranetor.sdk.occa.report.data.Filters;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.GroupOptions;
import com.dranetor.sdk.occa.report.data.GroupOptionsConditionFormulaType;
import com.dranetor.sdk.occa.report.data.GroupOptionsConditionFormulas;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.HierarchicalOptions;
import com.dranetor.sdk.occa.report.data.IDataConditionFormula;
import com.dranetor.sdk.occa.report.data.IDateGroupOptions;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IHierarchicalOptions;
import com.dranetor.sdk.occa.report.data.ISpecifiedGroupOptions;
import com.dranetor.sdk.occa.report.data.SpecifiedDateGroupOptions;
import com.dranetor.sdk.occa.report.data.SpecifiedGroupOptions;
import com.dranetor.sdk.occa.report.data.UnspecifiedValuesType;

/**
 * Contains the logic for transforming the JRC Group definitions into their
 * EROM counterparts.
 */
public class EROMGroupBuilder
   extends EROMBuilderBase
{
   // Static methods

   /**
    * Creates an instance of <code>EROMGroupBuilder</code>.
    * @param reportDocument the JRC report document
    * @return the group builder
    */
   static EROMGroupBuilder newBuilder(ReportDocument reportDocument)
   {
      return new EROMGroupBuilder(reportDocument);
   }

   // Constructors

   /**
    * Creates an instance of <code>EROMGroupBuilder</code>.
    * @param reportDocument the JRC report document
    */
   private EROMGroupBuilder(ReportDocument reportDocument)
   {
      super(reportDocument);
   }

   // Methods

   /**
    * Transforms the JRC group definitions into their EROM counterparts.
    * @return an EROM groups collection
    */
   Groups build()
   {
      Groups groups = new Groups();
      IReportDefinition jrcReportDefinition =
         jrcReportDocument.getReportDefinition();

      for (AreaPair.GroupAreaPair areaPair : ReportHelper.getGroupAreaPairs(jrcReportDefinition))
      {
         // Each pair gets a fresh Group; a pair whose options have no condition field still adds a
         // Group, left unfilled.
         groups.add(buildGroup(areaPair.getGroupOptions(), new Group()));
      }

      return groups;
   }

   /**
    * Builds a EROM group definition from a JRC group definition.
    * @param options the group options
    * @param group the group to build
    * @return the built group
    */
   IGroup build(IGroupOptions options, IGroup group)
   {
      // The given group is filled in place and returned, so the result is the same object the
      // caller passed.
      return buildGroup(options, group);
   }

   /**
    * Builds a EROM group definition from a JRC group definition.
    * @param options the group options
    * @param group the group to build
    * @return the built group
    */
   private IGroup buildGroup(
      IGroupOptions options,
      IGroup        group)
   {
      FieldDefinition jrcCondField = options.getConditionField();

      // Without a condition field the group is returned untouched: no condition field, options or
      // identifier are set.
      if (null != jrcCondField)
      {
         com.dranetor.sdk.occa.report.data.IGroupOptions eromOptions = null;

         // This check runs only when assertions are enabled.
         assert jrcCondField.isDatabaseField() ||
                jrcCondField.isSQLExpressionField() ||
                jrcCondField.isFormulaField();

         // The JRC field definition is mapped to its EROM field through the shared fetch context.
         IField condField = fetchReportInfoContext.fetchField(jrcCondField);

         // Specified order uses specified group options:

         if (options.getDefaultDirection() ==
             SortDirection.specifiedOrder)
         {
            // Specified order is tested before the value type, so a date field sorted in specified
            // order gets SpecifiedDateGroupOptions from buildSpecifiedGroupOptions, not
            // DateGroupOptions.
            eromOptions = buildSpecifiedGroupOptions(options);
         }
         else if (jrcCondField.getBaseValueType()  
           == ValueType.date    ||
           jrcCondField.getBaseValueType() 
           == ValueType.time    ||
           jrcCondField.getBaseValueType() 
           == ValueType.dateTime)
         {
            eromOptions = buildDateGroupOptions(options);
         }
         else
         {
            // Non-date fields in ascending or descending order get plain GroupOptions.
            eromOptions = new GroupOptions();
         }

         // Condition formulas are always attached, even when the collection built is empty.
         eromOptions.setConditionFormulas(buildConditionFormulas(options));

         if (options.isGroupedHierarchically())
         {
            eromOptions.setHierarchicalOptions(
               buildHierarchicalOptions(options));
         }

         group.setConditionField(condField);

         group.setOptions(eromOptions);
         group.setGroupIdentifier(
            options.getGroupIdentifier());
      }

      return group;
   }

   private ISpecifiedGroupOptions buildSpecifiedGroupOptions(IGroupOptions options)
   {
      ISpecifiedGroupOptions eromOptions = null;
      Filters eromFilters = null;
      FieldDefinition jrcCondField = options.getConditionField();

      // Date, time and dateTime fields get specified date options whose date condition is
      // converted from the value type and the JRC condition.
      if ((jrcCondField.getBaseValueType() ==
         ValueType.date) ||
          (jrcCondField.getBaseValueType() ==
         ValueType.time) ||
          (jrcCondField.getBaseValueType() ==
         ValueType.dateTime))
      {
         eromOptions = new SpecifiedDateGroupOptions();
         DateCondition dateCondition = JRCToEROMTypeUtility.
            convertToDateCondition(
               jrcCondField.getBaseValueType(),
               options.getCondition());
         ((SpecifiedDateGroupOptions)eromOptions).setDateCondition(
            dateCondition);
      }
      else
      {
         eromOptions = new SpecifiedGroupOptions();
      }

      // Set up the unspecified values name:

      eromOptions.setUnspecifiedValuesName(
         options.getNotSpecifiedName());

      // Transfer "specified value filters":

      ValueRangeList jrcNamedGroups = options.getValueRanges();

      // Without value ranges only the unspecified values name is set; the unspecified type and the
      // filters stay unset.
      if (null != jrcNamedGroups)
      {
         // Now set the unspecified type:

         eromOptions.setUnspecifiedValuesType(
            UnspecifiedValuesType.from_int(
               jrcNamedGroups.getUnspecifiedValues().intValue()));

         int numRanges = jrcNamedGroups.getNRanges();

         eromFilters = new Filters();

         // Each named range becomes a filter named after the range, with its expression as the
         // text; an empty expression becomes null text through buildFilter.
         for (int j = 0; j < numRanges; ++j)
         {
            ValueRange rangeBreak =
               jrcNamedGroups.getNthRange(j);

            eromFilters.add(
               EROMFormulaFieldBuilder.buildFilter(
                  rangeBreak.getName(), rangeBreak.getExpression()));
         }

         // And finally assign the "filters" to the group options:

         eromOptions.setSpecifiedValueFilters(eromFilters);
      }

      return eromOptions;
   }

   private IDateGroupOptions buildDateGroupOptions(IGroupOptions options)
   {
      // The date condition is derived from the base value type and the JRC condition, in the same
      // way as in the specified date branch.
      DateGroupOptions eromOptions = new DateGroupOptions();

      eromOptions.setDateCondition(
         JRCToEROMTypeUtility.convertToDateCondition(
            options.getConditionField().getBaseValueType(),
            options.getCondition()));

      return eromOptions;
   }

   private IHierarchicalOptions buildHierarchicalOptions(IGroupOptions options)
   {
      IHierarchicalOptions eromOptions = new HierarchicalOptions();

      eromOptions.setHierarchicalGroupingType(
         options.getGroupingType().value());

      // The parent ID field is mapped only when the JRC options have one.
      if (null != options.getParentIDField())
      {
         eromOptions.setParentIDField(fetchReportInfoContext.fetchField(options.getParentIDField()));
      }

      eromOptions.setExternalHierarchyMissingNodeBehaviour(
         options.getExternalHierarchyMissingNodeBehaviour());

      // The group indent is copied only when the options are linked to a group area pair.
      if (null != options.getGroupAreaPair())
      {
         eromOptions.setGroupIndent(options.getGroupAreaPair().getGroupIndent());
      }

      return eromOptions;
   }

   private GroupOptionsConditionFormulas buildConditionFormulas(IGroupOptions options)
   {
      GroupOptionsConditionFormulas eromConditionFormulas = new GroupOptionsConditionFormulas();

      // A sort direction formula is added only when the options carry a sort order formula.
      if (null != options.getGroupSortOrderFormula())
      {
         IDataConditionFormula eromConditionFormula =
            EROMFormulaFieldBuilder.buildDataConditionFormula(
               options.getGroupSortOrderFormula());

         eromConditionFormulas.setFormula(
            GroupOptionsConditionFormulaType.sortDirection,
            eromConditionFormula);
      }

      // Any name format other than useConditionField adds a group name formula; if the name
      // formula is null, buildDataConditionFormula supplies an empty one.
      if (options.getGroupNameFormat() != GroupNameFormat.useConditionField)
      {
         IDataConditionFormula eromConditionFormula =
            EROMFormulaFieldBuilder.buildDataConditionFormula(
               options.getGroupNameFormula());

         eromConditionFormulas.setFormula(
            GroupOptionsConditionFormulaType.groupName,
            eromConditionFormula);
      }

      // When neither formula applies, an empty collection is returned.
      return eromConditionFormulas;
   }
}
