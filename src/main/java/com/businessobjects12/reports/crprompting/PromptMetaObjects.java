/*
 * An ArrayList whose own size and get methods fulfil IPromptMetaObjects.
 */
package com.businessobjects12.reports.crprompting;

import java.util.ArrayList;

public class PromptMetaObjects extends ArrayList<IPromptMetaObject> implements IPromptMetaObjects
{
}
