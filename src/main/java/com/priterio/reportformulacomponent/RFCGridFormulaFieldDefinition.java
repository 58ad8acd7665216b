/*
 * A grid formula field, which leads to its cross-tab object.
 */
package com.priterio.reportformulacomponent;

public interface RFCGridFormulaFieldDefinition
{
    RFCGridObject getCrossTab();
}
