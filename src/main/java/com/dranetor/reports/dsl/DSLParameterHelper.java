/*
 * Turns report parameter values into answers for data provider parameters and hands them to the
 * parameter service. setParameterValuesForDataProvider fetches the needed parameters and calls
 * makeAnswersFromVariableValues, which builds one answer per parameter through
 * makeOneAnswerFromVariableValues. New answers are shaped by makeAnswerFromParameterValues, using
 * the key, member and hierarchy flags from DSLParameterPropertyProvider to pick single, multi or
 * interval form and flat or hierarchical values. The static is* checks at the end are the ones the
 * property provider calls to compute those flags from a parameter and its list of values provider.
 */
package com.dranetor.reports.dsl;

import com.torvevia.dsl.services.lov.impl.BusinessObjectLovProvider;
import com.torvevia.dsl.services.lov.impl.CascadingLovProvider;
import com.torvevia.mds.universe.business.BusinessObject;
import com.torvevia.mds.universe.business.CalculatedMember;
import com.torvevia.mds.universe.business.Hierarchy;
import com.torvevia.mds.universe.business.Level;
import com.torvevia.mds.universe.namedsets.NamedSet;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.IParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.Values;
import com.sap.sl.common.Field;
import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.ComplexAnswer;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.FlatValue;
import com.sap.sl.parameter.HierarchicalValue;
import com.sap.sl.parameter.IntervalAnswer;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterFactory;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.parameter.SkippedAnswer;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryexecutionplan.util.ParameterAnswerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class is used to set discrete values on DSL data provider parameters.
 */
public class DSLParameterHelper
{
    private static final Logger logger = Logger.getLogger(DSLParameterHelper.class);

    /**
     * Only static methods are offered, so no instance is ever created.
     */
    private DSLParameterHelper()
    {
    }

    /**
     * It sets the discrete values handled over a parameter to the DataProvider parameter.
     * @param dataprovider The DataProvider
     * @param parameterService The ParameterService required to obtain the parameters
     * @param valuesMap Map with DSL Parameter ID as key and array of values as object.
     * @param dslParameterPropertyProvider Provides the key, member and hierarchy properties of the parameters
     * @param existingAnswers Answers already given for some of the parameters.
     */
    public static void setParameterValuesForDataProvider(DataProvider dataProvider, ParameterService parameterService, Map<String, Values> valuesMap, DSLParameterPropertyProvider dslParameterPropertyProvider, List<Answer> existingAnswers)
    {
        // Only the parameters the data provider still needs are answered; the assertion, checked
        // only when assertions are enabled, expects no more values than such parameters.
        List availableParameters = parameterService.getNeededParameters(dataProvider);
        assert ((valuesMap.size() <= availableParameters.size())) : "More parameter values were provided than expected";

        List<Answer> answers = makeAnswersFromVariableValues(availableParameters, valuesMap, dslParameterPropertyProvider, existingAnswers);

        // Parameters that got no answer (required ones with no value) are left out of the list
        // passed here.
        parameterService.provideAnswers(dataProvider, answers);
    }

    /**
     * This method takes the available DSL parameters and corresponding values
     * and produces DSL Answers. An existing answer for a parameter takes precedence over its values.
     */
    public static List<Answer> makeAnswersFromVariableValues(Collection<Parameter> parameters, Map<String, Values> valuesMap, DSLParameterPropertyProvider dslParameterPropertyProvider, List<Answer> existingAnswers)
    {
        // An immutable empty map is enough when there are no existing answers, since the loop
        // below then never puts into it.
        Map<String, Answer> existingAnswersMap = (existingAnswers.isEmpty() ? Collections.<String, Answer> emptyMap() : new HashMap<String, Answer>());
        for (Answer existingAnswer : existingAnswers)
        {
            // If two existing answers share a parameter id, the later one in the list wins.
            existingAnswersMap.put(existingAnswer.getParameterId(), existingAnswer);
        }

        List<Answer> answers = new ArrayList<Answer>();
        for (Parameter parameter : parameters)
        {
            Answer answer = makeOneAnswerFromVariableValues(parameter, valuesMap, dslParameterPropertyProvider, existingAnswersMap);
            // A null answer means a required parameter had no usable value, so it is dropped
            // instead of added.
            if (answer != null)
            {
                answers.add(answer);
            }
        }
        return answers;
    }

    /**
     * Picks the answer by precedence: an existing answer, then a value from the map, then a
     * skipped answer for an optional parameter, else null for a required parameter with nothing
     * supplied.
     */
    static Answer makeOneAnswerFromVariableValues(Parameter parameter, Map<String, Values> map, DSLParameterPropertyProvider dslParameterPropertyProvider, Map<String, Answer> existingAnswersMap)
    {
        // Null maps are treated as empty so the lookups below need no null checks.
        if (map == null)
        {
            map = Collections.emptyMap();
        }
        if (existingAnswersMap == null)
        {
            existingAnswersMap = Collections.emptyMap();
        }
        Answer dslAnswer = null;

        String dslKey = parameter.getIdentifier();

        Answer existingAnswer = existingAnswersMap.get(dslKey);

        if (existingAnswer != null)
        {
            dslAnswer = existingAnswer;
        }
        else if (map.containsKey(dslKey))
        {
            Values values = map.get(dslKey);
            assert (values != null) : "Required DSL parameter " + parameter.getIdentifier() + " was supplied a null value";

            dslAnswer = makeAnswerFromParameterValues(values, parameter, dslParameterPropertyProvider);
        }
        else
        {
            // A required parameter with neither an existing answer nor a value falls through and
            // yields null.
            if (parameter.isOptional())
            {
                SkippedAnswer skipAns = ParameterAnswerFactory.createSkippedAnswer(parameter);
                if (logger.isDebugEnabled())
                {
                    logger.debug("Created DSL Skipped Answer for parameter - Parameter dslParameter=" + parameter.getIdentifier() + ", answer=" + skipAns);
                }
                dslAnswer = skipAns;
            }
        }

        return dslAnswer;
    }

    /**
     * Builds a non-definitive answer whose form follows the type the factory creates for the
     * parameter; unusable input gives a skipped answer for optional parameters or null for
     * required ones.
     */
    public static Answer makeAnswerFromParameterValues(Values values, Parameter parameter, DSLParameterPropertyProvider dslParameterPropertyProvider)
    {
        if (parameter == null)
        {
            return null;
        }
        // An empty list or a null first value counts as no value supplied.
        if ((values == null) || (values.isEmpty()) || (values.get(0) == null))
        {
            return parameter.isOptional() ? ParameterAnswerFactory.createSkippedAnswer(parameter) : null;
        }

        EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean> properties = dslParameterPropertyProvider.getProperties(parameter);
        // These unboxings rely on getProperties filling all three keys, which fetchProperties does
        // for every parameter.
        boolean isKeyValue = properties.get(DSLParameterPropertyProvider.PropertyKey.isKeyValue);
        boolean isMemberValue = properties.get(DSLParameterPropertyProvider.PropertyKey.isMemberValue);
        boolean isFlat = !properties.get(DSLParameterPropertyProvider.PropertyKey.isHierarchical);

        Answer answer = ParameterAnswerFactory.createAnswer(parameter);
        answer.setDefinitive(false);

        if (answer instanceof ComplexAnswer)
        {
            // A complex answer is swapped for an empty interval answer so it takes the interval
            // branch below, where the returned answer is built afresh by the factory.
            Answer intervalAnswer = ParameterFactory.eINSTANCE.createIntervalAnswer();
            intervalAnswer.setParameterId(answer.getParameterId());
            intervalAnswer.setDefinitive(answer.isDefinitive());
            answer = intervalAnswer;
        }

        if (answer instanceof SingleValueAnswer)
        {
            SingleValueAnswer singleAnswer = (SingleValueAnswer) answer;
            // A single-value answer uses only the first value, and it must be a
            // ParameterFieldDiscreteValue instance.
            if (!(values.get(0) instanceof ParameterFieldDiscreteValue))
            {
                return null;
            }

            if (((ParameterFieldDiscreteValue) values.get(0)).getValue() == null)
            {
                return parameter.isOptional() ? ParameterAnswerFactory.createSkippedAnswer(parameter) : null;
            }

            AnswerValue answerValue = createAnswerValueFromDiscreteValue((IParameterFieldDiscreteValue) values.get(0), isKeyValue, isMemberValue, isFlat);
            singleAnswer.setAnswerValue(answerValue);
            singleAnswer.setValueObjectType(answerValue.getValueObjectType());
            return singleAnswer;
        }
        else if (answer instanceof MultiValueAnswer)
        {
            MultiValueAnswer multiAnswer = (MultiValueAnswer) answer;
            // Every value must be discrete; one value of another kind makes the whole answer null.
            for (int i = 0; i < values.size(); i++)
            {
                if (!(values.get(i) instanceof IParameterFieldDiscreteValue))
                {
                    return null;
                }
                AnswerValue answerValue = createAnswerValueFromDiscreteValue((IParameterFieldDiscreteValue) values.get(i), isKeyValue, isMemberValue, isFlat);
                if (answerValue != null)
                {
                    multiAnswer.getAnswerValues().add(answerValue);
                    // The answer takes the value object type of the last value added.
                    multiAnswer.setValueObjectType(answerValue.getValueObjectType());
                }
            }
            return multiAnswer;
        }
        else if (answer instanceof IntervalAnswer)
        {
            // Only the first value is read, as a range; its bounds become the interval's begin and
            // end.
            if (!(values.get(0) instanceof IParameterFieldRangeValue))
            {
                return null;
            }
            IParameterFieldRangeValue rangeValue = (IParameterFieldRangeValue) values.get(0);
            // Passed as the flatness flag, so both interval bounds are flat values.
            boolean isFromRanges = true;
            Answer rangeAnswer;
            Object beginValue = rangeValue.getBeginValue();
            Object displayBeginValue = rangeValue.getDisplayBeginValue();
            Object endValue = rangeValue.getEndValue();
            Object displayEndValue = rangeValue.getDisplayEndValue();
            // A missing display value falls back to the raw bound, e.g. begin 10 with no display
            // gives key 10 and value 10 when key values are used.
            rangeAnswer = ParameterAnswerFactory.createIntervalAnswer(parameter, createAnswerValue(beginValue, (displayBeginValue != null) ? displayBeginValue : beginValue, isKeyValue, isFromRanges), createAnswerValue(endValue, (displayEndValue != null) ? displayEndValue : endValue, isKeyValue, isFromRanges));
            return rangeAnswer;
        }
        else
        {
            assert (false) : "unexpected instanceof Answer encountered";
            return null;
        }

    }

    /**
     * Builds a flat or hierarchical answer value from a discrete value, then appends each ancestor
     * as a flat value to the hierarchical value's path.
     */
    public static AnswerValue createAnswerValueFromDiscreteValue(IParameterFieldDiscreteValue parameterDiscreteValue, boolean isKeyValue, boolean isMemberValue, boolean isFlat)
    {
        if (parameterDiscreteValue == null)
        {
            return null;
        }

        Object answerValue = parameterDiscreteValue.getValue();
        Object displayValue;
        // Member parameters show the display value; others show the description.
        if (isMemberValue)
        {
            displayValue = parameterDiscreteValue.getDisplayValue();
        }
        else
        {
            displayValue = parameterDiscreteValue.getDescription();
        }
        AnswerValue hierarchicalValue = createAnswerValue(answerValue, displayValue, isKeyValue, isFlat);
        for (IParameterFieldDiscreteValue nextParentNode : parameterDiscreteValue.getAncestors())
        {
            // Ancestors are only expected on hierarchical values, since the cast below needs a
            // HierarchicalValue.
            assert !isFlat : "A flat IParameterFieldDiscreteValue should not have ancestors";
            ((HierarchicalValue) hierarchicalValue).getValuePath().add((FlatValue) createAnswerValueFromDiscreteValue(nextParentNode, isKeyValue, isMemberValue, true));
        }
        return hierarchicalValue;
    }

    /**
     * With key values, the raw value becomes the key field and the display value the value field,
     * e.g. value "DE" and display "Germany" give key DE and value Germany; without them only the
     * raw value is kept and the key stays null.
     */
    static AnswerValue createAnswerValue(Object value, Object displayValue, boolean isKeyValue, boolean isFlatValue)
    {
        Field answerKey = null;
        Field answerValue = null;
        if (isKeyValue)
        {
            answerKey = createField(value);
            answerValue = createField(displayValue);
        }
        else
        {
            answerValue = createField(value);
        }
        return isFlatValue ? ParameterAnswerFactory.createFlatValue(answerValue, answerKey) : ParameterAnswerFactory.createHierarchicalValue(answerValue, answerKey);
    }

    /**
     * Booleans are stored as the integers 1 and 0.
     */
    private static Field createField(Object value)
    {
        Object fieldValue = value;
        if (value instanceof Boolean)
        {
            // For example Boolean.TRUE becomes the Integer 1 and Boolean.FALSE becomes 0; other
            // values pass through unchanged.
            fieldValue = ((((Boolean) value).booleanValue()) ? Integer.valueOf(1) : Integer.valueOf(0));
        }
        return CommonFactory.createField(fieldValue);
    }

    /**
     * A member parameter must first be a key parameter, then is judged by the kind of list of
     * values provider it has.
     */
    public static boolean isMemberParameter(Parameter parameter, LovProvider lovProvider)
    {
        if (!isKeyParameter(parameter.getAnswerInformation(), lovProvider))
        {
            return false;
        }

        // For a business object list, a MEMBER data type or a hierarchy, level, named set or
        // calculated member object marks a member parameter.
        if (lovProvider instanceof BusinessObjectLovProvider)
        {
            if (parameter.getAnswerInformation().getDataType() == DataType.MEMBER)
            {
                return true;
            }

            BusinessObject businessObject = ((BusinessObjectLovProvider) lovProvider).getBusinessObject();

            if (businessObject instanceof Hierarchy || businessObject instanceof Level || businessObject instanceof NamedSet || businessObject instanceof CalculatedMember)
            {
                return true;
            }

            return false;
        }
        else if (lovProvider instanceof CascadingLovProvider)
        {
            // Cascading lists never mark a member parameter.
            return false;
        }

        // With any other provider, or none, a TEXT or MEMBER key type decides.
        if (parameter.getAnswerInformation().getKeyType() == DataType.TEXT || parameter.getAnswerInformation().getKeyType() == DataType.MEMBER)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Both the parameter and, when present, its list of values must use key values; with a null
     * provider only the parameter decides.
     */
    public static boolean isKeyParameter(AnswerInformation answerInformation, LovProvider lovProvider)
    {
        if (!answerInformation.isWithKeyValues())
        {
            return false;
        }
        if ((lovProvider != null) && (!lovProvider.getLovProperties().isWithKeyValues()))
        {
            return false;
        }
        return true;
    }

    public static boolean isDSLLOVHierarchical(LovProvider lovProvider, Parameter dslParam)
    {
        // Without a provider the result is false, even for a BW variable parameter.
        if (lovProvider == null)
        {
            return false;
        }
        return DSLCommon.isBWVariableParameter(dslParam) || lovProvider.getLovProperties().isHierarchical();
    }
}
