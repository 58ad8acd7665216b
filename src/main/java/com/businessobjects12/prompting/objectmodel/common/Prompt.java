/*
 * Holds the settings of one prompt as plain fields. Each setter stores its argument as given, with
 * no check against other fields, and only the value type and the three allow flags can be read
 * back. The UUID is drawn at random once per instance, and it is what LOVNetwork.getPrompt matches
 * on.
 */
package com.businessobjects12.prompting.objectmodel.common;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

import java.util.UUID;

public class Prompt implements IPrompt
{
	/**
	 * Final and without a setter, so a prompt keeps the same UUID for its whole life.
	 */
	private final UUID uuid = UUID.randomUUID();
	private String name;
	private PromptValueType valueType;
	private String fieldID;
	private String defaultPromptText;
	/**
	 * The flags below are false until set; allowDiscreteValue and allowRangeValue are independent,
	 * so both or neither may be on.
	 */
	private boolean nullable;
	private boolean allowMultipleValues;
	private boolean allowDiscreteValue;
	private boolean allowRangeValue;
	private boolean allowCustomValue;
	/**
	 * min and max are kept as plain Objects, not checked against the value type or against each
	 * other.
	 */
	private Object min;
	private Object max;
	private String editMask;
	private IPromptPickList pickList;
	/**
	 * The list reference is kept as given, so later changes to that list show through this prompt.
	 */
	private ClonableList requiredPromptCUIDs;
	private UUID lovUUID;

	public UUID getUUID()
	{
		return uuid;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setValueType(PromptValueType valueType)
	{
		this.valueType = valueType;
	}

	public PromptValueType getValueType()
	{
		return valueType;
	}

	public boolean isAllowMultipleValues()
	{
		return allowMultipleValues;
	}

	public boolean isAllowDiscreteValue()
	{
		return allowDiscreteValue;
	}

	public boolean isAllowRangeValue()
	{
		return allowRangeValue;
	}

	public void setFieldID(String fieldID)
	{
		this.fieldID = fieldID;
	}

	public void setDefaultPromptText(String defaultPromptText)
	{
		this.defaultPromptText = defaultPromptText;
	}

	public void setNullable(boolean nullable)
	{
		this.nullable = nullable;
	}

	public void setAllowMultipleValues(boolean allowMultipleValues)
	{
		this.allowMultipleValues = allowMultipleValues;
	}

	public void setAllowDiscreteValue(boolean allowDiscreteValue)
	{
		this.allowDiscreteValue = allowDiscreteValue;
	}

	public void setAllowRangeValue(boolean allowRangeValue)
	{
		this.allowRangeValue = allowRangeValue;
	}

	public void setAllowCustomValue(boolean allowCustomValue)
	{
		this.allowCustomValue = allowCustomValue;
	}

	public void setMin(Object min)
	{
		this.min = min;
	}

	public void setMax(Object max)
	{
		this.max = max;
	}

	public void setEditMask(String editMask)
	{
		this.editMask = editMask;
	}

	public void setPickList(IPromptPickList pickList)
	{
		this.pickList = pickList;
	}

	public void setRequiredPromptCUIDs(ClonableList requiredPromptCUIDs)
	{
		this.requiredPromptCUIDs = requiredPromptCUIDs;
	}

	public void setLOVUUID(UUID lovUUID)
	{
		this.lovUUID = lovUUID;
	}
}
