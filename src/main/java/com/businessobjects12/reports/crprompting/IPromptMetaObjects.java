/*
 * An indexed view of prompt meta objects: a count and a lookup by position.
 */
package com.businessobjects12.reports.crprompting;

public interface IPromptMetaObjects
{
	int size();

	IPromptMetaObject get(int index);
}
