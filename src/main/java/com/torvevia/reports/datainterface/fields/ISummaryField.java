/*
 * Pairs a summarized field with the summary operation applied to it.
 */
package com.torvevia.reports.datainterface.fields;

import com.torvevia.reports.datainterface.SummaryOperation;

public interface ISummaryField
{
    IField getSummarizedField();
    SummaryOperation getSummaryOperation();
}
