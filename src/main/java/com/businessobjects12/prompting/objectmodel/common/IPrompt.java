package com.businessobjects12.prompting.objectmodel.common;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

import java.util.UUID;

/**
 * A prompt of the prompting model: what it asks for, which values it accepts and where its
 * list of values comes from.
 */
public interface IPrompt extends IPromptID
{
	UUID getUUID();

	void setName(String name);

	void setValueType(PromptValueType valueType);

	PromptValueType getValueType();

	boolean isAllowMultipleValues();

	boolean isAllowDiscreteValue();

	boolean isAllowRangeValue();

	void setFieldID(String fieldID);

	void setDefaultPromptText(String defaultPromptText);

	void setNullable(boolean nullable);

	void setAllowMultipleValues(boolean allowMultipleValues);

	void setAllowDiscreteValue(boolean allowDiscreteValue);

	void setAllowRangeValue(boolean allowRangeValue);

	void setAllowCustomValue(boolean allowCustomValue);

	void setEditMask(String editMask);

	void setPickList(IPromptPickList pickList);

	void setRequiredPromptCUIDs(ClonableList requiredPromptCUIDs);

	void setLOVUUID(UUID lovUUID);

	void setMin(Object min);

	void setMax(Object max);
}
