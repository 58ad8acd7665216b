package com.sap.sl.queryexecutionplan;

import java.util.List;

public interface OperatorNode
{
    List getChildren();
    OperatorType getOperatorType();
}
