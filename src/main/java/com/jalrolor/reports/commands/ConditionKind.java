/*
 * Names two condition kinds, RESET and UPDATE, with ordinals 0 and 1 in declaration order.
 */
package com.jalrolor.reports.commands;

public enum ConditionKind
{
    RESET,
    UPDATE;
}
