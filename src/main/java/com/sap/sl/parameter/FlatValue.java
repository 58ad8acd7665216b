/*
 * An answer value with no path; adds nothing to AnswerValue.
 */
package com.sap.sl.parameter;

public interface FlatValue extends AnswerValue
{
}
