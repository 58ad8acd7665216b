package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.LevelSetExpression;
import com.sap.sl.queryspec.SetExpression;
import com.sap.sl.queryspec.impl.LevelSetExpressionImpl;
import com.sap.sl.queryspec.impl.NamedSetSetExpressionImpl;

/**
 * Creates the set expressions of member selections.
 */
public class SetExpressionFactory
{
    /**
     * The members of the level.
     */
    public static LevelSetExpression createLevelMembers(String levelIdentifier)
    {
        LevelSetExpressionImpl expression = new LevelSetExpressionImpl();
        expression.setLevelIdentifier(levelIdentifier);
        return expression;
    }

    /**
     * The members of the named set.
     */
    public static SetExpression createNamedSet(String namedSetIdentifier)
    {
        NamedSetSetExpressionImpl expression = new NamedSetSetExpressionImpl();
        expression.setNamedSetIdentifier(namedSetIdentifier);
        return expression;
    }
}
