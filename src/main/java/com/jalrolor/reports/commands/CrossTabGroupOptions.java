/*
 * Keeps the grouping options of one cross-tab row or column group: a wrapped GroupOptions2 that
 * holds the condition and name fields, plus a date period. Callers swap the wrapped group through
 * setGroup, which configures the new group for the owner's axis and cross-tab settings and then
 * releases the old one. The group is written and read in two forms: binary records bracketed by
 * record ids 223 and 224, and a stream form that starts with a presence flag. The nested
 * DatePeriod type maps the integer codes 0 and 1 to shared constants.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.Set;

public class CrossTabGroupOptions extends CrossTabGroupBase
{

	private static final boolean enabled = false;
	private static final String commandName = "unboundCrossTabGroup";

	/**
	 * A group counts as unbound only when its condition field exists and is named exactly
	 * "unboundCrossTabGroup"; a null field is never unbound.
	 */
	private static final boolean isUnboundGroup(FormulaField3 groupConditionField)
	{
		if (groupConditionField == null)
		{
			return false;
		}
		return groupConditionField.getName().equals(commandName);
	}

	/**
	 * Null fields, unbound groups, parameter fields and special-variable fields are rejected
	 * first, so only ordinary fields reach the value-type switch.
	 */
	static boolean isSimpleGroup(FormulaField3 groupConditionField)
	{
		if (groupConditionField == null || isUnboundGroup(groupConditionField))
		{
			return false;
		}
		else if (groupConditionField.isParameterField() || groupConditionField.isSpecialVarField())
		{
			return false;
		}
		else
		{
			// Only value type codes 0, 1 and 10 ('\n') count as simple; every other code returns
			// false.
			switch (groupConditionField.getValueType().getValue())
			{
				case 0:
				case (byte)1:
				case '\n':
					return true;
				default:
					return false;
			}
		}
	}

	/**
	 * Never null after either constructor, but setGroup can replace it with null, and the getters
	 * below call it without a null check.
	 */
	private GroupOptions2 group = null;
	private DatePeriod datePeriod = DatePeriod.FIRST;

	CrossTabGroupOptions(CrossTabCollection filterTrees)
	{
		group = new GroupOptions2(filterTrees);
	}

	@Override
	void release()
	{
		if (group != null)
		{
			group.reset();
		}
	}

	CrossTabGroupOptions(CrossTabGroupOptions src)
	{
		group = new GroupOptions2(src.group);
		// Passing the code through DatePeriod.of maps 0 and 1 back to the shared FIRST and LAST
		// constants instead of sharing the source's object.
		datePeriod = DatePeriod.of(src.datePeriod.getValue());
	}

	public ValueRangeField getGroupNode()
	{
		return group;
	}

	GroupOptions2 getGroupTree()
	{
		return group;
	}

	public boolean isUnbound()
	{
		return isUnboundGroup(getGroupField());
	}

	/**
	 * Passing the current group returns early; without that check the group would be reset just
	 * after being kept. The old group is reset only after the new one is stored and configured.
	 */
	void setGroup(GroupOptions2 newGroup, CrossTabGroup owner)
	{
		if (newGroup == group)
		{
			return;
		}
		GroupOptions2 oldGroup = group;
		this.group = newGroup;
		if (this.group != null)
		{
			applyOptions(owner);
		}
		if (oldGroup != null)
		{
			oldGroup.setMastCopy(false);
			oldGroup.reset();
		}
	}

	DatePeriod getDatePeriod()
	{
		return datePeriod;
	}

	void setDatePeriod(DatePeriod period)
	{
		datePeriod = period;
	}

	@Override
	public FormulaField3 getGroupField()
	{
		return group.getConditionField();
	}

	@Override
	public FormulaField3 getOtherField()
	{
		return group.getGroupNameField();
	}

	@Override
	public boolean isSortAscending()
	{
		return group.isSuppressRowColumnTotals();
	}

	@Override
	public boolean isVisible()
	{
		return group.isSuppressRowColumnLabels();
	}

	/**
	 * Only a field object that is not yet resolved gets replaced, and it is replaced by the group
	 * name field, which must exist.
	 */
	void bindField(FieldObject4 obj)
	{
		if (!obj.getFieldObject().isResolved())
		{
			FormulaField3 newField = getOtherField();
			Assertions.check(newField != null);
			obj.setFieldObject(newField);
		}
	}

	@Override
	public boolean isDateGroup()
	{
		return group.getDirection().getValue() == 3;
	}

	@Override
	void applyOptions(CrossTabGroup owner)
	{
		GroupAxis axis;
		Assertions.check(owner.isRowGroup() || owner.isColumnGroup());
		CrossTabBase grid = owner.getCrossTabObject();
		Assertions.check(grid != null);
		CrossTab cross = (CrossTab)grid.getCrossTabObject();
		Assertions.check(cross != null);
		int groupKey = packKey(owner.getGroupNumber(), (short) cross.getTypeCode());
		if (owner.isRowGroup())
		{
			axis = GroupAxis.ROW;
		}
		else
		{
			axis = GroupAxis.COLUMN;
		}
		group.configure(axis, groupKey, cross.getGroupSettings(), true);
	}

	/**
	 * The type code goes into the bits above the low eight and the group number into the low bits,
	 * e.g. group 2 with type code 5 gives (5 << 8) | 2 = 1282.
	 */
	private int packKey(short topAndBottomN, short snaptToPage)
	{
		return (snaptToPage << 8) | (topAndBottomN);
	}

	@Override
	public void collectFields(Set summaries, boolean includeUnassigned)
	{
		// The field is added when includeUnassigned equals hasGroupOrderRecurrence, e.g. false and
		// false adds it, true and false does not; null fields are skipped.
		if ((!includeUnassigned && !group.hasGroupOrderRecurrence()) || (includeUnassigned && group.hasGroupOrderRecurrence()))
		{
			FormatObject field = group.getGroupOrderFormulaField();
			if (field != null)
			{
				summaries.add(field);
			}
		}
	}

	@Override
	void writeBody(BinaryWriter writer, ReportDocument4 globals) throws FormatException, SerializationException2
	{
		// The group options sit between two empty records, 223 and 224; readBody expects the same
		// ids in the same order.
		writer.writeRecordHeader(223, 1792, 0);
		writer.endRecord();
		group.writeGroupOptions(writer, globals);
		writer.writeRecordHeader(224, 1792, 0);
		writer.endRecord();
	}

	@Override
	void readBody(BinaryReader reader, CrossTabCollection map, AreaPair2.GroupAreaPair pair) throws FormatException, SerializationException2
	{
		reader.readRecordHeader(223, 1792, 101);
		reader.skipRecord();
		group.readGroupOptions(reader, map, pair);
		reader.readRecordHeader(224, 1792, 101);
		reader.skipRecord();
	}

	@Override
	public void writeDetails(DataWriter output) throws FormatException, SerializationException2
	{
		// The flag is true only when a condition field exists, and the options record follows only
		// then.
		boolean hasGroup = group.getConditionField() != null;
		output.writeBoolean(hasGroup);
		if (hasGroup)
		{
			group.writeGroupOptionsRecord(output);
		}
	}

	@Override
	public void readFrom(InputStreamReader2 input, ReadContext refTable, CrossTabGroup owner) throws FormatException
	{
		// When the flag is false the current group is kept unchanged. Otherwise a new group is
		// built over the context's cross-tab collection, its condition formula is cleared, and
		// setGroup configures it and resets the old one.
		boolean hasGroup = input.readBoolean();
		if (hasGroup)
		{
			GroupOptions2 newGroup = new GroupOptions2(refTable.getCrossTabCollection());
			newGroup.readGroupOptionsRecord(input, refTable);
			newGroup.setConditionFormula((FormulaField2)null);
			setGroup(newGroup, owner);
		}
	}

	/**
	 * Uses a fixed set of instances instead of a Java enum, so FIRST and LAST can be compared by
	 * identity.
	 */
	public static final class DatePeriod
	{

		public static final int FIRST_VALUE = 0;
		public static final int LAST_VALUE = 1;

		public static final DatePeriod FIRST = new DatePeriod(FIRST_VALUE);
		public static final DatePeriod LAST = new DatePeriod(LAST_VALUE);

		private final int value;

		private DatePeriod(int val)
		{
			value = val;
		}

		/**
		 * Codes 0 and 1 return the shared constants; any other code fails Assertions.check and is
		 * wrapped in a new instance that matches neither constant.
		 */
		public static DatePeriod of(int val)
		{
			switch (val)
			{
				case FIRST_VALUE:
					return FIRST;
				case LAST_VALUE:
					return LAST;
				default:
					Assertions.check(false);
					return new DatePeriod(val);
			}
		}

		public static boolean isValid(int val)
		{
			return (val >= FIRST_VALUE && val <= LAST_VALUE);
		}

		public int getValue()
		{
			return value;
		}

		@Override
		public String toString()
		{
			switch (value)
			{
				case FIRST_VALUE:
					return "firstDateInPeriod";
				case LAST_VALUE:
					return "lastDateInPeriod";
				default:
					return "?";
			}
		}
	}

}
