/*
 * Turns a report definition into processing plans, one context definition for each data source
 * plus grid context definitions for cross-tabs and charts. The inner ContextDefinitionBuilder
 * fills one reused DPOMCollection and passes it to ProcessingPlanBuilder.createContextDefinition.
 * It either builds the collection from the definition's fields, groups, summaries, sorts,
 * selection formulas, alerts and bursting fields, or copies an existing context and patches print
 * time, data time, parameters and alerts. The outer class collects context and grid definitions
 * between startBuilding and finishBuilding. buildingPlan then wraps them into a ProcessingPlan,
 * hands it to the RDPQuery and the query data source manager, and clears the lists. Further paths
 * build partial plans when parameters lack values, rebuild only formulas, or share database and
 * SQL expression fields with another collection.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.BurstingIndexField;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.GroupOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.SQLExpressionField;
import com.torvevia.reports.dpom.processingplan.ServerAggregateField;
import com.torvevia.reports.dpom.processingplan.Sort;
import com.torvevia.reports.dpom.processingplan.SummaryField;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.BurstingField;
import com.dranetor.reports.reportdefinition.CrossTabDefinition;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.DPOMCollection;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.DependencyFieldSetOptions;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.SpecialVarFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.priterio.reportformulacomponent.FormulaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Made only through createProcessingPlanBuilder; every build path below reuses the same two lists,
 * srcPlan and context builder, and reset clears them between plans, so the paths run one after
 * another on this state.
 */
class ReportProcessingPlanBuilder extends ProcessingPlanBuilder {
	private final DataSourceManager dataSourceManager;

	/**
	 * Read once in the constructor from the data source manager's document; every build step reads
	 * fields, groups and options from it.
	 */
	private final IReportDefinition reportDefinition;

	/**
	 * Supplies the BuildOptions that startBuilding resets and checkSimpleBuildOptions fills before
	 * each build; the context builder reads the print time, force-recycle and simple-rebuild flags
	 * from them.
	 */
	private final ProcessingPlanBuilderManager builderManager;

	/**
	 * One instance for the whole builder, so its collection and its data date/time settings carry
	 * over from one call to the next until they are overwritten.
	 */
	private final ContextDefinitionBuilder contextDefinitionBuilder = new ContextDefinitionBuilder();

	/**
	 * Context definitions gathered for the plan now being built; buildingPlan makes a
	 * ProcessingPlan from them only when the list is not empty.
	 */
	private final ArrayList<ContextDefinition> contextDefinitions = new ArrayList();

	/**
	 * Grid definitions for the same plan, either built for cross-tabs and charts or copied over
	 * from the source plan.
	 */
	private final ArrayList<GridContextDefinition> gridContextDefinitions = new ArrayList();

	/**
	 * The plan that the new one replaces or extends; buildingPlan passes it to
	 * updateProcessingPlan as the old plan and takes its processing options when it is set.
	 */
	private ProcessingPlan srcPlan;

	/**
	 * Set by finishBuildingPartialPlan. While it is true, updateParametersInPlan and
	 * updateDataReceiverFactoriesInPlan return at once, and buildProcessingPlans calls
	 * plansChanged before checking validity; finishBuilding clears it again.
	 */
	private boolean forceRebuildAll = false;

	/**
	 * Builds context definitions into the dpom field, so a result depends on the last reset or
	 * fill; setDataDateTime must run before any build that needs the data date, time or time zone.
	 */
	private final class ContextDefinitionBuilder {
		/**
		 * Read by buildSpecialVarFields and updateDataDateTime; stays null until setDataDateTime
		 * is called.
		 */
		private DateTimeValue dataDateTime = null;

		private String dataTimeZone = null;

		private boolean updateDataDateTime = false;

		/**
		 * Stays -1 until setDataDateTime runs; needUpdateDataDateTime compares a plan ID with it,
		 * so the update flag applies only to that one context.
		 */
		private int contextDefinitionID = -1;

		private DPOMCollection dpom = new DPOMCollection();

		/**
		 * With a source definition, copies it and patches print time, data time, parameters and
		 * alerts; without one, builds everything from the report definition, which throws
		 * MissingParameterValuesException when a required parameter has no value. Factories and
		 * the source are passed through to createContextDefinition unchanged.
		 */
		ContextDefinition buildContextDefinition(int id, DataSourceParameters parameters, DataReceiverFactoryCollection factories, ContextDefinition srcDef) throws DataProcessingException, MissingParameterValuesException {
			if (srcDef != null)
				fillDPOMFromSource(srcDef, parameters);
			else
				fillDPOM(parameters);
			FormulaService formulaService = ReportProcessingPlanBuilder.this.reportDefinition.getDocument().getFormulaService();
			// Processing options come from the source when there is one, else from the report
			// options for the report's locale; a forced recycle wraps either of them.
			ContextProcessingOptions contextProcessingOptions = getContextProcessingOptions(srcDef);
			ContextDefinition contextDefinition = ProcessingPlanBuilder.createContextDefinition(id, this.dpom, formulaService, contextProcessingOptions, factories, srcDef, ReportProcessingPlanBuilder.this.getRDPQuery());
			return contextDefinition;
		}

		/**
		 * Builds a context that holds only what can be evaluated without the missing parameter
		 * values: database, SQL expression and special fields, the record selection formula, the
		 * parameters that do have values, and those formulas and record sorts that depend on no
		 * parameter without a value. Server aggregates, groups, summaries, group sorts, view-time
		 * and saved-data selection formulas, alerts and bursting fields are left out, and no
		 * factories or source are passed on.
		 */
		ContextDefinition buildPartialContextDefinition(int id, DataSourceParameters parameters) throws DataProcessingException {
			this.dpom.reset();
			buildDatabaseFields();
			buildSQLExpressionFields();
			buildRecordSelectionFormula();
			buildPartialParameterFields(parameters);
			buildSpecialVarFields();
			// Worked out after the parameters are added; the same list filters both formulas and
			// record sorts.
			List<ParameterFieldDefinition> parametersWithoutValues = getParameterFieldsWithoutValues(parameters);
			buildPartialFormulaFields(parametersWithoutValues);
			buildPartialRecordSorts(parametersWithoutValues);
			FormulaService formulaService = ReportProcessingPlanBuilder.this.reportDefinition.getDocument().getFormulaService();
			ContextProcessingOptions contextProcessingOptions = getContextProcessingOptions(null);
			ContextDefinition contextDefinition = ProcessingPlanBuilder.createContextDefinition(id, this.dpom, formulaService, contextProcessingOptions, null, null, ReportProcessingPlanBuilder.this.getRDPQuery());
			return contextDefinition;
		}

		/**
		 * Returns the given context object itself unless the options demand a simple rebuild or
		 * this context's data date has to change. Otherwise it copies the context with null
		 * parameters, so only the print time and data date patches apply, and it keeps the
		 * context's ID and factories.
		 */
		ContextDefinition simpleRebuild(ContextDefinition srcPlan) throws DataProcessingException {
			assert srcPlan != null;
			if (!ReportProcessingPlanBuilder.this.builderManager.getBuildOptions().requireSimpleRebuild() && !needUpdateDataDateTime(srcPlan.getID()))
				return srcPlan;
			// fillDPOMFromSource declares MissingParameterValuesException, but with null
			// parameters updateParameters returns before it could throw, so the catch is not
			// expected to run.
			try {
				fillDPOMFromSource(srcPlan, (DataSourceParameters)null);
			} catch (MissingParameterValuesException e) {
				assert false;
			}
			FormulaService formulaService = ReportProcessingPlanBuilder.this.reportDefinition.getDocument().getFormulaService();
			ContextProcessingOptions contextProcessingOptions = getContextProcessingOptions(srcPlan);
			ContextDefinition contextDefinition = ProcessingPlanBuilder.createContextDefinition(srcPlan.getID(), this.dpom, formulaService, contextProcessingOptions, srcPlan.getDataReceiverFactories(), srcPlan, ReportProcessingPlanBuilder.this.getRDPQuery());
			return contextDefinition;
		}

		/**
		 * Keeps everything copied from the source except formulas, groups and selection formulas.
		 * These are built again from the current report definition, so edited formula text reaches
		 * the plan without rebuilding fields, sorts or summaries.
		 */
		ContextDefinition rebuildFormulas(ContextDefinition srcPlan) throws DataProcessingException {
			try {
				fillDPOMFromSource(srcPlan, (DataSourceParameters)null);
			} catch (MissingParameterValuesException e) {
				assert false;
			}
			rebuildFormulaFields(srcPlan.getFormulaFields());
			// Groups are removed and rebuilt after the formula fields, so getDPOMObject(this.dpom)
			// resolves group conditions against the new formula objects rather than the copied
			// ones.
			this.dpom.removeGroups();
			buildGroups();
			buildSelectionFormulas();
			FormulaService formulaService = ReportProcessingPlanBuilder.this.reportDefinition.getDocument().getFormulaService();
			ContextProcessingOptions contextProcessingOptions = getContextProcessingOptions(srcPlan);
			ContextDefinition contextDefinition = ProcessingPlanBuilder.createContextDefinition(srcPlan.getID(), this.dpom, formulaService, contextProcessingOptions, srcPlan.getDataReceiverFactories(), srcPlan, ReportProcessingPlanBuilder.this.getRDPQuery());
			return contextDefinition;
		}

		/**
		 * Stores the data source's date, time and time zone for one context ID; updateDateTime
		 * says whether those constants in a copied context must be replaced.
		 */
		void setDataDateTime(int id, DateTimeValue value, String timeZone, boolean updateDateTime) {
			this.contextDefinitionID = id;
			this.dataDateTime = value;
			this.dataTimeZone = timeZone;
			this.updateDataDateTime = updateDateTime;
		}

		/**
		 * Resets the collection, builds the current database fields, and then checks that every
		 * database field of the other collection is among them by equals; SQL expression fields
		 * are checked the same way. For example, other {A,B} against current {A,B,C} gives true,
		 * while other {D} gives false. An other collection with no such fields gives true. The
		 * collection is left holding only these two kinds of field.
		 */
		boolean canShareData(DPOMCollection otherDPOM) throws DataProcessingException {
			this.dpom.reset();
			buildDatabaseFields();
			List currentDatabaseFields = this.dpom.getDatabaseFields();
			List otherDatabaseFields = otherDPOM.getDatabaseFields();
			for (int i = 0, n = otherDatabaseFields.size(); i < n; i++) {
				DatabaseField otherField = (DatabaseField)otherDatabaseFields.get(i);
				Field field = (Field)otherField;
				if (!currentDatabaseFields.contains(field))
					return false;
			}
			// Built only after the database fields pass, so a first miss returns before any SQL
			// expression work is done.
			buildSQLExpressionFields();
			List currentSQLExpressionFields = this.dpom.getSQLExpressionFields();
			List otherSQLExpressionFields = otherDPOM.getSQLExpressionFields();
			for (int i = 0, n = otherSQLExpressionFields.size(); i < n; i++) {
				SQLExpressionField otherField = (SQLExpressionField)otherSQLExpressionFields.get(i);
				Field field = (Field)otherField;
				if (!currentSQLExpressionFields.contains(field))
					return false;
			}
			return true;
		}

		/**
		 * Looks for a field in the list with the same formula form as otherField. An equal field
		 * is returned as it is. If both value types are numeric but differ, otherField is rebuilt
		 * with the candidate's type and size and compared again, so a number column stored as one
		 * numeric type can match the same column stored as another. Returns null when no candidate
		 * matches.
		 */
		private Field getCompatibleField(Field otherField, List<? extends Field> fields) throws DataProcessingException {
			String fullFieldName;
			Field field2;
			assert otherField instanceof DatabaseField || otherField instanceof SQLExpressionField;
			for (Field currField : fields) {
				fullFieldName = currField.getFormulaForm();
				// Only fields with the same formula form are considered; EqualsUtil.areEqual does
				// the string comparison.
				if (EqualsUtil.areEqual(fullFieldName, otherField.getFormulaForm()))
					if (currField.equals(otherField)) {
						return currField;
					}
					else if (currField.getFullValueType() != otherField.getFullValueType() && currField.getFullValueType().isNumeric() && otherField.getFullValueType().isNumeric()) {
						field2 = null;
						if (otherField instanceof DatabaseField) {
							DatabaseField dbField = (DatabaseField)otherField;
							field2 = new DatabaseField(dbField.getTableAlias(), dbField.getName(), dbField.getFullName(), dbField.getFormulaForm(), dbField.getDescription(), currField.getFullValueType(), currField.getFieldSize(), dbField.isServerAggregatable());
						}
						else if (otherField instanceof SQLExpressionField) {
							SQLExpressionField sqlField = (SQLExpressionField)otherField;
							field2 = new SQLExpressionField(sqlField.getName(), sqlField.getFormulaForm(), sqlField.getText(), sqlField.getDescription(), currField.getFullValueType(), currField.getFieldSize());
						}
						// field2 stays null for a field of any other kind; the assert at the top
						// excludes that case.
						if (field2 != null && currField.equals(field2))
							return currField;
					}
			}
			return null;
		}

		/**
		 * For each database and SQL expression field of the other collection, finds a compatible
		 * current field; the first miss returns null. When every field matches, the other
		 * collection's fields are swapped in place for the current ones, and that same, changed
		 * collection is returned.
		 */
		DPOMCollection getCompatibleDPOM(DPOMCollection otherDPOM) throws DataProcessingException {
			this.dpom.reset();
			List otherDatabaseFields = otherDPOM.getDatabaseFields();
			List otherSQLExpressionFields = otherDPOM.getSQLExpressionFields();
			// Sized for one shared field per field of the other collection, which is exactly how
			// many are added when every lookup succeeds.
			List shareFields = new ArrayList(otherDatabaseFields.size() + otherSQLExpressionFields.size());
			buildDatabaseFields();
			List databaseFields = this.dpom.getDatabaseFields();
			for (DatabaseField otherField : (List<DatabaseField>)otherDatabaseFields) {
				Field shareField = getCompatibleField(otherField, databaseFields);
				if (shareField == null)
					return null;
				shareFields.add(shareField);
			}
			buildSQLExpressionFields();
			List sqlExpressionFields = this.dpom.getSQLExpressionFields();
			for (SQLExpressionField otherField : (List<SQLExpressionField>)otherSQLExpressionFields) {
				Field shareField = getCompatibleField(otherField, sqlExpressionFields);
				if (shareField == null)
					return null;
				shareFields.add(shareField);
			}
			// Expects the other collection to hold at least one database or SQL expression field.
			assert !shareFields.isEmpty();
			// The removals start only after every lookup has succeeded, so a null return above
			// leaves the other collection as it was.
			for (DatabaseField databaseField : (List<DatabaseField>)otherDatabaseFields)
				otherDPOM.removeField(databaseField);
			for (SQLExpressionField sqlExpressionField : (List<SQLExpressionField>)otherSQLExpressionFields)
				otherDPOM.removeField(sqlExpressionField);
			for (Field shareField : (List<Field>)shareFields)
				otherDPOM.addField(shareField);
			return otherDPOM;
		}

		/**
		 * Adds one field for each in-use parameter that has a current value. Null parameters are
		 * accepted only when no parameter is in use; otherwise the method throws before the loop
		 * would call findParameterValue on null. A required parameter without a value throws.
		 */
		private void buildParameterFields(DataSourceParameters parameters) throws DataProcessingException, MissingParameterValuesException {
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nParameters = fieldManager.getNParameterFieldsInUse();
			if (nParameters > 0 && parameters == null)
				throw new MissingParameterValuesException("JRC00003862");
			for (int i = 0; i < nParameters; i++) {
				ParameterFieldDefinition parameterField = fieldManager.getNthParameterFieldInUse(i);
				ParameterValues parameterValues = parameters.findParameterValue(parameterField);
				// An optional parameter may have no value (HasValue tells): it stays out of the plan.
				if ((parameterValues == null || !parameterValues.isCurrentValueSet()) && parameterField.isOptional())
					continue;
				// Optional parameters were skipped above, so reaching this test without a value
				// means a required parameter is missing.
				if (parameterValues == null || !parameterValues.isCurrentValueSet())
					throw new MissingParameterValuesException("JRC00003863");
				this.dpom.addField(parameterField.getDPOMObjectFromParamValues(parameterValues));
			}
		}

		/**
		 * Adds only special fields that are constants; any type not listed in the switch keeps the
		 * value given by getDPOMObject. The listed cases read dataDateTime, so setDataDateTime
		 * must already have supplied a value.
		 */
		private void buildSpecialVarFields() throws DataProcessingException {
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nSpecialVars = fieldManager.getNSpecialVarFields();
			for (int i = 0; i < nSpecialVars; i++) {
				SpecialVarFieldDefinition varField = fieldManager.getNthSpecialVarField(i);
				if (varField.isConstantField()) {
					ConstantValueField constantField = varField.getDPOMObject();
					// data date, data time and data time zone take the values of the current data source
					switch (varField.getSpecialVarFieldType().value()) {
						case 4:
							constantField = new ConstantValueField(constantField, this.dataDateTime.getDateValue());
							break;
						case 5:
							constantField = new ConstantValueField(constantField, this.dataDateTime.getTimeValue());
							break;
						case 23:
							constantField = new ConstantValueField(constantField, StringValue.fromString(this.dataTimeZone));
							break;
					}
					this.dpom.addField(constantField);
				}
			}
		}

		/**
		 * Adds each in-use database field. When duplicates exist, only the definition that
		 * findDatabaseFieldDef returns for a long form is added. For example, if two definitions
		 * share one long form, one of them passes the identity test and the other is skipped.
		 */
		private void buildDatabaseFields() throws DataProcessingException {
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			boolean hasDups = fieldManager.hasDuplicateDatabaseFields();
			// Working out the fields in use compiles the formulas, which may add the database
			// fields that they read: the count is read again for each field.
			for (int i = 0; i < fieldManager.getNDatabaseFields(); i++) {
				DatabaseFieldDefinition databaseField = fieldManager.getNthDatabaseField(i);
				if (ReportProcessingPlanBuilder.this.reportDefinition.fieldIsInUse(databaseField))
					if (!hasDups || fieldManager.findDatabaseFieldDef(databaseField.getLongForm()) == databaseField) {
						DatabaseField dbField = databaseField.getDPOMObject();
						this.dpom.addField(dbField);
					}
			}
		}

		/**
		 * Wraps every in-use database field that the server can aggregate in a
		 * ServerAggregateField; fillDPOM runs this after buildDatabaseFields, so the plain field
		 * is already present too.
		 */
		private void buildServerAggregateFields() throws DataProcessingException {
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nDatabaseFields = fieldManager.getNDatabaseFields();
			for (int i = 0; i < nDatabaseFields; i++) {
				DatabaseFieldDefinition databaseField = fieldManager.getNthDatabaseField(i);
				if (ReportProcessingPlanBuilder.this.reportDefinition.fieldIsInUse(databaseField) && databaseField.isServerAggregatable()) {
					DatabaseField dbField = databaseField.getDPOMObject();
					ServerAggregateField aggField = new ServerAggregateField(dbField);
					this.dpom.addField(aggField);
				}
			}
		}

		/**
		 * Adds each SQL expression field that the report uses, in field manager order.
		 */
		private void buildSQLExpressionFields() throws DataProcessingException {
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nSQLExpressionFields = fieldManager.getNSQLExpressionFields();
			for (int i = 0; i < nSQLExpressionFields; i++) {
				SQLExpressionFieldDefinition sqlExpressionField = fieldManager.getNthSQLExpressionField(i);
				if (ReportProcessingPlanBuilder.this.reportDefinition.fieldIsInUse(sqlExpressionField)) {
					SQLExpressionField sfield = sqlExpressionField.getDPOMObject();
					this.dpom.addField(sfield);
				}
			}
		}

		/**
		 * Takes the recurring and constant formulas from the processing state in evaluation order,
		 * so each formula is added after the formulas it reads.
		 */
		private void buildFormulaFields() throws DataProcessingException {
			List<? extends FormulaDefinitionBase> formulas = FormulaService.makeFormulaListInEvaluationOrder(ReportProcessingPlanBuilder.this.dataSourceManager.getProcessingState().getRecurringAndConstantFormulas());
			for (FormulaDefinitionBase definition : formulas) {
				FormulaFieldDefinition formulaField = (FormulaFieldDefinition)definition;
				FormulaType formulaType = formulaField.getFormulaType();
				// Selection formulas and the cross-tab summary, value grid and placeholder formula
				// types are not added as plain fields; buildSelectionFormulas sets the three
				// selection formulas separately.
				if (formulaType != FormulaType.recordSelectionFormula && formulaType != FormulaType.savedDataSelectionFormula && formulaType != FormulaType.viewTimeRecordSelectionFormula && formulaType != FormulaType.crosstabEmbeddedSummaryFormula && formulaType != FormulaType.valueGridFormula && formulaType != FormulaType.gridPlaceholderFormula && ReportProcessingPlanBuilder.this.reportDefinition.fieldIsInUse(formulaField)) {
					FormulaField formula = formulaField.getDPOMObject();
					this.dpom.addField(formula);
				}
			}
		}

		/**
		 * Adds one group per group area pair, with its level; group options are built against the
		 * collection, so fillDPOM adds fields before groups.
		 */
		private void buildGroups() throws DataProcessingException {
			for (AreaPair.GroupAreaPair areaPair : ReportHelper.getGroupAreaPairs(ReportProcessingPlanBuilder.this.reportDefinition)) {
				GroupOptions groupOptions = areaPair.getGroupOptions().getDPOMObject(this.dpom);
				Group group = new Group(groupOptions, areaPair.getGroupLevel());
				this.dpom.addGroup(group);
			}
		}

		/**
		 * A summary is added only when its operation is not a placeholder, it has an area pair, it
		 * is in use, and, when duplicates exist, it is the definition found for its full name.
		 */
		private void buildSummaries() throws DataProcessingException {
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			boolean hasDups = fieldManager.hasDuplicateSummaryFields();
			int nSummaryFields = fieldManager.getNSummaryFields();
			for (int i = 0; i < nSummaryFields; i++) {
				SummaryFieldDefinition summaryField = fieldManager.getNthSummaryField(i);
				if (summaryField.getSummaryOperation() != SummaryOperation.placeHolderOperation)
					if (summaryField.getAreaPair() != null)
						if (ReportProcessingPlanBuilder.this.reportDefinition.fieldIsInUse(summaryField))
							if (!hasDups || fieldManager.findSummaryFieldDefByFullName(summaryField.getFullName()) == summaryField) {
								SummaryField summaryDPOMObject = summaryField.getDPOMObject(this.dpom);
								this.dpom.addField(summaryDPOMObject);
							}
			}
		}

		/**
		 * Adds the record sorts in the order the report definition lists them; each sort is built
		 * against the current collection.
		 */
		private void buildRecordSorts() throws DataProcessingException {
			List sortFields = ReportProcessingPlanBuilder.this.reportDefinition.getRecordSortFields();
			for (int i = 0, n = sortFields.size(); i < n; i++) {
				SortField sortField = (SortField)sortFields.get(i);
				Sort recordSort = sortField.getDPOMObject(this.dpom);
				this.dpom.addRecordSort(recordSort);
			}
		}

		/**
		 * Same as buildRecordSorts, for the group sorts.
		 */
		private void buildGroupSorts() throws DataProcessingException {
			List sortFields = ReportProcessingPlanBuilder.this.reportDefinition.getGroupSortFields();
			for (int i = 0, n = sortFields.size(); i < n; i++) {
				SortField sortField = (SortField)sortFields.get(i);
				Sort groupSort = sortField.getDPOMObject(this.dpom);
				this.dpom.addGroupSort(groupSort);
			}
		}

		/**
		 * The saved-data formula is set last; buildRecordAlerts later reads it back from the
		 * collection to merge alert conditions into it.
		 */
		private void buildSelectionFormulas() throws DataProcessingException {
			buildRecordSelectionFormula();
			buildViewTimeSelectionFormula();
			buildSavedDataSelectionFormula();
		}

		/**
		 * Each of these three setters replaces the one formula of its kind in the collection
		 * rather than adding another.
		 */
		private void buildRecordSelectionFormula() throws DataProcessingException {
			FormulaFieldDefinition formulaDef = ReportProcessingPlanBuilder.this.reportDefinition.getRecordSelectionFormula();
			FormulaField formula = formulaDef.getDPOMObject();
			this.dpom.setRecordSelectionFormula(formula);
		}

		private void buildSavedDataSelectionFormula() throws DataProcessingException {
			FormulaFieldDefinition formulaDef = ReportProcessingPlanBuilder.this.reportDefinition.getSavedDataSelectionFormula();
			FormulaField formula = formulaDef.getDPOMObject();
			this.dpom.setSavedDataSelectionFormula(formula);
		}

		private void buildViewTimeSelectionFormula() throws DataProcessingException {
			FormulaFieldDefinition formulaDef = ReportProcessingPlanBuilder.this.reportDefinition.getViewTimeRecordSelectionFormula();
			FormulaField formula = formulaDef.getDPOMObject();
			this.dpom.setViewTimeSelectionFormula(formula);
		}

		/**
		 * A forced recycle from the build options wraps whichever options were chosen in a copy
		 * with the flag set to true.
		 */
		private ContextProcessingOptions getContextProcessingOptions(ContextDefinition srcDef) throws DataProcessingException {
			ContextProcessingOptions contextProcessingOptions = null;
			if (srcDef != null) {
				contextProcessingOptions = srcDef.getProcessingOptions();
			} else {
				contextProcessingOptions = ReportProcessingPlanBuilder.this.reportDefinition.getReportOptions().getContextProcessingOptions(ReportProcessingPlanBuilder.this.reportDefinition.getLocale());
			}
			if (ReportProcessingPlanBuilder.this.builderManager.getBuildOptions().getForceRecycle())
				contextProcessingOptions = new ContextProcessingOptions(contextProcessingOptions, true);
			return contextProcessingOptions;
		}

		/**
		 * Drops every formula field and adds a fresh object for each name the source context had,
		 * looked up in the current field manager, so the set of formulas stays the same while
		 * their definitions may change; each name is expected to still be defined.
		 */
		private void rebuildFormulaFields(List<FormulaFieldBase> formulaFields) throws DataProcessingException {
			this.dpom.removeFormulaFields();
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			FormulaFieldDefinition formulaDef = null;
			for (FormulaFieldBase formulaField : formulaFields) {
				formulaDef = fieldManager.findFormulaFieldDef(formulaField.getName());
				assert formulaDef != null;
				FormulaField field = formulaDef.getDPOMObject();
				this.dpom.addField(field);
			}
		}

		/**
		 * Null parameters keep the values copied from the source. Otherwise every in-use parameter
		 * with a value has its copied field removed, using an object built with a null value as
		 * the key, and then added again with the singleton converted value. A required parameter
		 * without a value throws.
		 */
		private void updateParameters(DataSourceParameters parameters) throws DataProcessingException, MissingParameterValuesException {
			if (parameters == null)
				return;
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nParameters = fieldManager.getNParameterFieldsInUse();
			for (int i = 0; i < nParameters; i++) {
				ParameterFieldDefinition parameterField = fieldManager.getNthParameterFieldInUse(i);
				ParameterValues parameterValues = parameters.findParameterValue(parameterField);
				// An optional parameter may have no value (HasValue tells): it stays out of the plan.
				if ((parameterValues == null || !parameterValues.isCurrentValueSet()) && parameterField.isOptional())
					continue;
				if (parameterValues == null || !parameterValues.isCurrentValueSet())
					throw new MissingParameterValuesException("JRC00003864");
				this.dpom.removeField(parameterField.getDPOMObject(null));
				this.dpom.addField(parameterField.getDPOMObject(parameterValues.getSingletonConvertedValue()));
			}
		}

		/**
		 * Runs only when checkSimpleBuildOptions has flagged a new print time. The print date and
		 * print time constants are replaced only if the source context held them; absent ones are
		 * not added.
		 */
		private void updatePrintDateTime(ContextDefinition srcPlan) throws DataProcessingException {
			if (srcPlan == null)
				return;
			ProcessingPlanBuilderManager.BuildOptions buildOptions = ReportProcessingPlanBuilder.this.builderManager.getBuildOptions();
			if (buildOptions.getUpdatePrintDateTime()) {
				ConstantValueField poldDate = srcPlan.getConstantValueField(ConstantValueField.printDateField.getFieldKey());
				ConstantValueField pdate;
				if (poldDate != null) {
					pdate = new ConstantValueField(poldDate, buildOptions.getPrintDateTime().getDateValue());
					this.dpom.removeField(poldDate);
					this.dpom.addField(pdate);
				}
				ConstantValueField poldTime = srcPlan.getConstantValueField(ConstantValueField.printTimeField.getFieldKey());
				if (poldTime != null) {
					ConstantValueField ptime = new ConstantValueField(poldTime, buildOptions.getPrintDateTime().getTimeValue());
					this.dpom.removeField(poldTime);
					this.dpom.addField(ptime);
				}
			}
		}

		/**
		 * Replaces the data date, data time and data time zone constants, each only if the source
		 * held it, and only for the context whose data date was marked for update.
		 */
		private void updateDataDateTime(ContextDefinition srcPlan) throws DataProcessingException {
			if (srcPlan == null)
				return;
			if (!needUpdateDataDateTime(srcPlan.getID()))
				return;
			ConstantValueField poldDate = srcPlan.getConstantValueField(ConstantValueField.dataDateField.getFieldKey());
			ConstantValueField pdate;
			if (poldDate != null) {
				pdate = new ConstantValueField(poldDate, this.dataDateTime.getDateValue());
				this.dpom.removeField(poldDate);
				this.dpom.addField(pdate);
			}
			ConstantValueField poldTime = srcPlan.getConstantValueField(ConstantValueField.dataTimeField.getFieldKey());
			if (poldTime != null) {
				ConstantValueField ptime = new ConstantValueField(poldTime, this.dataDateTime.getTimeValue());
				this.dpom.removeField(poldTime);
				this.dpom.addField(ptime);
			}
			ConstantValueField poldDataTimeZone = srcPlan.getConstantValueField(ConstantValueField.dataTimeZoneField.getFieldKey());
			if (poldDataTimeZone != null) {
				ConstantValueField pDataTimeZone = new ConstantValueField(poldDataTimeZone, StringValue.fromString(this.dataTimeZone));
				this.dpom.removeField(poldDataTimeZone);
				this.dpom.addField(pDataTimeZone);
			}
		}

		/**
		 * Example: after setDataDateTime(7, value, zone, true), ID 7 gives true and ID 3 gives
		 * false, whatever the flag.
		 */
		boolean needUpdateDataDateTime(int plandID) {
			if (this.contextDefinitionID == plandID)
				return this.updateDataDateTime;
			return false;
		}

		/**
		 * Order matters: fields come first because groups, summaries, sorts and bursting fields
		 * are built against the collection, and selection formulas come before alerts because
		 * alerts merge into the saved-data formula.
		 */
		private void fillDPOM(DataSourceParameters dataSourceParameters) throws DataProcessingException, MissingParameterValuesException {
			// The collection is reused by every build path, so each full fill starts with reset.
			this.dpom.reset();
			buildDatabaseFields();
			buildServerAggregateFields();
			buildSQLExpressionFields();
			buildFormulaFields();
			buildParameterFields(dataSourceParameters);
			buildSpecialVarFields();
			buildGroups();
			buildSummaries();
			buildRecordSorts();
			buildGroupSorts();
			buildSelectionFormulas();
			buildRecordAlerts(dataSourceParameters);
			buildBurstingIndexFields();
		}

		/**
		 * Copies the whole source context and then patches it; the parameter and alert steps
		 * change nothing when the parameters are null.
		 */
		private void fillDPOMFromSource(ContextDefinition srcDef, DataSourceParameters dataSourceParameters) throws DataProcessingException, MissingParameterValuesException {
			this.dpom.reset();
			this.dpom.fillDPOM(srcDef);
			updatePrintDateTime(srcDef);
			updateDataDateTime(srcDef);
			updateParameters(dataSourceParameters);
			updateRecordAlerts(dataSourceParameters);
		}

		/**
		 * With null parameters, every in-use parameter counts as lacking a value; optional
		 * parameters without values are included too.
		 */
		private List<ParameterFieldDefinition> getParameterFieldsWithoutValues(DataSourceParameters parameters) {
			List<ParameterFieldDefinition> fields = new ArrayList();
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nParameters = fieldManager.getNParameterFieldsInUse();
			for (int i = 0; i < nParameters; i++) {
				ParameterFieldDefinition parameterField = fieldManager.getNthParameterFieldInUse(i);
				if (parameters == null) {
					fields.add(parameterField);
					continue;
				}
				ParameterValues parameterValues = parameters.findParameterValue(parameterField);
				if (parameterValues == null || !parameterValues.isCurrentValueSet())
					fields.add(parameterField);
			}
			return fields;
		}

		/**
		 * Adds only parameters that have a current value and never throws for the others; null
		 * parameters add nothing.
		 */
		private void buildPartialParameterFields(DataSourceParameters parameters) throws DataProcessingException {
			if (parameters == null)
				return;
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nParameters = fieldManager.getNParameterFieldsInUse();
			for (int i = 0; i < nParameters; i++) {
				ParameterFieldDefinition parameterField = fieldManager.getNthParameterFieldInUse(i);
				ParameterValues parameterValues = parameters.findParameterValue(parameterField);
				if (parameterValues != null && parameterValues.isCurrentValueSet()) {
					this.dpom.addField(parameterField.getDPOMObjectFromParamValues(parameterValues));
				}
			}
		}

		/**
		 * Filters more lightly than buildFormulaFields: only record and view-time selection
		 * formulas are excluded by type. A formula is also skipped when its dependency set holds
		 * any parameter without a value. For example, a formula reading parameter P is left out
		 * when P has no value.
		 */
		private void buildPartialFormulaFields(List<ParameterFieldDefinition> parametersWithoutValues) throws DataProcessingException {
			List<? extends FormulaDefinitionBase> formulas = FormulaService.makeFormulaListInEvaluationOrder(ReportProcessingPlanBuilder.this.dataSourceManager.getProcessingState().getRecurringAndConstantFormulas());
			Set<FieldDefinition> dependencies = new HashSet();
			DependencyFieldSetOptions options = new DependencyFieldSetOptions();
			for (FormulaDefinitionBase definition : formulas) {
				FormulaFieldDefinition formulaField = (FormulaFieldDefinition)definition;
				if (!formulaField.isRecordSelectionFormula() && !formulaField.isViewTimeRecordSelectionFormula() && ReportProcessingPlanBuilder.this.reportDefinition.fieldIsInUse(formulaField)) {
					if (formulaField.isDependentOnParameterField()) {
						// The set is reused for every formula, so it is cleared first to keep one
						// formula's dependencies out of the next one's test.
						dependencies.clear();
						formulaField.buildDependencyFieldSet(dependencies, options);
						if (containsAny(dependencies, parametersWithoutValues))
							continue;
					}
					FormulaField formula = formulaField.getDPOMObject();
					this.dpom.addField(formula);
				}
			}
		}

		/**
		 * Leaves out each record sort whose dependencies include a parameter without a value, and
		 * adds the rest in definition order.
		 */
		private void buildPartialRecordSorts(List<ParameterFieldDefinition> parametersWithoutValues) throws DataProcessingException {
			Set<FieldDefinition> dependencies = new HashSet();
			DependencyFieldSetOptions options = new DependencyFieldSetOptions();
			for (SortField sortField : ReportProcessingPlanBuilder.this.reportDefinition.getRecordSortFields()) {
				dependencies.clear();
				sortField.buildDependencyFieldSet(dependencies, options);
				if (containsAny(dependencies, parametersWithoutValues))
					continue;
				Sort recordSort = sortField.getDPOMObject(this.dpom);
				this.dpom.addRecordSort(recordSort);
			}
		}

		/**
		 * Linear scan over the parameter list; an empty list always gives false.
		 */
		private boolean containsAny(Set<FieldDefinition> dependencies, List<ParameterFieldDefinition> parametersWithoutValues) {
			for (ParameterFieldDefinition parameterField : parametersWithoutValues) {
				if (dependencies.contains(parameterField))
					return true;
			}
			return false;
		}

		/**
		 * True only when every in-use parameter has a current value, so optional parameters
		 * without values also give false here. With no parameters in use the loop never runs, so
		 * it returns true even for null parameters.
		 */
		private boolean canBuildFullContextDefinition(DataSourceParameters parameters) {
			IFieldManager fieldManager = ReportProcessingPlanBuilder.this.reportDefinition.getFieldManager();
			int nParameters = fieldManager.getNParameterFieldsInUse();
			for (int i = 0; i < nParameters; i++) {
				ParameterFieldDefinition parameterField = fieldManager.getNthParameterFieldInUse(i);
				if (parameters == null)
					return false;
				ParameterValues parameterValues = parameters.findParameterValue(parameterField);
				if (parameterValues == null || !parameterValues.isCurrentValueSet())
					return false;
			}
			return true;
		}

		/**
		 * Only the record selection formula decides this: a partial plan is refused when that
		 * formula depends on a parameter that has no value.
		 */
		private boolean canBuildPartialContextDefinition(DataSourceParameters parameters) {
			FormulaFieldDefinition formulaDef = ReportProcessingPlanBuilder.this.reportDefinition.getRecordSelectionFormula();
			if (formulaDef.isDependentOnParameterField()) {
				List<ParameterFieldDefinition> parametersWithoutValues = getParameterFieldsWithoutValues(parameters);
				Set<FieldDefinition> dependencies = new HashSet();
				formulaDef.buildDependencyFieldSet(dependencies, new DependencyFieldSetOptions());
				if (containsAny(dependencies, parametersWithoutValues))
					return false;
			}
			return true;
		}

		/**
		 * For alert data source parameters, each record alert whose condition is not skipped is
		 * merged into the saved-data selection formula. With saved formula S and alerts A1 and A2,
		 * the first pass gives (A1) and (S) and the second gives (A2) and ((A1) and (S)), because
		 * each merge reads the already merged formula. Other parameters add the report's active
		 * alerts at one level past the group count instead, so with 2 groups the level is 3.
		 */
		private void buildRecordAlerts(DataSourceParameters parameters) throws DataProcessingException {
			FormulaFieldDefinition alertFormula = null;
			if (parameters != null && parameters.isAlertDataSourceParameters()) {
				for (ReportAlert reportAlert : parameters.getReportAlerts()) {
					FormulaFieldDefinition currentAlertFormula = reportAlert.getAlertConditionFormula();
					if ((reportAlert.isRecordAlert() && !FormulaUtils.skipEvaluation(currentAlertFormula))) {
						if (alertFormula == null) {
							alertFormula = new FormulaFieldDefinition(currentAlertFormula);
						} else {
							// Later alerts replace the copy's text but keep the syntax of the
							// first copied formula.
							alertFormula.setText(currentAlertFormula.getText(), alertFormula.getSyntax());
						}
						mergeWithSavedDataSelectionFormula(alertFormula);
					}
				}
			} else {
				int groupLevel = ReportProcessingPlanBuilder.this.getReportDefinition().getNGroupAreaPairs() + 1;
				for (ReportAlert reportAlert : ReportProcessingPlanBuilder.this.getReportDefinition().getActiveReportAlertsByGroupLevel(groupLevel))
					this.dpom.addRecordAlert(reportAlert.getDPOMObject());
			}
		}

		/**
		 * When the saved-data formula is evaluated, the alert text is joined to it as (alert) and
		 * (saved); otherwise the alert stands alone. The result is compiled and then set as the
		 * new saved-data selection formula.
		 */
		private void mergeWithSavedDataSelectionFormula(FormulaFieldDefinition alertFormula) throws DataProcessingException {
			FormulaFieldBase srdFormulaField = this.dpom.getSavedDataSelectionFormula();
			if (!FormulaUtils.skipEvaluation(srdFormulaField)) {
				String alertFormulaText = alertFormula.getText();
				String completeFormula = "(" + alertFormulaText + ")" + " and " + "(" + srdFormulaField.getText() + ")";
				alertFormula.setText(completeFormula, alertFormula.getSyntax());
			}
			try {
				alertFormula.compile(ReportProcessingPlanBuilder.this.getReportDefinition().getDocument().getNullReportFormulaContext());
			} catch (FormulaException e) {
				// A compile failure is passed on as a DataProcessingException with a null message
				// and the formula error as its cause.
				throw new DataProcessingException(null, e);
			}
			FormulaField mergedFormula = alertFormula.getDPOMObject();
			this.dpom.setSavedDataSelectionFormula(mergedFormula);
		}

		/**
		 * Null parameters keep the copied alerts. Otherwise the saved-data formula is first reset
		 * from the report definition, so new alert conditions are not merged on top of the copy's
		 * already merged formula, and the alerts are then rebuilt.
		 */
		private void updateRecordAlerts(DataSourceParameters parameters) throws DataProcessingException {
			if (parameters == null)
				return;
			buildSavedDataSelectionFormula();
			this.dpom.removeRecordAlerts();
			buildRecordAlerts(parameters);
		}

		/**
		 * Adds the bursting index fields in definition order, each one built against the current
		 * collection.
		 */
		private void buildBurstingIndexFields() throws DataProcessingException {
			List burstingFieldList = ReportProcessingPlanBuilder.this.reportDefinition.getBurstingIndexFieldList();
			for (int i = 0, n = burstingFieldList.size(); i < n; i++) {
				BurstingField burstingField = (BurstingField)burstingFieldList.get(i);
				BurstingIndexField dpomBurstingField = burstingField.getDPOMObject(this.dpom);
				this.dpom.addBurstingIndexField(dpomBurstingField);
			}
		}
	}

	/**
	 * True for the main document and for any document that is not a linked subreport; a linked
	 * subreport gives false, because needSupersetForSharedData returns false.
	 */
	private static boolean canDocumentShareData(ReportDocument document) {
		if (document.isMainDocument())
			return true;
		if (!document.isLinkedSubreport())
			return true;
		if (needSupersetForSharedData(document))
			return true;
		return false;
	}

	/**
	 * Returns false for every document.
	 */
	private static boolean needSupersetForSharedData(ReportDocument document) {
		if (document.isLinkedSubreport()) {}
		return false;
	}

	static ReportProcessingPlanBuilder createProcessingPlanBuilder(DataSourceManager dataSourceManager, ProcessingPlanBuilderManager builderManager) {
		return new ReportProcessingPlanBuilder(dataSourceManager, builderManager);
	}

	private ReportProcessingPlanBuilder(DataSourceManager dataSourceManager, ProcessingPlanBuilderManager builderManager) {
		this.dataSourceManager = dataSourceManager;
		this.builderManager = builderManager;
		this.reportDefinition = dataSourceManager.getReportDocument().getReportDefinition();
	}

	/**
	 * Looked up from the data source manager on each call rather than kept in a field.
	 */
	RDPQuery getRDPQuery() {
		return this.dataSourceManager.getRDPQuery();
	}

	/**
	 * plansChanged runs before arePlansValid is read, so a pending forced rebuild affects that
	 * check. startBuilding clears the options and lists, and then print time and data date are
	 * recorded before any rebuild reads them. Valid plans are rebuilt in place first, and only
	 * then is a context added for this data source if it has none.
	 */
	void buildProcessingPlans(ReportDataSource dataSource) throws DataProcessingException, MissingParameterValuesException {
		RDPQuery rdpQuery = getRDPQuery();
		if (this.forceRebuildAll)
			rdpQuery.plansChanged();
		boolean plansValid = rdpQuery.arePlansValid();
		startBuilding();
		checkSimpleBuildOptions(dataSource);
		checkDataDateTime(dataSource);
		if (plansValid)
			doSimpleRebuildPlans();
		doBuildPlans(dataSource);
		finishBuilding();
	}

	/**
	 * Does nothing when the plans are not valid. The plan list is read before plansChanged is
	 * called, and each plan is rebuilt and handed over by buildingPlan; only print time options
	 * apply, since no data source is given.
	 */
	void rebuildFormulasInPlans() throws DataProcessingException {
		assert !this.forceRebuildAll;
		RDPQuery rdpQuery = getRDPQuery();
		if (!rdpQuery.arePlansValid())
			return;
		startBuilding();
		checkSimpleBuildOptions((ReportDataSource)null);
		List<ProcessingPlan> plans = rdpQuery.getProcessingPlans();
		rdpQuery.plansChanged();
		for (ProcessingPlan plan : plans)
			doRebuildFormulasInPlan(plan);
		finishBuilding();
	}

	/**
	 * Rebuilds only the context of this data source with its new factories, and keeps every other
	 * context object as it is. Null parameters keep the copied parameter values. It returns
	 * without rebuilding when a partial plan is pending or the data source has no plan. It also
	 * returns when its data date needs no update and neither the old nor the new factories hold
	 * any.
	 */
	void updateDataReceiverFactoriesInPlan(ReportDataSource dataSource) throws DataProcessingException, MissingParameterValuesException {
		assert dataSource.getDataSourceManager() == this.dataSourceManager;
		RDPQuery rdpQuery = getRDPQuery();
		if (this.forceRebuildAll)
			return;
		startBuilding();
		int plandID = dataSource.getContextDefinitionID();
		this.srcPlan = rdpQuery.getProcessingPlan(plandID);
		if (this.srcPlan == null)
			return;
		checkDataDateTime(dataSource);
		DataReceiverFactoryCollection dataReceiverFactories = dataSource.getDataReceiverFactories();
		if (!getContextDefinitionBuilder().needUpdateDataDateTime(plandID)) {
			DataReceiverFactoryCollection olddataReceiverFactories = dataSource.getContextDefinition().getDataReceiverFactories();
			if ((olddataReceiverFactories == null || !olddataReceiverFactories.hasAnyDataReceiverFactories()) && (dataReceiverFactories == null || !dataReceiverFactories.hasAnyDataReceiverFactories()))
				return;
		}
		List<ContextDefinition> plans = this.srcPlan.getContextDefinitions();
		this.contextDefinitions.ensureCapacity(plans.size());
		ContextDefinition builttedprofile = null;
		for (ContextDefinition oldPlan : plans) {
			if (oldPlan.getID() == plandID) {
				builttedprofile = this.contextDefinitionBuilder.buildContextDefinition(plandID, (DataSourceParameters)null, dataReceiverFactories, oldPlan);
				this.contextDefinitions.add(builttedprofile);
				continue;
			}
			this.contextDefinitions.add(oldPlan);
		}
		this.gridContextDefinitions.addAll(this.srcPlan.getGridContextDefinitions());
		finishBuilding();
	}

	/**
	 * Both the document kind and the field match must allow sharing.
	 */
	boolean canShareData(DPOMCollection dpom) throws DataProcessingException {
		if (canDocumentShareData(this.dataSourceManager.getReportDocument()) && this.contextDefinitionBuilder.canShareData(dpom))
			return true;
		return false;
	}

	DPOMCollection getCompatibleDPOM(DPOMCollection otherDPOM) throws DataProcessingException {
		if (canDocumentShareData(this.dataSourceManager.getReportDocument()))
			return this.contextDefinitionBuilder.getCompatibleDPOM(otherDPOM);
		return null;
	}

	/**
	 * Returns the data source's context ID, or -1 when there is no data source or neither plan can
	 * be built. A full plan needs every parameter value; otherwise a partial plan is tried, which
	 * needs only a record selection formula free of the missing parameters.
	 */
	int buildProcessingPlansToShare() throws DataProcessingException, DataEngineException {
		ReportDataSource dataSource = (ReportDataSource)this.dataSourceManager.getDataSource();
		if (dataSource == null)
			return -1;
		if (canBuildFullPlan(dataSource))
			try {
				buildProcessingPlans(dataSource);
			} catch (MissingParameterValuesException e) {
				// A missing-parameter failure here is passed on as a GeneralException with the
				// original as its cause.
				throw new GeneralException(null, e);
			}
		else if (canBuildPartialPlan(dataSource))
			doBuildPartialProcessingPlan(dataSource);
		else
			return -1;
		return dataSource.getContextDefinitionID();
	}

	protected DataSourceManager getDataSourceManager() {
		return this.dataSourceManager;
	}

	protected IReportDefinition getReportDefinition() {
		return this.reportDefinition;
	}

	protected ContextDefinitionBuilder getContextDefinitionBuilder() {
		return this.contextDefinitionBuilder;
	}

	protected void addContextDefinition(ContextDefinition contextDefinition) {
		this.contextDefinitions.add(contextDefinition);
	}

	protected void addContextDefinitions(List<ContextDefinition> contextDefinitions) {
		this.contextDefinitions.addAll(contextDefinitions);
	}

	protected void addGridContextDefinition(GridContextDefinition gridContextDefinition) {
		this.gridContextDefinitions.add(gridContextDefinition);
	}

	/**
	 * Runs only when the options demand a simple rebuild and the plans are still valid; the plan
	 * list is read before plansChanged is called.
	 */
	private void doSimpleRebuildPlans() throws DataProcessingException {
		RDPQuery rdpQuery = getRDPQuery();
		if (this.builderManager.getBuildOptions().requireSimpleRebuild() && rdpQuery.arePlansValid()) {
			List<ProcessingPlan> plans = rdpQuery.getProcessingPlans();
			rdpQuery.plansChanged();
			for (ProcessingPlan plan : plans)
				doSimpleRebuildPlan(plan);
		}
	}

	/**
	 * Setting srcPlan makes buildingPlan replace this plan and reuse its processing options;
	 * simpleRebuild may return a context unchanged, and the grid definitions are copied as they
	 * are.
	 */
	private void doSimpleRebuildPlan(ProcessingPlan srcPlan) throws DataProcessingException {
		reset();
		this.srcPlan = srcPlan;
		List<ContextDefinition> srcContexts = srcPlan.getContextDefinitions();
		this.contextDefinitions.ensureCapacity(srcContexts.size());
		for (ContextDefinition oldContext : srcContexts) {
			ContextDefinition newContext = this.contextDefinitionBuilder.simpleRebuild(oldContext);
			this.contextDefinitions.add(newContext);
		}
		this.gridContextDefinitions.addAll(srcPlan.getGridContextDefinitions());
		buildingPlan();
	}

	/**
	 * Returns when there is no data source or its context already exists. A context of a sharable
	 * data source is preferred: its whole plan is shared, so the new context joins that plan.
	 * Otherwise any existing context is cloned. With neither, the context is built from scratch,
	 * which needs all required parameter values.
	 */
	private void doBuildPlans(ReportDataSource dataSource) throws DataProcessingException, MissingParameterValuesException {
		if (dataSource == null)
			return;
		assert dataSource.getDataSourceManager() == getDataSourceManager();
		RDPQuery rdpQuery = getRDPQuery();
		int plandID = dataSource.getContextDefinitionID();
		if (rdpQuery.getContextDefinition(plandID) != null)
			return;
		ContextDefinition srcDef = null;
		srcDef = findSharableContextDefinition(dataSource);
		if (srcDef != null) {
			ProcessingPlan srcPlan = rdpQuery.getProcessingPlan(srcDef.getID());
			shareProcessingPlan(srcPlan);
		} else {
			srcDef = findClonableContextDefinition();
		}
		DataSourceParameters dataSourceParameters = dataSource.getDataSourceParameters();
		DataReceiverFactoryCollection dataReceiverFactories = dataSource.getDataReceiverFactories();
		ContextDefinition contextDefinition = getContextDefinitionBuilder().buildContextDefinition(plandID, dataSourceParameters, dataReceiverFactories, srcDef);
		// The data source takes the ID of the built context, which is the ID it already had, since
		// that is the ID passed in.
		dataSource.setContextDefinitionID(contextDefinition.getID());
		addContextDefinition(contextDefinition);
		doBuildGridContextDefinitions();
	}

	/**
	 * For each cross-tab and each chart, reuses the grid definition the query already holds under
	 * the same ID, or else builds one. Only database fields count as grouping fields; formula or
	 * other conditions are skipped. Rows start with the report's group conditions above the object
	 * that are not already columns. For example, with report groups Region and City, a cross-tab
	 * at level 2 and columns on City gives rows starting with Region only.
	 */
	private void doBuildGridContextDefinitions() throws DataProcessingException {
		RDPQuery rdpQuery = getRDPQuery();
		IReportDefinition reportDefinition = getReportDefinition();
		int nCrossTabs = reportDefinition.getNCrossTabObjects();
		for (int i = 0; i < nCrossTabs; i++) {
			Field summaryField;
			CrossTabObject crossTabObject = reportDefinition.getNthCrossTabObject(i);
			CrossTabDefinition crossTabDefinition = crossTabObject.getCrossTabDefinition();
			GridContextDefinitionID gridContextDefinitionID = new GridContextDefinitionID(crossTabObject.getGridID(), GridContextDefinitionID.Type.CROSSTAB);
			GridContextDefinition contextDefinition = rdpQuery.getGridContextDefinition(gridContextDefinitionID);
			if (contextDefinition == null) {
				int c;
				int groupLevel;
				FieldDefinition fieldDefinition;
				Field rowField;
				Field columnField;
				List<Field> emptyList = Collections.emptyList();
				List<Field> columnGroupingFields = new ArrayList();
				// Column groups are gathered first, so the row loops below can skip fields that
				// are already columns.
				for (c = 0; c < crossTabDefinition.getNColumnGroups(); c++) {
					fieldDefinition = crossTabDefinition.getNthColumnGroup(c).getGroupCondition().getConditionField();
					if (!(fieldDefinition instanceof DatabaseFieldDefinition))
						continue;
					columnField = ((DatabaseFieldDefinition)fieldDefinition).getDPOMObject();
					columnGroupingFields.add(columnField);
				}
				List<Field> rowGroupingFields = new ArrayList();
				groupLevel = crossTabObject.getContainingGroupLevel();
				for (c = 0; c < groupLevel; c++) {
					fieldDefinition = getReportDefinition().getNthGroupAreaPair(c).getGroupOptions().getConditionField();
					if (!(fieldDefinition instanceof DatabaseFieldDefinition))
						continue;
					rowField = ((DatabaseFieldDefinition)fieldDefinition).getDPOMObject();
					if (!columnGroupingFields.contains(rowField))
						rowGroupingFields.add(rowField);
				}
				// The cross-tab's own row groups follow the report groups, skipping any field
				// already in the row list.
				for (c = 0; c < crossTabDefinition.getNRowGroups(); c++) {
					fieldDefinition = crossTabDefinition.getNthRowGroup(c).getGroupCondition().getConditionField();
					if (!(fieldDefinition instanceof DatabaseFieldDefinition))
						continue;
					rowField = ((DatabaseFieldDefinition)fieldDefinition).getDPOMObject();
					if (!rowGroupingFields.contains(rowField))
						rowGroupingFields.add(rowField);
				}
				List<Field> delegatedSummaryFields = new ArrayList();
				// Only delegated summaries of database fields are listed; other summaries and
				// other summarized field kinds are skipped.
				for (c = 0; c < crossTabDefinition.getNSummaries(); c++) {
					FieldDefinition field = crossTabDefinition.getNthSummaryField(c);
					if (!(field instanceof SummaryFieldDefinition))
						continue;
					SummaryFieldDefinition summaryField2 = (SummaryFieldDefinition)field;
					if (summaryField2.getSummaryOperation() != SummaryOperation.delegated)
						continue;
					FieldDefinition summarizedField = summaryField2.getSummarizedField();
					if (!(summarizedField instanceof DatabaseFieldDefinition))
						continue;
					summaryField = ((DatabaseFieldDefinition)summarizedField).getDPOMObject();
					delegatedSummaryFields.add(summaryField);
				}
				contextDefinition = new GridContextDefinition(gridContextDefinitionID, emptyList, rowGroupingFields, columnGroupingFields, delegatedSummaryFields);
			}
			assert contextDefinition != null;
			addGridContextDefinition(contextDefinition);
		}
		List charts = ReportHelper.getChartObjects(reportDefinition);
		for (int k = 0; k < charts.size(); k++) {
			GridContextDefinition contextDefinition;
			VisualizationObject chart = (VisualizationObject)charts.get(k);
			ValueGridDefinition grid = chart.getGridDefinition();
			boolean isDetailGrid = (grid.getGridType() == ValueGridType.detail);
			boolean isPFJ = (chart.getProvider() == VisualizationObject.Provider.PFJ);
			// The provider chooses the type: PFJ charts get ANALYSIS_OBJECT, and all other charts
			// get ANALYSIS_BG.
			GridContextDefinitionID gridContextDefinitionID = new GridContextDefinitionID(grid.getGridID(), isPFJ ? GridContextDefinitionID.Type.ANALYSIS_OBJECT : GridContextDefinitionID.Type.ANALYSIS_BG);
			contextDefinition = rdpQuery.getGridContextDefinition(gridContextDefinitionID);
			if (contextDefinition == null) {
				int c;
				int i1;
				// Non-PFJ detail grids take columns from their series options and add grid
				// condition fields to the rows. Any other grid takes columns from its condition
				// fields and adds no grid fields to the rows.
				boolean useSeriesOptions = (!isPFJ && isDetailGrid);
				List<Field> emptyList = Collections.emptyList();
				List<Field> columnGroupingFields = new ArrayList();
				for (i1 = 0; i1 < (useSeriesOptions ? grid.getNSeriesOptions() : grid.getNConditionFields()); i1++) {
					FieldDefinition fieldDefinition = useSeriesOptions ? grid.getNthSeriesOptions(i1).getConditionField() : grid.getNthConditionField(i1);
					if (!(fieldDefinition instanceof DatabaseFieldDefinition))
						continue;
					Field columnField = ((DatabaseFieldDefinition)fieldDefinition).getDPOMObject();
					columnGroupingFields.add(columnField);
				}
				List<Field> rowGroupingFields = new ArrayList();
				int groupLevel = chart.getContainingGroupLevel();
				for (i1 = 0; i1 < groupLevel; i1++) {
					FieldDefinition fieldDefinition = getReportDefinition().getNthGroupAreaPair(i1).getGroupOptions().getConditionField();
					if (!(fieldDefinition instanceof DatabaseFieldDefinition))
						continue;
					Field columnField = ((DatabaseFieldDefinition)fieldDefinition).getDPOMObject();
					if (!columnGroupingFields.contains(columnField))
						rowGroupingFields.add(columnField);
				}
				if (useSeriesOptions)
					for (i1 = 0; i1 < grid.getNGroupOptions(); i1++) {
						FieldDefinition fieldDefinition = grid.getNthConditionField(i1);
						if (!(fieldDefinition instanceof DatabaseFieldDefinition))
							continue;
						Field columnField = ((DatabaseFieldDefinition)fieldDefinition).getDPOMObject();
						if (!rowGroupingFields.contains(columnField))
							rowGroupingFields.add(columnField);
					}
				List<Field> delegatedSummaryFields = new ArrayList();
				for (c = 0; c < grid.getNSummaryFields(); c++) {
					FieldDefinition field = grid.getNthSummaryField(c);
					if (!(field instanceof SummaryFieldDefinition))
						continue;
					SummaryFieldDefinition summaryField = (SummaryFieldDefinition)field;
					if (summaryField.getSummaryOperation() != SummaryOperation.delegated)
						continue;
					FieldDefinition summarizedField = summaryField.getSummarizedField();
					if (!(summarizedField instanceof DatabaseFieldDefinition))
						continue;
					Field summaryField2 = ((DatabaseFieldDefinition)summarizedField).getDPOMObject();
					delegatedSummaryFields.add(summaryField2);
				}
				contextDefinition = new GridContextDefinition(gridContextDefinitionID, emptyList, rowGroupingFields, columnGroupingFields, delegatedSummaryFields);
			}
			assert contextDefinition != null;
			addGridContextDefinition(contextDefinition);
		}
	}

	/**
	 * Builds only for documents that can share data, and only when the data source has no context
	 * yet; no grid definitions are added to a partial plan.
	 */
	private void doBuildPartialPlan(ReportDataSource dataSource) throws DataProcessingException, DataEngineException {
		if (canDocumentShareData(getReportDefinition().getDocument())) {
			RDPQuery rdpQuery = getRDPQuery();
			int plandID = dataSource.getContextDefinitionID();
			if (rdpQuery.getContextDefinition(plandID) != null)
				return;
			DataSourceParameters dataSourceParameters = dataSource.getDataSourceParameters();
			ContextDefinition contextDefinition = getContextDefinitionBuilder().buildPartialContextDefinition(plandID, dataSourceParameters);
			dataSource.setContextDefinitionID(contextDefinition.getID());
			addContextDefinition(contextDefinition);
		}
	}

	private ContextDefinition findSharableContextDefinition(ReportDataSource dataSource) {
		ReportDataSource ds = getDataSourceManager().findSharableDataSource(dataSource);
		if (ds != null)
			return ds.getContextDefinition();
		return null;
	}

	/**
	 * Returns the first context found in data source order, whichever data source owns it, or null
	 * when none has one.
	 */
	private ContextDefinition findClonableContextDefinition() {
		for (int i = 0, n = getDataSourceManager().getNDataSources(); i < n; i++) {
			ReportDataSource dataSource = (ReportDataSource)getDataSourceManager().getNthDataSource(i);
			ContextDefinition contextDefinition = dataSource.getContextDefinition();
			if (contextDefinition != null)
				return contextDefinition;
		}
		return null;
	}

	/**
	 * Same flow as doSimpleRebuildPlan, except that each context goes through rebuildFormulas,
	 * which always builds a new context.
	 */
	private void doRebuildFormulasInPlan(ProcessingPlan srcPlan) throws DataProcessingException {
		reset();
		this.srcPlan = srcPlan;
		List<ContextDefinition> srcContexts = srcPlan.getContextDefinitions();
		this.contextDefinitions.ensureCapacity(srcContexts.size());
		ContextDefinition newContext = null;
		for (ContextDefinition oldContext : srcContexts) {
			newContext = this.contextDefinitionBuilder.rebuildFormulas(oldContext);
			this.contextDefinitions.add(newContext);
		}
		this.gridContextDefinitions.addAll(srcPlan.getGridContextDefinitions());
		buildingPlan();
	}

	/**
	 * Makes sure the document has a print time and flags an update when it differs from the one
	 * stored in the query. A recycle is forced when either the external record provider or the
	 * external saved data asks for regeneration.
	 */
	private void checkSimpleBuildOptions(ReportDataSource dataSource) {
		ProcessingPlanBuilderManager.BuildOptions buildOptions = this.builderManager.getBuildOptions();
		checkPrintDateTime();
		DateTimeValue printDateTime = this.dataSourceManager.getReportDocument().getPrintDateTime();
		if (!printDateTime.equals(getRDPQuery().getPrintDateTime()))
			buildOptions.setUpdatePrintDateTime(printDateTime);
		if (dataSource != null)
			if (dataSource.getExternalRecordProvider() != null && dataSource.getExternalRecordProvider().getMetaInfo().forceRegeneration) {
				buildOptions.setForceRecycle();
			} else if (dataSource.getExternalSavedDataInfo() != null && dataSource.getExternalSavedDataInfo().forceRegeneration) {
				buildOptions.setForceRecycle();
			}
	}

	/**
	 * checkDataDateTime is called on the data source before its date, time and zone are read, and
	 * its result becomes the update flag for this data source's context ID.
	 */
	private void checkDataDateTime(ReportDataSource dataSource) {
		if (dataSource == null)
			return;
		boolean updateDateTime = dataSource.checkDataDateTime();
		DateTimeValue dataDateTime = dataSource.getDataDateTime();
		String dataTimeZone = dataSource.getDataTimeZoneString();
		getContextDefinitionBuilder().setDataDateTime(dataSource.getContextDefinitionID(), dataDateTime, dataTimeZone, updateDateTime);
	}

	/**
	 * Clears the build options from the last run as well as the lists and source plan.
	 */
	private void startBuilding() {
		this.builderManager.getBuildOptions().reset();
		reset();
	}

	private void reset() {
		this.contextDefinitions.clear();
		this.gridContextDefinitions.clear();
		this.srcPlan = null;
	}

	/**
	 * The print time is stored in the query, so the next checkSimpleBuildOptions compares against
	 * it; forceRebuildAll is cleared here, even after a partial build.
	 */
	private void finishBuilding() throws DataProcessingException {
		buildingPlan();
		ProcessingPlanBuilderManager.BuildOptions buildOptions = this.builderManager.getBuildOptions();
		if (buildOptions.getUpdatePrintDateTime())
			getRDPQuery().setPrintDateTime(buildOptions.getPrintDateTime());
		this.forceRebuildAll = false;
	}

	/**
	 * Options come from the source plan when there is one. With no contexts, the new plan stays
	 * null and null is passed on as the new plan. With contexts but no source, the query's
	 * previous plan for the first context's ID becomes the plan being replaced. The lists are
	 * cleared at the end, so the next plan starts empty.
	 */
	private void buildingPlan() throws DataProcessingException {
		ProcessingPlan processingPlan = null;
		ProcessingOptions processingOptions = null;
		if (this.srcPlan != null)
			processingOptions = this.srcPlan.getProcessingOptions();
		else
			processingOptions = this.reportDefinition.getReportOptions().getProcessingOptions();
		processingPlan = null;
		QueryInfoManager queryInfoManager = this.reportDefinition.getQueryInfoManager();
		if (!this.contextDefinitions.isEmpty())
			processingPlan = new ProcessingPlan(this.contextDefinitions, this.gridContextDefinitions, processingOptions, queryInfoManager, this.reportDefinition.getLocale());
		RDPQuery rdpQuery = getRDPQuery();
		if (this.srcPlan == null && !this.contextDefinitions.isEmpty())
			this.srcPlan = rdpQuery.getPreviousProcessingPlan(this.contextDefinitions.get(0).getID());
		rdpQuery.updateProcessingPlan(this.srcPlan, processingPlan);
		this.dataSourceManager.getQueryDataSourceManager().update(rdpQuery, this.srcPlan, processingPlan);
		reset();
	}

	/**
	 * Unlike buildProcessingPlans, this skips the print time checks and ends by leaving
	 * forceRebuildAll set.
	 */
	private void doBuildPartialProcessingPlan(ReportDataSource dataSource) throws DataProcessingException, DataEngineException {
		startBuilding();
		checkDataDateTime(dataSource);
		doBuildPartialPlan(dataSource);
		finishBuildingPartialPlan();
	}

	private boolean canBuildFullPlan(ReportDataSource dataSource) {
		return this.contextDefinitionBuilder.canBuildFullContextDefinition(dataSource.getDataSourceParameters());
	}

	private boolean canBuildPartialPlan(ReportDataSource dataSource) {
		return this.contextDefinitionBuilder.canBuildPartialContextDefinition(dataSource.getDataSourceParameters());
	}

	/**
	 * The flag is set after finishBuilding, which clears it, so it stays true until the next full
	 * build finishes.
	 */
	private void finishBuildingPartialPlan() throws DataProcessingException {
		finishBuilding();
		this.forceRebuildAll = true;
	}

	/**
	 * Gives the document the current time only when it has no print time yet; an existing one is
	 * kept.
	 */
	private void checkPrintDateTime() {
		ReportDocument reportDocument = this.dataSourceManager.getReportDocument();
		if (reportDocument.getPrintDateTime() == null)
			reportDocument.setPrintDateTime(DateTimeValue.now(), false);
	}

	/**
	 * A null plan leaves the list unchanged and clears srcPlan; otherwise all of its contexts are
	 * carried into the new plan.
	 */
	protected void shareProcessingPlan(ProcessingPlan srcPlan) {
		this.srcPlan = srcPlan;
		if (srcPlan != null) {
			List contexts = srcPlan.getContextDefinitions();
			this.contextDefinitions.addAll(contexts);
		}
	}

	/**
	 * Rebuilds this data source's context from its old one with the new parameters and the old
	 * factories; every other context and grid definition is carried over unchanged. A required
	 * parameter without a value throws from updateParameters. It returns without building when a
	 * partial plan is pending or the data source has no plan.
	 */
	void updateParametersInPlan(ReportDataSource dataSource) throws DataProcessingException, MissingParameterValuesException {
		assert dataSource.getDataSourceManager() == this.dataSourceManager;
		if (this.forceRebuildAll)
			return;
		startBuilding();
		int plandID = dataSource.getContextDefinitionID();
		this.srcPlan = getRDPQuery().getProcessingPlan(plandID);
		if (this.srcPlan == null)
			return;
		checkDataDateTime(dataSource);
		List<ContextDefinition> plans = this.srcPlan.getContextDefinitions();
		this.contextDefinitions.ensureCapacity(plans.size());
		ContextDefinition builttedprofile = null;
		for (ContextDefinition oldPlan : plans) {
			if (oldPlan.getID() == plandID) {
				builttedprofile = this.contextDefinitionBuilder.buildContextDefinition(plandID, dataSource.getDataSourceParameters(), oldPlan.getDataReceiverFactories(), oldPlan);
				this.contextDefinitions.add(builttedprofile);
				continue;
			}
			this.contextDefinitions.add(oldPlan);
		}
		this.gridContextDefinitions.addAll(this.srcPlan.getGridContextDefinitions());
		finishBuilding();
	}
}
