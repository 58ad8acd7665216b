/*
 * Describes one pick list column: its name, field ID, value type and whether it is shown; each
 * field is null or false until its setter is called.
 */
package com.businessobjects12.prompting.objectmodel.common;

public class PromptPickListColumn
{
	private String name;
	private String fieldID;
	private PromptValueType valueType;
	private boolean visible;

	public void setName(String name)
	{
		this.name = name;
	}

	public void setFieldID(String fieldID)
	{
		this.fieldID = fieldID;
	}

	public void setValueType(PromptValueType valueType)
	{
		this.valueType = valueType;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
}
