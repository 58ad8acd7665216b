package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.LevelSetExpression;
import com.sap.sl.queryspec.SetExpression;

public class SetExpressionFactory
{
    public static LevelSetExpression createLevelMembers(String name) { return null; }
    public static SetExpression createNamedSet(String name) { return null; }
}
