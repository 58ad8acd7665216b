/*
 * Extends the formula client so that a formula can find the group identifier of a context node,
 * and the group's options from that identifier.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.formulas.FormulaClient;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IGroupOptions;

/**
 * A formula client that knows the report.
 */
public interface IReportFormulaClient extends FormulaClient
{
    String getGroupIdentifier(IContextNode node) throws CrystalException;

    /**
     * Returns the data model's IGroupOptions imported here, which shadows this package's interface
     * that extends it.
     */
    IGroupOptions getGroupOptions(String groupIdentifier);
}
