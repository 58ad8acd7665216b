package com.dranetor.reports.formatter.formatter.objectformatter;

import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;

/**
 * The formatted grid object state of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedGridObjectState extends FormattedObjectState
{
    private GlobalFormulaState initFormulaState;

    public boolean isStartOfGrid()
    {
        return false;
    }

    public int getStartRow()
    {
        return 0;
    }

    public int getStartColumn()
    {
        return 0;
    }

    public int columnLabelStartColumn;

    public void setInitFormulaState(GlobalFormulaState globalFormulaState)
    {
        this.initFormulaState = globalFormulaState;
    }

    public GlobalFormulaState getInitFormulaState()
    {
        return initFormulaState;
    }
}
