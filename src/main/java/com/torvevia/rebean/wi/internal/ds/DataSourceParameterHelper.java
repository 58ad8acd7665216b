/*
 * Reads a single-valued date answer from a parameter, returning either the default or the previous
 * answer as a date. It returns null when there is no answer information, no answer or no caption
 * field. It throws NotImplementedException for multi-value selection or non-date parameters.
 */
package com.torvevia.rebean.wi.internal.ds;

import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.sap.sl.common.Field;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.parameter.SingleValueAnswer;

public class DataSourceParameterHelper
{
    public static Object getDataSourceParameterValue(Parameter parameter, boolean isDefault)
    {
        AnswerInformation ai = parameter.getAnswerInformation();
        
        if(null == ai)
            return null;
        
        Field captionField = null;
        
        // Check if the Selection type is not Single value
        if (ai.getSelectionType() != SelectionType.SINGLE_VALUE)
        {
            // NOT Implemented
            throw ExceptionBuilder.make(NotImplementedException.class);
        }
        
        // isDefault picks the default answer, otherwise the previous one. The cast relies on the
        // single-value selection check above.
        SingleValueAnswer sva = (SingleValueAnswer) (isDefault?ai.getDefaultAnswer():ai.getPreviousAnswer());
        
        // if returned value is null
        if (null == sva)
            return null;
        
        captionField = sva.getAnswerValue().getCaptionField(); 
        // if value is null
        if (null == captionField)
            return null;
        
        // Check if data type is date
        if (ai.getDataType() != DataType.DATE)
        {
            // NOT Implemented
            throw ExceptionBuilder.make(NotImplementedException.class);
        }
        
        // The date type is checked only after the null checks, so an unanswered non-date parameter
        // returns null instead of throwing.
        return captionField.getDate();
    }
}
