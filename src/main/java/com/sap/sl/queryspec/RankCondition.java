/*
 * A condition that also carries an analytical function.
 */
package com.sap.sl.queryspec;

public interface RankCondition extends Condition
{
    AnalyticalFunction getAnalyticalFunction();
}
