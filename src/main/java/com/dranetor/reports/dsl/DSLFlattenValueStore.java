/*
 * Holds the flattened values of one result object for the current row: one map from level index to
 * the member value at that level, and another from a level member's unique name to a property
 * value. insertValue receives each row's raw value from DSLFieldBindingInfo. A Member writes its
 * own level, walks up its parent members, and then clears entries deeper than its level; a
 * non-member attribute value is filed under the unique name of the member already stored at its
 * parent level. getFlattenValue reads by level index, or through that unique name for properties,
 * so a property is found only after its parent level has been inserted. setAncestorsInMemberValues
 * rewrites stored values so each carries its ancestor path.
 */
package com.dranetor.reports.dsl;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.dsl.fields.DSLAttributeField;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLLevelField;
import com.sap.sl.member.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DSLFlattenValueStore
{
	/**
	 * Keys are autoboxed level indexes. Values are the MemberValues put by insertValue, later
	 * replaced by FormulaValues with ancestors through setAncestorsInMemberValues.
	 */
	private final Map /*<Integer, CrystalValue>*/ flattenValueStore;
	/**
	 * Keyed by the unique name of the owning level member, so a property value goes with whichever
	 * member is current at that level.
	 */
	private final Map /*<String, CrystalValue>*/ propertyValueStore;
	private final String resultObjectUuid;

	public DSLFlattenValueStore(String resultObjectUuid)
	{
		flattenValueStore = new HashMap/*<Integer, CrystalValue>*/();
		propertyValueStore = new HashMap/*<String, CrystalValue>*/();
		this.resultObjectUuid = resultObjectUuid;
	}

	boolean insertValue(DSLField dslField, Object resultObjectValue, CrystalValue crystalValue) {
		// A null raw value changes nothing and reports false.
		if (resultObjectValue == null) {
			return false;
		}

		int inputLevelIndex = -1;
		//If the value is member value, we need to put it and its ancestors to flatten store;
		//attribute values go to property store
		if (resultObjectValue instanceof Member) {
			Member member = (Member) resultObjectValue;
			inputLevelIndex = member.getLevelIndex();
			DSLHierarchyField parentField = DSLMetadataHelper.getHierarchyFieldFromDSLField(dslField);
			assert parentField != null;
			assert crystalValue instanceof MemberValue;
			// The member's own level is overwritten on every insert.
			flattenValueStore.put(inputLevelIndex, crystalValue);

			//Get parent members from current member
			List members = DSLResultSetHelper.getParentMembers(member,  null);
			// Ancestors that are missing, or that differ from what is stored at their level, are
			// overwritten with a fresh MemberValue built from key and caption. The walk stops at
			// the first ancestor whose key matches the stored unique name, ignoring case, and
			// leaves the entries from there up as they were.
			for (Iterator iterator = members.iterator(); iterator.hasNext();) {
				Member parentMember = (Member) iterator.next();
				//If flattenValueStore already contains level key, then there is no reason to iterate further up
				if (flattenValueStore.containsKey(parentMember.getLevelIndex()))
				{
					//Get new value and the old one from the member and MemberValue.
					final String  memberKey = parentMember.getKeyField().getString();
					final String storeKey = ((MemberValue)flattenValueStore.get(parentMember.getLevelIndex())).getUniqueName().getString();
 
					//If ancestor key is same as store value key then must break as we know can ignore this and hence ancestors above it						
					if (memberKey.equalsIgnoreCase(storeKey))
						break;
				}
				flattenValueStore.put(parentMember.getLevelIndex(), MemberValue.fromMemberValues(parentMember.getKeyField().getString(),
						parentMember.getCaptionField().getString(), false, parentMember.getLevelIndex()));
			}

			// Clears levels deeper than this member up to the hierarchy depth, so no descendant
			// from an earlier row survives. For example, a member at level 1 in a depth-4
			// hierarchy removes levels 2 and 3.
			invalidBackwardValues(inputLevelIndex, parentField.getDepth());

		} else {
			if (dslField instanceof DSLAttributeField) {
				if (resultObjectValue instanceof String ) {
					String value = (String) resultObjectValue;
					// An empty string property is not stored and reports false.
					if (value.length() == 0) {
						return false;
					}
				}
				return insertPropertyValue((DSLAttributeField) dslField, crystalValue);
			} else {
				// A non-member value of a field that is not an attribute is ignored.
				return false;
			}
		}

		return true;
	}

	/**
	 * Rewrites levels from the top down: it first handles the parent level recursively, then
	 * replaces the selected value with a FormulaValue carrying the parent's path. Level 0, values
	 * that are not FormulaValue, and values already IHierarchical end the recursion. For index 2,
	 * level 1 gets path [level 0] first, and then level 2 gets path [level 0, flat value of level
	 * 1].
	 */
	void setAncestorsInMemberValues(int selectedLevelIndex) {

		if (selectedLevelIndex <= 0) {
			return;
		}

		CrystalValue selectedLevelCrystalValue = (CrystalValue) flattenValueStore.get(selectedLevelIndex);
        if( !(selectedLevelCrystalValue instanceof FormulaValue) )
        {
            return;
        }
        if( selectedLevelCrystalValue instanceof FormulaValue.IHierarchical )
        {
            // This member value already have ancestors, no need re-set them.
            return;
        }

		setAncestorsInMemberValues(selectedLevelIndex-1);
		// Read after the recursive call so the parent already holds its own ancestors.
		CrystalValue parentLevelCrystalValue = (CrystalValue) flattenValueStore.get(selectedLevelIndex-1);
		List /*<FormulaValue>*/ path =  getPath((FormulaValue) parentLevelCrystalValue);
		FormulaValue newSelectedLevelMemberValue = FormulaValueUtil.getFormulaValueFromFormulaValueAndAncestors(
				(FormulaValue)selectedLevelCrystalValue, path);
		flattenValueStore.put(selectedLevelIndex, newSelectedLevelMemberValue);
	}


	/**
	 * Returns the parent's ancestors followed by the parent itself, unwrapped to its flat value
	 * when it is hierarchical; a non-hierarchical parent gives a one-element path.
	 */
	private List/*<FormulaValue>*/ getPath(FormulaValue parentLevelCrystalValue) {
		List/*<FormulaValue>*/ ancestors = parentLevelCrystalValue instanceof FormulaValue.IHierarchical
				? ((FormulaValue.IHierarchical)parentLevelCrystalValue).getAncestors()
				:Collections.EMPTY_LIST;
		List/*<FormulaValue>*/ path = new ArrayList/*<FormulaValue>*/(ancestors.size() + 1);
		path.addAll(ancestors);
		path.add(parentLevelCrystalValue instanceof FormulaValue.IHierarchical
				? ((FormulaValue.IHierarchical)parentLevelCrystalValue).getFlatValue()
				:parentLevelCrystalValue);
		return path;
	}

	/**
	 * The parent level's member must already be stored for this row, and the parent field must be
	 * a DSLLevelField, or the cast fails.
	 */
	private boolean insertPropertyValue(DSLAttributeField attributeField,
			CrystalValue crystalValue) {
		MemberValue levelMember = (MemberValue) flattenValueStore
				.get(((DSLLevelField) attributeField.getParentField())
						.getLevelIndex());
		if (levelMember != null) {
			String uniqueName = StringValue.getAsString(levelMember.getUniqueName(), null);


			propertyValueStore.put(uniqueName, crystalValue);
			return true;
		}
		assert false; //must succeed.
		return false;

	}

	/**
	 * A level field returns the value at its level index, or null when that level is absent. An
	 * attribute field is resolved through its parent level's member, and any other field kind
	 * returns null.
	 */
	public CrystalValue getFlattenValue(DSLField dslField) {
		if (dslField instanceof DSLLevelField) {
			if (flattenValueStore.containsKey(((DSLLevelField)dslField).getLevelIndex())) {
				return (CrystalValue) flattenValueStore.get(((DSLLevelField)dslField).getLevelIndex());
			}
		} else if (dslField instanceof DSLAttributeField) {
			return getPropertyValue((DSLAttributeField) dslField);
		} else {
			//should not be here
			assert false;
		}
		return null;
	}

	public CrystalValue getFlattenValueByKey(Integer key)
	{
		return (CrystalValue) flattenValueStore.get(key);
	}

	private CrystalValue getPropertyValue(DSLAttributeField attributeField) {
		assert attributeField.getParentField() instanceof DSLLevelField;
		MemberValue member = (MemberValue) flattenValueStore
				.get(((DSLLevelField) attributeField.getParentField())
						.getLevelIndex());
		// With no member at the parent level, there is no property value for this row.
		if (member == null) {
			return null;
		}
		String uniqueName = StringValue.getAsString(member.getUniqueName(), null);
		assert propertyValueStore.containsKey(uniqueName);
		return (CrystalValue) propertyValueStore.get(uniqueName);
	}

	/**
	 * Removes keys levelIndex+1 through depth-1; nothing is removed when levelIndex+1 is at least
	 * depth.
	 */
	private void invalidBackwardValues(int levelIndex, int depth) {

		for (int i = (levelIndex + 1); i < depth; i++) {
			flattenValueStore.remove(Integer.valueOf(i));
		}
	}

    public String getResultObjectUuid()
    {
        return resultObjectUuid;
    }
}
