/*
 * An indexed list of prompts; add reports whether the prompt was added.
 */
package com.businessobjects12.reports.crprompting.xiobjectmodel;

import com.businessobjects12.prompting.objectmodel.common.IPrompt;

public interface IPrompts
{
	int size();

	IPrompt get(int index);

	boolean add(IPrompt prompt);
}
