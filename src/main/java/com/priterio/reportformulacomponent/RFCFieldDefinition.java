package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.EvaluationType;

/**
 * A report field as the report formula component sees it when it compiles a formula that uses it.
 */
public interface RFCFieldDefinition
{
    EvaluationType getEvaluationType();

    boolean isPrintTimeField();

    boolean checkForCircularDependency();
}
