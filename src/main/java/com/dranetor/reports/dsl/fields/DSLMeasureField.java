/*
 * Models a business-layer measure as a report field that carries a default summary operation and
 * optional property fields, and checks whether it may be placed in a grouping context. The
 * constructor maps the server's default aggregation to a summary operation, then for a PQUERY
 * connection replaces it with sum for numeric values or distinctCount otherwise. That operation
 * drives isServerAggregatable, the default summary metadata, equality checking and serialization.
 * Only a measure whose operation is delegated goes through the grouping checks, which test every
 * row field and, in a crosstab, every column field.
 */
package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datainterface.DefaultSummaryMetadata;
import com.torvevia.reports.datainterface.DefaultSummaryMetadataType;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.dranetor.reports.common.CrystalResources;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.DSLTable;
import com.dranetor.reports.dsl.DSLUtilities;
import com.dranetor.reports.dsl.shared.DSLConnectionType;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.sap.sl.datasource.Measure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class represent <tt>Measure</tt> metadata in {@code com.sap.sl.datasource} package.
 */
public final class DSLMeasureField extends DSLField {
	/**
	 * Created lazily by addChildField; getPropertyFields returns an empty list while it is still
	 * null.
	 */
	private List<DSLAttributeField> propertyFields;

	// contains the default summary opertaion of the <tt>Measure</tt> metadata
	private SummaryOperation defaultSummaryOperation;

	@Deprecated
	public DSLMeasureField(IDFTable parentTable, String caption, String description,
			String uniqueName, String qualifiedName, String objectID,
			ValueType valueType, int attributeType) {
		super(parentTable, caption, description, uniqueName, qualifiedName, objectID,
				valueType, attributeType);
	}

	public DSLMeasureField(DSLTable parentTable, Measure baseDataField) {
		super(parentTable, baseDataField);

		// get default aggregation type from DSL server
		defaultSummaryOperation = DSLUtilities
				.DSLAggregationFunctionType2SummaryOperation(baseDataField
						.getDefaultAggregation().getValue());

		// The connection type is looked up from the driver name of the parent table's connection,
		// so the parent table must already have a connection.
		DSLConnectionType cType = DSLConnectionType
				.lookupDSLConnectionTypeByDll(parentTable.getConnection()
						.getDatabaseDriverName());
		boolean isDelegated = (cType == DSLConnectionType.PQUERY);
		if (isDelegated) {
			// replace the server default by sum or distinct count
			boolean isNumberic = this.getFullValueType().isNumeric();
			// Example: on a PQUERY connection, a measure with a string value type gets
			// distinctCount and a numeric one gets sum, whatever the server default was; neither
			// is delegated, so isServerAggregatable is false for these measures.
			defaultSummaryOperation = (isNumberic ? SummaryOperation.sum
					: SummaryOperation.distinctCount);
		}
	}

	private DSLMeasureField() {
		super();
	}

	/**
	 * @return true if the default summary operation of this measure type field is
	 *         <tt>SummaryOperation.delegated</tt>
	 */
	@Override
	public boolean isServerAggregatable() {
		// True only when the server default mapped to delegated and the constructor did not
		// replace it for a PQUERY connection.
		return defaultSummaryOperation == SummaryOperation.delegated;
	}

	/**
	 * Checks whether this <tt>DSLMeasureField</tt> is identical to <var>other</var>. In
	 * addition to the checking policies defined in
	 * {@link DSLField#checkIfSame(DSLField)}, this method takes into account of the
	 * following policies:
	 * <ol>
	 * <li>This <tt>DSLMeasureField</tt> and <var>other</var> shall have the same
	 * aggregation defined in <tt>defaultSummaryOperation</tt></li>
	 * </ol>
	 */
	@Override
	public boolean checkIfSame(DSLField other) {
		if (!super.checkIfSame(other))
			return false;
		DSLMeasureField otherField = (DSLMeasureField) other;

		return otherField.defaultSummaryOperation.equals(this.defaultSummaryOperation);
	}

	public DBObjectType getDBFieldKind() {
		return DBObjectType.Measure;
	}

	public List<DSLAttributeField> getPropertyFields() {
		return (this.propertyFields != null) ? this.propertyFields : Collections
				.<DSLAttributeField> emptyList();
	}

	@Override
	public DefaultSummaryMetadata getDefaultSummaryMetadata() {
		// noOperation is reported as DoNotSummarize and is not wrapped as a default summary
		// operation.
		if (defaultSummaryOperation == SummaryOperation.noOperation)
			return DefaultSummaryMetadata.DoNotSummarize;
		return DefaultSummaryMetadata.makeDefaultSummaryMetadata(
				DefaultSummaryMetadataType.HasDefaultSummaryOperation,
				defaultSummaryOperation);
	}

	/**
	 * Adds a {@link DSLField} to {@link #propertyFields}.
	 */
	@Override
	void addChildField(DSLField field) {
		if (field instanceof DSLAttributeField) {
			if (this.propertyFields == null) {
				this.propertyFields = new ArrayList<DSLAttributeField>();
			}

			this.propertyFields.add((DSLAttributeField) field);
		} else {
			// Any child that is not an attribute field fails the assertion and is not stored.
			CrystalAssert.ASSERT(false, "Missing handle relationship of Measure and "
					+ field.toString() + " .");
		}
	}

	public String validateFieldForGrouping(DFGroupingContextInfo groupingContextInfo) {
		if (isServerAggregatable()) {
			// A custom grouping rejects a delegated measure before any grouping field is examined.
			if (groupingContextInfo.isCustomGrouping) {
				// a server aggregated measure can not be calculated in a custom grouping
				return DSLEngineResources.getInstance().loadMessage(
						"CannotCalculateMeasure", new Object[] { getDisplayName() });
			}

			boolean inCrosstab = groupingContextInfo instanceof DFGroupingContextInfo.DFCrosstabGroupingContextInfo;

			IDFField[] groupingFields = groupingContextInfo.groupingFields;
			// The first row grouping field that is not a dimension, level, hierarchy or named set
			// ends the check and its message is returned.
			for (IDFField field : groupingFields) {
				String validMsg = isValidConditionFieldForDelegatedMeasure(
						field, inCrosstab);
				if (validMsg != null)
					return validMsg;
			}

			if (inCrosstab) {
				DFGroupingContextInfo.DFCrosstabGroupingContextInfo gci = (DFGroupingContextInfo.DFCrosstabGroupingContextInfo) groupingContextInfo;
				for (IDFField field : gci.columnGroupingFields) {
					String validMsg = isValidConditionFieldForDelegatedMeasure(
							field, inCrosstab);
					if (validMsg != null)
						return validMsg;
				}
				// The hierarchies, which are same as groupingfields, can not appear
				// in column fields.
				Set<IDFField> rowHierarchies = new HashSet<IDFField>();
				// A level contributes its owning hierarchy, so a row level and a column level of
				// one hierarchy also conflict; for example, rows grouped by a level of hierarchy H
				// and columns grouped by H itself are rejected.
				for (IDFField field : gci.groupingFields) {
					if (field instanceof DSLHierarchyField)
						rowHierarchies.add(field);
					else if (field instanceof DSLLevelField)
						rowHierarchies.add(((DSLLevelField) field).getHierarchyField());
				}
				CrystalResources cres = DSLEngineResources.getInstance();
				for (IDFField field : gci.columnGroupingFields) {
					if (field instanceof DSLHierarchyField
							&& rowHierarchies.contains(field))
						return cres.loadMessage("CannotCalculateMeasureInCrosstab",
								new Object[] { getDisplayName() });
					if (field instanceof DSLLevelField
							&& rowHierarchies.contains(((DSLLevelField) field)
									.getHierarchyField()))
						return cres.loadMessage("CannotCalculateMeasureInCrosstab",
								new Object[] { getDisplayName() });
				}
			}
		}

		// Reached by measures that are not delegated, and by delegated ones that passed every
		// check.
		return null;
	}

	private String isValidConditionFieldForDelegatedMeasure(IField groupingField,
			boolean inCrosstab) {
		if (groupingField instanceof DSLDimensionField
				|| groupingField instanceof DSLLevelField
				|| groupingField instanceof DSLHierarchyField
				|| groupingField instanceof DSLNamedSetField)
			return null;

		CrystalResources cres = DSLEngineResources.getInstance();

		// If the grouping field is a property field, it means on each level,
		// group contains values from multiple members.
		if (groupingField instanceof DSLAttributeField) {
			// An attribute field yields one group holding values of several members, which has its
			// own message, with a crosstab variant.
			if (inCrosstab)
				return cres.loadMessage("MeasureMultipleValuesInCrosstab",
						new Object[] { getDisplayName() });
			else
				return cres.loadMessage("MeasureMultipleValuesInContext",
						new Object[] { getDisplayName() });
		}

		// Any other field type gets the generic message, chosen by whether the context is a
		// crosstab.
		if (inCrosstab)
			return cres.loadMessage("CannotCalculateMeasureInCrosstab",
					new Object[] { getDisplayName() });

		return cres.loadMessage("CannotCalculateMeasure",
				new Object[] { getDisplayName() });
	}

	synchronized String[] getMembersToSerializeForDSLMeasureField() {
		final String[] members = { "propertyFields", "defaultSummaryOperation" };
		return members;
	}

	private synchronized void loadDSLMeasureField(IDFPersist.DFLoader loader,
			int serializedSchema, String persistName) throws SaveLoadException {
		// Schemas 0 and 1 stored no members of this class, so the fields keep their defaults and
		// propertyFields stays null.
		if (serializedSchema < 2) {
			return;
		}

		// Schema 2 stored the aggregation as a raw integer under aggregateFunctionType, converted
		// through the same mapping the constructor uses; loadCurrentMembers then runs for schema 2
		// and every later schema.
		if (serializedSchema == 2) {
			loader.loadMember(this, "propertyFields");

			int aggFunctionType = ((Integer) loader.loadMember("aggregateFunctionType"))
					.intValue();
			defaultSummaryOperation = DSLUtilities
					.DSLAggregationFunctionType2SummaryOperation(aggFunctionType);
		}

		// Always save/load them all:
		loader.loadCurrentMembers(this, serializedSchema);
	}

	private int getSerializationSchemaForDSLMeasureField() {
		// Schema 3 is the current layout; the load branches handle only values below it specially.
		return 3;
	}
}
