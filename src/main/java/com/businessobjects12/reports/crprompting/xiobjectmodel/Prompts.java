/*
 * An ArrayList whose own size, get and add methods fulfil IPrompts.
 */
package com.businessobjects12.reports.crprompting.xiobjectmodel;

import com.businessobjects12.prompting.objectmodel.common.IPrompt;

import java.util.ArrayList;

public class Prompts extends ArrayList<IPrompt> implements IPrompts
{
}
