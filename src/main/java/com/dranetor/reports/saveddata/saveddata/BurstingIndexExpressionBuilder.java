package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.processingplan.BurstingIndexExpressionBuilderBase;
import java.util.List;

/**
 * The bursting index expression builder of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class BurstingIndexExpressionBuilder
{
    public static BurstingIndexExpressionBuilder newBuilder(DataView dataView, ISavedData savedData, boolean flag)
    {
        return null;
    }

    public List updateFilterUsingBurstingIndex()
    {
        return null;
    }

    public BurstingIndexExpressionBuilderBase.EvaluateSelectionType getEvaluateSelectionType()
    {
        return null;
    }
}
