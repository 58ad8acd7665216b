/*
 * An enumeration with one constant; FieldManagerBase.createField accepts it without using it.
 */
package com.jalrolor.reports.commands;

public enum FieldKind
{
    GROUP_NAME;
}
