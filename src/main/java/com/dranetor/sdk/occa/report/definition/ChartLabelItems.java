/*
 * A cloneable list of chart label items, each pairing a label with an alias.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Iterator;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class ChartLabelItems extends ClonableList<IChartLabelItem>
{
}
