package com.businessobjects12.prompting.objectmodel.common;

/**
 * The columns a prompt offers its values in: one value column and the description columns that
 * follow it.
 */
public interface IPromptPickList
{
	void addColumn(PromptPickListColumn column);

	void setValueIndex(int valueIndex);

	void setFirstDescriptionIndex(int firstDescriptionIndex);
}
