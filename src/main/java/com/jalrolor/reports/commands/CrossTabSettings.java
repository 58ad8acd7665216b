/*
 * Grid settings for a cross-tab, adding nothing to GridSettings.
 */
package com.jalrolor.reports.commands;

public class CrossTabSettings extends GridSettings
{
}
