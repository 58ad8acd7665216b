/*
 * Keeps the pick list's columns in the order they are added. valueIndex and firstDescriptionIndex
 * are positions in that list, both 0 until set and never checked against its size.
 */
package com.businessobjects12.prompting.objectmodel.common;

import java.util.ArrayList;
import java.util.List;

public class PromptPickList implements IPromptPickList
{
	private final List<PromptPickListColumn> columns = new ArrayList<PromptPickListColumn>();
	private int valueIndex;
	private int firstDescriptionIndex;

	public void addColumn(PromptPickListColumn column)
	{
		columns.add(column);
	}

	public void setValueIndex(int valueIndex)
	{
		this.valueIndex = valueIndex;
	}

	public void setFirstDescriptionIndex(int firstDescriptionIndex)
	{
		this.firstDescriptionIndex = firstDescriptionIndex;
	}
}
