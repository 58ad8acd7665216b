package com.dranetor.reports.dataengine;

import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.reportdefinition.DPOMCollection;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;

/**
 * The processing plan builder of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public abstract class ProcessingPlanBuilder
{
    public static ContextDefinition createContextDefinition(int value, DPOMCollection dPOMCollection, FormulaService formulaService, ContextProcessingOptions contextProcessingOptions, DataReceiverFactoryCollection dataReceiverFactoryCollection, ContextDefinition contextDefinition, RDPQuery rDPQuery)
    {
        return null;
    }
}
