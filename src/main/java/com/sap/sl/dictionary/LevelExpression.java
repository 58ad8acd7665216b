/*
 * A data provider expression for one level of a hierarchy, adding no members.
 */
package com.sap.sl.dictionary;

public interface LevelExpression extends DPExpression
{
}
