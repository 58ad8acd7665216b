/*
 * Names section kinds; a group section is the only kind declared.
 */
package com.jalrolor.reports.commands;

public enum SectionType
{
    GROUP;
}
