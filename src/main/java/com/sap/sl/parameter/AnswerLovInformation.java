/*
 * Gives the list-of-values properties behind an expected answer.
 */
package com.sap.sl.parameter;

import com.sap.sl.lov.LovProperties;

public interface AnswerLovInformation
{
    LovProperties getLovProperties();
}
