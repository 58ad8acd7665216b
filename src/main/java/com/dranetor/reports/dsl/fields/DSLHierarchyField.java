package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datainterface.IHierarchyElement;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.sap.sl.datasource.Hierarchy;
import com.sap.sl.datasource.HierarchyType;
import com.sap.sl.datasource.Level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DSLHierarchyField extends DSLField {
	/**
	 * Used only by the no-argument constructor.
	 */
	private static final int MAX_DEPTH = 25;

	private boolean isDefaultHierarchy = false;

	private List<DSLLevelField> levelFields = new ArrayList<DSLLevelField>();

	private int depth;

	private DSLDimensionField attributeField;

	private List<DSLNamedSetField> namedSetFields;

	private List<DSLCalculatedMemberField> calculatedMemberFields;

	private List<DSLAttributeField> propertyFields;

	private boolean isValueBased = false;

	/**
	 * -1 means the hierarchy has no All level; hasAllLevel depends on this sentinel.
	 */
	private int allLevelIndex = -1;

	public DSLHierarchyField(IHierarchyElement parentField, Hierarchy hierarchy) {
		super(parentField, hierarchy);

		this.isDefaultHierarchy = hierarchy.isDefaultHierarchy();

		this.isValueBased = (hierarchy.getType() == HierarchyType.VALUE_BASED);

		// -1 when the hierarchy has no level list
		this.depth = (hierarchy.getLevels() != null) ? hierarchy.getLevels().size()
				: -1;

		// The link is two-way: the dimension also records this hierarchy as its child.
		if (parentField instanceof DSLDimensionField) {
			this.attributeField = (DSLDimensionField) parentField;
			this.attributeField.addChildField(this);
		}

		// Level fields are stored in the hierarchy's level order. If several levels are marked
		// All, the last one's ordinal is kept.
		for (Level level : (hierarchy.getLevels() != null) ? hierarchy.getLevels()
				: Collections.<Level> emptyList()) {
			if (level.isAllLevel()) {
				this.allLevelIndex = level.getOrdinal();
			}

			this.levelFields.add(new DSLLevelField(this, level));
		}
	}

	private DSLHierarchyField() {
		depth = MAX_DEPTH;
	}

	public boolean isDefaultHierarchy() {
		return this.isDefaultHierarchy;
	}

	/**
	 * Linear search by level index; returns null when no level matches.
	 */
	public DSLLevelField getLevelFieldByIndex(int ordinal) {
		for (DSLLevelField levelField : this.levelFields) {
			if (levelField.getLevelIndex() == ordinal) {
				return levelField;
			}
		}

		return null;
	}

	public DSLLevelField getLevelFieldByIdentifier(String identifier) {
		for (DSLLevelField levelField : this.levelFields) {
			// Unique IDs are compared case-insensitively.
			if (levelField.getUniqueID().equalsIgnoreCase(identifier)) {
				return levelField;
			}
		}

		return null;
	}

	public List<DSLLevelField> getLevelFields() {
		return (this.levelFields != null) ? this.levelFields : Collections
				.<DSLLevelField> emptyList();
	}

	public List<DSLNamedSetField> getNamedSetFields() {
		return (namedSetFields != null) ? namedSetFields : Collections
				.<DSLNamedSetField> emptyList();
	}

	public List<DSLCalculatedMemberField> getCalculatedMemberFields() {
		return (calculatedMemberFields != null) ? calculatedMemberFields : Collections
				.<DSLCalculatedMemberField> emptyList();
	}

	public List<DSLAttributeField> getPropertyFields() {
		return (propertyFields != null) ? propertyFields : Collections
				.<DSLAttributeField> emptyList();
	}

	public DSLDimensionField getAttributeField() {
		return this.attributeField;
	}

	public DSLLevelField getAllLevel() {
		if (this.hasAllLevel()) {
			// The ordinal is used as a list position, which relies on level ordinals matching
			// positions in levelFields.
			return this.levelFields.get(this.allLevelIndex);
		} else {
			return null;
		}
	}

	private boolean hasAllLevel() {
		return this.allLevelIndex != -1;
	}

	public DBObjectType getDBFieldKind() {
		return (this.isValueBased ? DBObjectType.ValueBasedHierarchy
				: DBObjectType.Hierarchy);
	}

	public int getDepth() {
		return depth;
	}

	/**
	 * Adds a {@link DSLField} to {@link #namedSetFields},
	 * {@link #calculatedMemberFields} or {@link #propertyFields} according to its
	 * type.
	 * 
	 * @param field
	 *            a {@link DSLField} instance which will be added
	 */
	@Override
	void addChildField(DSLField field) {
		// Child lists are created lazily. Until then, the getters return an immutable empty list,
		// so callers must not add to what they get back.
		if (field instanceof DSLNamedSetField) {
			if (this.namedSetFields == null) {
				this.namedSetFields = new ArrayList<DSLNamedSetField>();
			}

			this.namedSetFields.add((DSLNamedSetField) field);
		} else if (field instanceof DSLCalculatedMemberField) {
			if (this.calculatedMemberFields == null) {
				this.calculatedMemberFields = new ArrayList<DSLCalculatedMemberField>();
			}

			this.calculatedMemberFields.add((DSLCalculatedMemberField) field);
		} else if (field instanceof DSLAttributeField) {
			if (this.propertyFields == null) {
				this.propertyFields = new ArrayList<DSLAttributeField>();
			}

			this.propertyFields.add((DSLAttributeField) field);
		} else {
			CrystalAssert.ASSERT(false, "Missing handle relationship of Hierarchy and "
					+ field.toString() + " .");
		}
	}

	/**
	 * Validates if this field can be used in <var>groupingContextInfo</var>. If so,
	 * return null. Otherwise, an error message will be returned.
	 * 
	 * <p>
	 * A value based hierarchy can always be used. Otherwise the hierarchy has to be
	 * the last grouping field of a hierarchical group.
	 * </p>
	 * 
	 * @return null if this field can be used in <var>groupingContextInfo</var>
	 *         grouping or sorting context, otherwise, an error message.
	 */
	public String validateFieldForGrouping(DFGroupingContextInfo groupingContextInfo) {
		// A value-based hierarchy is always accepted. Otherwise this exact instance must be the
		// last grouping field, and the group must be hierarchical.
		if (isValueBased)
			return null;
		IDFField levelField = groupingContextInfo.groupingFields[groupingContextInfo.groupingFields.length - 1];
		if (groupingContextInfo.isInHierarchicalGroup && this == levelField)
			return null;
		return DSLEngineResources.getInstance().loadMessage(
				"HierarchyFieldInNonHierarchicalGroup");
	}

	/**
	 * Gets the technical name of the Dimension to which this Hierarchy belongs to.
	 * 
	 * @return the technical name of the Dimension to which this Hierarchy belongs to
	 *         if succeed. It may return null.
	 * 
	 */
	@Override
	public String getDimensionTechnicalName() {
		if (this.attributeField == null)
			return null;
		else
			return this.attributeField.getDimensionTechnicalName();
	}

	/**
	 * These names must match the declared field names; renaming a field without updating this list
	 * breaks save and load.
	 */
	private synchronized String[] getMembersToSerializeForDSLHierarchyField() {
		final String[] members = { "allLevelIndex", "isDefaultHierarchy", "levelFields",
				"depth", "attributeField", "namedSetFields", "calculatedMemberFields", "propertyFields",
				"isValueBased" };
		return members;
	}

	private synchronized void loadDSLHierarchyField(IDFPersist.DFLoader loader,
			int serializedSchema, String persistName) throws SaveLoadException {
		// Schema 1 data holds only a few members; availableHierarchies is read to consume it but
		// is not kept.
		if (serializedSchema == 1) {
			loader.loadMember(this, "allLevelIndex");

			// availableHierarchies
			loader.loadMember("availableHierarchies");

			loader.loadMember(this, "isDefaultHierarchy");
			loader.loadMember(this, "levelFields");

		} else {
			// Always save/load them all:
			loader.loadCurrentMembers(this, serializedSchema);
		}
	}

	/**
	 * Current schema; anything other than 1 is loaded through loadCurrentMembers.
	 */
	private int getSerializationSchemaForDSLHierarchyField() {
		return 4;
	}
}
