/*
 * Builds answers for query parameters and the flat or hierarchical values they hold. Each answer
 * builder creates an impl object and passes it through init, which copies the parameter's
 * identifier and, when answer information exists, its data type. Only createAnswer reads the
 * selection type; the other builders make their fixed kind regardless of what the parameter
 * expects. The typed overloads forward to the Parameter versions.
 */
package com.sap.sl.queryexecutionplan.util;

import com.sap.sl.common.Field;
import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.FlatValue;
import com.sap.sl.parameter.HierarchicalValue;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.PromptParameter;
import com.sap.sl.parameter.SapBwVariable;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.parameter.SkippedAnswer;
import com.sap.sl.parameter.impl.AnswerImpl;
import com.sap.sl.parameter.impl.ComplexAnswerImpl;
import com.sap.sl.parameter.impl.FlatValueImpl;
import com.sap.sl.parameter.impl.HierarchicalValueImpl;
import com.sap.sl.parameter.impl.IntervalAnswerImpl;
import com.sap.sl.parameter.impl.MultiValueAnswerImpl;
import com.sap.sl.parameter.impl.SingleValueAnswerImpl;
import com.sap.sl.parameter.impl.SkippedAnswerImpl;
import java.util.Date;

/**
 * Creates the answers that are given to the parameters of a query: each answer names the
 * parameter it answers and takes the parameter's data type.
 */
public class ParameterAnswerFactory
{
    /**
     * Adds a value with the given caption and key (none when the key is null).
     */
    public static void addValue(MultiValueAnswer multiValueAnswer, String caption, String key)
    {
        // The caption always goes through CommonFactory.createField, even when null; only a null
        // key skips it, leaving the new flat value without a key field.
        multiValueAnswer.getAnswerValues().add(createFlatValue(CommonFactory.createField(caption),
            key == null ? null : CommonFactory.createField(key)));
    }

    /**
     * Appends the fields as given, null included, even if an equal value is already listed.
     */
    public static void addValue(MultiValueAnswer multiValueAnswer, Field captionField, Field keyField)
    {
        multiValueAnswer.getAnswerValues().add(createFlatValue(captionField, keyField));
    }

    /**
     * An empty answer of the kind that the parameter's selection type asks for: one value, a
     * list, an interval, a complex selection, or none.
     */
    public static Answer createAnswer(Parameter parameter)
    {
        AnswerInformation info = parameter.getAnswerInformation();
        // A parameter without answer information counts as having no selection type and so gets a
        // single-value answer.
        SelectionType selectionType = info == null ? null : info.getSelectionType();
        AnswerImpl answer;
        // SINGLE_VALUE has no branch of its own: it and a null selection type both reach the final
        // else.
        if (selectionType == SelectionType.MULTI_VALUE)
        {
            answer = new MultiValueAnswerImpl();
        }
        else if (selectionType == SelectionType.INTERVAL)
        {
            answer = new IntervalAnswerImpl();
        }
        else if (selectionType == SelectionType.COMPLEX)
        {
            answer = new ComplexAnswerImpl();
        }
        else if (selectionType == SelectionType.SKIPPED)
        {
            answer = new SkippedAnswerImpl();
        }
        else
        {
            // The answer's value stays null until setAnswerValue is called.
            answer = new SingleValueAnswerImpl();
        }
        return init(answer, parameter);
    }

    public static FlatValue createFlatValue(Field captionField, Field keyField)
    {
        return new FlatValueImpl(captionField, keyField);
    }

    public static HierarchicalValue createHierarchicalValue(Field captionField, Field keyField)
    {
        return new HierarchicalValueImpl(captionField, keyField);
    }

    public static Answer createIntervalAnswer(Parameter parameter, AnswerValue lowValue, AnswerValue highValue)
    {
        IntervalAnswerImpl answer = init(new IntervalAnswerImpl(), parameter);
        // The bounds are stored as given; neither null bounds nor their order is checked.
        answer.setLowValue(lowValue);
        answer.setHighValue(highValue);
        return answer;
    }

    public static MultiValueAnswer createMultiAnswer(Parameter parameter)
    {
        return init(new MultiValueAnswerImpl(), parameter);
    }

    public static MultiValueAnswer createMultiAnswer(ContextParameter contextParameter)
    {
        // The cast selects the Parameter overload; without it the call would resolve to this same
        // method and recurse until the stack overflows, which is also why the other typed
        // overloads cast.
        return createMultiAnswer((Parameter) contextParameter);
    }

    public static MultiValueAnswer createMultiAnswer(PromptParameter promptParameter)
    {
        return createMultiAnswer((Parameter) promptParameter);
    }

    /**
     * An answer whose one value is the date.
     */
    public static SingleValueAnswer createSingleAnswer(Parameter parameter, Date date)
    {
        // The date becomes the caption field and the key field is null, so the single value
        // carries the date with no key.
        return createSingleAnswer(parameter, CommonFactory.createField(date), null);
    }

    public static SingleValueAnswer createSingleAnswer(SapBwVariable sapBwVariable, Date date)
    {
        return createSingleAnswer((Parameter) sapBwVariable, date);
    }

    public static SingleValueAnswer createSingleAnswer(ContextParameter contextParameter, String caption, String key)
    {
        // ContextParameter is not a PromptParameter, so this resolves to the Parameter overload
        // with Field arguments; a null key leaves the value keyless.
        return createSingleAnswer(contextParameter, CommonFactory.createField(caption),
            key == null ? null : CommonFactory.createField(key));
    }

    public static SingleValueAnswer createSingleAnswer(PromptParameter promptParameter, Field captionField, Field keyField)
    {
        return createSingleAnswer((Parameter) promptParameter, captionField, keyField);
    }

    public static SingleValueAnswer createSingleAnswer(Parameter parameter, Field captionField, Field keyField)
    {
        // Every createSingleAnswer overload ends here, so each single answer built here starts
        // with a new flat value.
        SingleValueAnswerImpl answer = init(new SingleValueAnswerImpl(), parameter);
        answer.setAnswerValue(createFlatValue(captionField, keyField));
        return answer;
    }

    /**
     * Neither the selection type nor isOptional is consulted; the answer is skipped regardless.
     */
    public static SkippedAnswer createSkippedAnswer(Parameter parameter)
    {
        return init(new SkippedAnswerImpl(), parameter);
    }

    public static SkippedAnswer createSkippedAnswer(PromptParameter promptParameter)
    {
        return createSkippedAnswer((Parameter) promptParameter);
    }

    /**
     * Generic so each builder gets its own impl type back and can call its setters without a cast.
     */
    private static <A extends AnswerImpl> A init(A answer, Parameter parameter)
    {
        // A null parameter throws NullPointerException here, or earlier in createAnswer.
        answer.setParameterId(parameter.getIdentifier());
        AnswerInformation info = parameter.getAnswerInformation();
        // Without answer information the data type stays null, though the parameter identifier is
        // still set.
        if (info != null)
        {
            answer.setDataType(info.getDataType());
        }
        return answer;
    }
}
