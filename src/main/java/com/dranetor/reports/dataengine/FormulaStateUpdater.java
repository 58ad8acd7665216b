package com.dranetor.reports.dataengine;

import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.reportdefinition.IDataSource;
import java.util.Map;

/**
 * The formula state updater of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class FormulaStateUpdater
{
    public static void updateFirstPassFormulaState(IDataSource dataSource, Map<FormulaVariable,Object> map)
    {
    }
}
