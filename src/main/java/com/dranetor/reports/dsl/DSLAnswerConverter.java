package com.dranetor.reports.dsl;

import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import java.util.List;

/**
 * The dslanswer converter of the report engine.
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
