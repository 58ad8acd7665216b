package com.dranetor.reports.dsl;

import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import java.util.List;

/**
 * The dslanswer converter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLAnswerConverter
{
    public static String answersToString(List<Answer> list)
    {
        return null;
    }

    public static List<Answer> stringToAnswers(String text)
    {
        return null;
    }

    public static List<Answer> variableToAnswers(List<Parameter> list)
    {
        return null;
    }
}
