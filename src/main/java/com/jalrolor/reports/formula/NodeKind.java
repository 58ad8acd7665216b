/*
 * The node kinds that FormulaParser builds; parameter and tree nodes carry null instead.
 */
package com.jalrolor.reports.formula;

public enum NodeKind {
    AND,
    EQUALS,
    FIELD
}
