package com.dranetor.reports.common;

import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

/**
 * An object that depends on another and hears of its changes.
 */
public interface IDependeeChangedListener
{
    void dependeeChanged(Object dependee, ChangeType changeType, Object changeInfo);

    default FormulaFieldBase getGroupNameFormula()
    {
        return null;
    }
}
