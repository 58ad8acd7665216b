package com.businessobjects12.prompting.objectmodel.common;

/**
 * What a prompt registry keeps and finds by UUID.
 */
public interface IPromptID
{
}
