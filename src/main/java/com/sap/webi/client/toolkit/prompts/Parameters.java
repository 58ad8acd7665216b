/*
 * Both methods walk the same list once and keep its order, so together they partition it: each
 * element lands in exactly one of the two results.
 */
package com.sap.webi.client.toolkit.prompts;

import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the parameters of a data provider into the contexts to choose and the prompts to answer.
 */
public class Parameters
{
    public static List<ContextParameter> getContextParameters(List<Parameter> parameters)
    {
        List<ContextParameter> contexts = new ArrayList<ContextParameter>();
        // A null list fails here with NullPointerException, and an empty list gives an empty
        // result.
        for (Parameter parameter : parameters)
        {
            if (parameter instanceof ContextParameter)
            {
                contexts.add((ContextParameter) parameter);
            }
        }
        return contexts;
    }

    public static List<Parameter> getNonContextParameters(List<Parameter> parameters)
    {
        List<Parameter> prompts = new ArrayList<Parameter>();
        for (Parameter parameter : parameters)
        {
            // instanceof is false for null, so a null element lands here among the prompts.
            if (!(parameter instanceof ContextParameter))
            {
                prompts.add(parameter);
            }
        }
        return prompts;
    }
}
