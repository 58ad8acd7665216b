/*
 * create takes a PromptValueList and always gives null in return.
 */
package com.jalrolor.reports.commands;

public class PromptDefinition
{
    public static PromptDefinition create(PromptValueList promptValueList)
    {
        return null;
    }
}
