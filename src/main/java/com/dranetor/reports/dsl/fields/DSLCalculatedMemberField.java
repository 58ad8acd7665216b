/*
 * Represents a calculated member as a field of value type member that belongs to a hierarchy
 * field. The constructor copies the calculated member's path, technical name, name, identifier and
 * description into the base field, and takes its table from the hierarchy. It then registers
 * itself as the hierarchy's child. Its result object UUID and dimension technical name both come
 * from that hierarchy.
 */
package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.DSLUtilities;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.sap.sl.datasource.CalculatedMember;

public class DSLCalculatedMemberField extends DSLField {

	/**
	 * The hierarchy that this field belongs to.
	 */
	private final DSLHierarchyField hierField;
	
	/** do not use except in deserializing. 
	 */
	@SuppressWarnings("unused")
	@Deprecated
	private DSLCalculatedMemberField () {
		super();
		this.hierField = null;
	}
	
	public DSLCalculatedMemberField(final DSLHierarchyField hierField,
			final CalculatedMember calculatedMember) {
		// The hierarchy is dereferenced here for its table, so a null hierarchy fails before any
		// field is assigned.
		super(
				hierField.getTable(),
				calculatedMember.getPath(), 
				DSLCommon.getTechnicalName(calculatedMember),
				calculatedMember.getName(), 
				calculatedMember.getIdentifier(),
				calculatedMember.getDescription(),
				ValueType.member, 
				DSLUtilities.GetDefaultSizeForType (ValueType.member));
		
		this.hierField = hierField;
		this.hierField.addChildField(this);
	}

	public DSLHierarchyField getHierarchyField() {
		return hierField;
	}

	@Override
	public String getResultObjectUuid() {
		// We refer to the associated *Hierarchy*
		return hierField.getUniqueID();
	}
	
	@Override
	public DBObjectType getDBFieldKind() {
		return DBObjectType.CalculatedMember;
	}

	@Override
	public String validateFieldForGrouping(DFGroupingContextInfo group) {
		return null;
	}

	@Override
	public String getDimensionTechnicalName() {
		// The no-argument deserializing constructor leaves hierField null, so this is guarded.
		if (hierField == null) {
			return null;
		}
		return hierField.getDimensionTechnicalName();
	}
	
	/************************************************************
	 * Deserialization for DSLCalculatedMemberField
	 */
	synchronized String[] getMembersToSerializeForDSLCalculatedMemberField () {
		final String result[] = new String[] { 
				"hierField",
		};
		return result;
	}
	
	@SuppressWarnings("unused")
	private final int getSerializationSchemaForDSLCalculatedMemberField() {  return 1;	}

}
