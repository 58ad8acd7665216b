/*
 * Represents a dimension as a field and collects the fields registered beneath it, keeping
 * hierarchy children and attribute (detail) children in two separate lists. Each list is created
 * on the first addChildField of its kind, so the getters return an empty list until then; any
 * other child kind raises an assertion. Its dimension technical name is its own technical name,
 * which attribute fields reach by delegating to their parent.
 */
package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.dsl.DSLTable;
import com.sap.sl.datasource.Dimension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final public class DSLDimensionField extends DSLField {

	private List<DSLHierarchyField> hierarchyFields;
	private List<DSLAttributeField> detailFields;

    /** do not use except in deserializing. 
     */
    @SuppressWarnings("unused")
    @Deprecated
    private DSLDimensionField () {
        super();
    }

	
	public DSLDimensionField(final DSLTable table, final Dimension dimension) {
		super(table, dimension);
	}

	/**
	 * @return the dBFieldKind
	 */
	@Override
	public DBObjectType getDBFieldKind() {
		return DBObjectType.Dimension;
	}

	
	@Override
	void addChildField(DSLField child) {
		// An attribute constructed with this dimension as parent calls this method and lands in
		// detailFields.
		if (child instanceof DSLHierarchyField) {
			if (hierarchyFields == null) {
				hierarchyFields = new ArrayList<DSLHierarchyField>();
			}
			hierarchyFields.add((DSLHierarchyField) child);
		} else if (child instanceof DSLAttributeField) {
			if (detailFields == null) {
				detailFields = new ArrayList<DSLAttributeField>();
			}
			detailFields.add((DSLAttributeField) child);			
		} else {
			CrystalAssert.ASSERT(false, "Missing handle relationship of Attribute and " + child.toString() + " .");
		}
	
	}


	public List<DSLHierarchyField> getHierarchyFields() {
		// When nothing is registered, the result is an immutable empty list that must not be added
		// to; once a child exists, the live internal list is returned instead.
		return this.hierarchyFields != null ? hierarchyFields : Collections.emptyList();
	}

	public List<DSLAttributeField> getDetailFields() {
		return this.detailFields != null ? detailFields : Collections.emptyList();
	}


	@Override
	public String validateFieldForGrouping(DFGroupingContextInfo df) {
		return null;
	}


	@Override
	public String getDimensionTechnicalName() {
		return getTechnicalName();
	}
	
	/************************************************************
	 * Deserialization for DSLDimensionField
	 */
	synchronized String[] getMembersToSerializeForDSLDimensionField () {
		String result[] = new String[] { 
				"hierarchyFields",
				"detailFields"};
		return result;
	}
	
	@SuppressWarnings("unused")
	private final int getSerializationSchemaForDSLDimensionField() {  return 2;	}
}
