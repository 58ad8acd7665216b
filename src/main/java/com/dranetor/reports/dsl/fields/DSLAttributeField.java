package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.sap.sl.datasource.Attribute;

/**
 * An attribute of a DSL field. It takes its table from the parent and registers itself as one of
 * the parent's children.
 */
final public class DSLAttributeField extends DSLField {

	/** True if this is a level property and false otherwise */
	final private boolean isLevelProperty;
	
	private final DSLField parentField;

	/** do not use except in deserializing. 
	 */
	@SuppressWarnings("unused")
	@Deprecated
	private DSLAttributeField () {
		super();
		isLevelProperty = false;
		parentField = null;
	}
	
	/** Create a DSL Attribute and register it as a child of its parent field.
	 * @param parentField
	 * @param attribute
	 */
	public DSLAttributeField (final DSLField parentField,
			final Attribute attribute) {
		super(parentField, attribute);
		this.parentField = parentField;
		// The parent must be non-null, because it is dereferenced here. This runs before
		// isLevelProperty is assigned, so the parent's addChildField sees it as false.
		this.parentField.addChildField(this);

		// This is true exactly when the parent is a DSLLevelField. A DSLDimensionField parent
		// gives false and files this field under its detail fields.
		isLevelProperty = parentField instanceof DSLLevelField;
	}


	/**
	 * @return the parentField
	 */
	public final DSLField getParentField() {
		return parentField;
	}
	
	@Override
	public final DBObjectType getDBFieldKind() {
		return DBObjectType.Attribute;
	}

	/**
	 * @return True if this is a level property and false otherwise
	 */
	@Override
	public final boolean isLevelProperty() {
		return isLevelProperty;
	}

	@Override
	public final String getRecommendedGroupingField() {
		// Guards the no-arg constructor, which leaves parentField null.
		if (parentField == null ) {
			return null;
		}
		return  parentField.getName();
	}
	
	@Override
	public String validateFieldForGrouping(DFGroupingContextInfo df) {
		return DSLFieldHelper.validateFieldForGrouping(this, df);
	}
	
	@Override
	public String getDimensionTechnicalName() {
		if (parentField == null) {
			return null;
		}
		return parentField.getDimensionTechnicalName();
	}
	
	/************************************************************
	 * Deserialization for DSLAttributeField
	 */
	private synchronized String[] getMembersToSerializeForDSLAttributeField () {
		return new String[] { 
				"isLevelProperty",
				"parentField"};
	}
	
	@SuppressWarnings("unused")
	private final int getSerializationSchemaForDSLAttributeField() {  return 1;	}
}
