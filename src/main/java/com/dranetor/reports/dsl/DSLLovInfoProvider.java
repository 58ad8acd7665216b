package com.dranetor.reports.dsl;

import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.IDSLRuntimeServiceProvider;
import com.dranetor.reports.dsl.shared.IDSLServiceProvider;
import com.dranetor.sdk.occa.report.data.Values;
import com.sap.sl.lov.LovFactory;
import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovProviderSettings;
import com.sap.sl.lov.impl.LovInfoImpl;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.queryspec.QuerySpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class provides DSL data retrieval and other DSL services simply and
 * consistently for LOV retrieval.
 * 
 * It is created once before the LOV retrieval, and
 * used repeatedly afterward.  The application must be certain
 * that it is still compatible with the answers and query spec,
 * if any of these change.
 *
 */
public class DSLLovInfoProvider {
    private static final Logger logger = Logger.getLogger(DSLLovInfoProvider.class.getName());

    // The LOV is retrieved with respect to a validated QuerySpec, representing the query along with parameter values.
    private final IDSLRuntimeServiceProvider serviceProvider;
    private final DSLParameterPropertyProvider parameterProperties;
    private final QuerySpec validatedQuerySpec;

    // Maps from parameterID to corresponding definitive Answer.
    private final Map<String, Answer> definitiveAnswers;

    // Lazily initialized
    private List<Parameter> neededParameters;

    /**
     * Constructor.
     * @param validatedQuerySpec The spec from which the LOV is generated.
     * @param bwVariables  variables to get value
     * @param serviceProvider  service easy access.
     * @param parameterProperties  access to parameter properties.
     */
    DSLLovInfoProvider(final QuerySpec validatedQuerySpec,
            List<Answer> bwVariables,
            final IDSLRuntimeServiceProvider serviceProvider,
            final DSLParameterPropertyProvider parameterProperties){
        this.serviceProvider = serviceProvider;
        this.validatedQuerySpec = validatedQuerySpec;
        this.parameterProperties = parameterProperties;

        // Only these answers are taken as given for sure;
        // the rest are filled out to get LOVs.
        this.definitiveAnswers = bwVariables.isEmpty() ? Collections.<String, Answer>emptyMap()
                : new HashMap<String,Answer>();
        for (Answer ans : bwVariables) {
            definitiveAnswers.put(ans.getParameterId(), ans);
        }

    }

    /**
     * Factory method.
     * @param query; must exist.
     * @param querySpec; must be validated.
     * @return Newly created object.
     */
    public static DSLLovInfoProvider create(DSLConnection query, final QuerySpec querySpec) {
        IDSLServiceProvider serviceProvider = query.getServiceProvider(querySpec);
        DSLLovInfoProvider result = new DSLLovInfoProvider(querySpec,
                query.getValuesForSAPVariables(),
                serviceProvider,
                query.fetcharameterPropertyProvider());
        // Fetch the needed parameters eagerly.
        result.getNeededParameters();   // ignore the return value
        return result;
    }

    /**
     * Returns the parameters needed by the validated query spec; fetched once and cached.
     * 
     * @return unmodifiable list of the needed parameters.
     */
    private List<Parameter> getNeededParameters() {

        if (neededParameters == null) {
            neededParameters = serviceProvider.getNeededParameters(Collections.<Answer> emptyList(), validatedQuerySpec);
        }
        // Each call returns a new read-only view over the same cached list.
        return Collections.unmodifiableList(neededParameters);
    }

    LovService getLOVService() {
        return serviceProvider.getLOVService();
    }

    /** Search the needed parameters for an element whose ID matches the given id.
     * @param id
     * @return null if not found; otherwise the associated parameter.
     */
    Parameter fetchParameterByID(final String id) {
        // Precondition: parameters with a definitive answer are never looked up here.
        assert !definitiveAnswers.containsKey(id);
        return fetchParameterByID(getNeededParameters(), id);
    }

    /**
     * Open an LovProvider based on a parameter
     * @param parameter
     * @return the opened LovProvider
     */
    LovProvider openLovProviderByParameter(Parameter parameter)    {
        return serviceProvider.getLOVService().open(serviceProvider.getDataProvider(), parameter);
    }

    /**
     * Open an LovProvider based on field ID
     * @param fieldID
     * @return the opened LovProvider
     */
    LovProvider openLovProviderByFieldID(String fieldID) {
        LovProviderSettings providerSettings = LovFactory.eINSTANCE.createLovProviderSettings();
        LovInfo lovInfo = LovFactory.eINSTANCE.createLovInfo();
        ((LovInfoImpl)lovInfo).setSourceID(serviceProvider.getDataSourceHeader().getIdentifier());
        ((LovInfoImpl)lovInfo).setObjectID(fieldID);
        return serviceProvider.getLOVService().open(serviceProvider.getDataProvider(), lovInfo, providerSettings);
    }

    /**
     * Apply the provider's variableValuesMap to the parametersList and provide the
     * resulting answers to the ParameterService, to configure the LovProvider.
     * 
     * @param parameter The parameter requiring the LOV.
     * @param lovProvider In case some are needed.
     * @param variableValuesMap
     */
    void fillParameterValues(final Parameter parameter, final LovProvider lovProvider, final Map<String, Values> variableValuesMap) {
        // Compile all the answers, and share them back with the ParameterService
        List<Answer> answers = new ArrayList<Answer>();
        // Only parameters for which an answer can be made contribute. Without a provider the
        // answers are built but not passed on.
        Set<Parameter> neededParams = getNeededParameters(parameter, lovProvider);

        for (Parameter param : neededParams) {
            Answer answer = getAnswer(param, variableValuesMap);
            if (null != answer) {
                answers.add(answer);
            }
        }

        if (null != lovProvider) {
            serviceProvider.getParameterService().provideAnswers(lovProvider, answers);
        }
    }

    /** Get the parameters on which we must fill answers.  This varies depending on the parameter.
     * If dependency info is disabled for the parameter, these are the other needed parameters with
     * dependency info disabled; otherwise they are the parameters it or the value help depends on.
     * 
     * @param parameter
     * @param lovProvider
     * @return Possibly empty; never null.
     */
    Set<Parameter> getNeededParameters(final Parameter parameter, final LovProvider lovProvider) {

        final Set<Parameter> result = new LinkedHashSet<Parameter>();
        // With dependency info disabled, the result is every other needed parameter that also has
        // it disabled. The parameter itself is excluded by identity.
        if (DSLCommon.isDependencyInfoDisabled(parameter)) {
            for (final Parameter param: getNeededParameters()) {
                if (DSLCommon.isDependencyInfoDisabled(param) && param != parameter) {
                    result.add(param);
                }
            }
        } else {
            addDependentParameters(parameter, lovProvider, result);
        }
        return result;
    }

    /**
     * Add all parameters on which the given one depends, directly or indirectly.  If the parameter
     * is not given, all parameters on which the value help depends are added.
     * 
     * @param parameter
     *            Could be null.
     * @param lovProvider
     *            Could be null.
     * @param parametersList
     *            The set to add the parameters to.
     */
    void addDependentParameters(final Parameter parameter, final LovProvider lovProvider, final Set<Parameter> parametersList) {
        // Work both for parameters (with additional dependencies) and for fields (with filters defined in value help)
        Collection<Parameter> parameters;

        // With neither a parameter nor a provider there is nothing to follow, so the set is left
        // unchanged.
        if( null== parameter && null== lovProvider){
            return;
        }else if (null == parameter) {
            // With no parameter, the roots are the parameters the value help of the provider
            // needs.
            parameters = serviceProvider.getParameterService().getNeededParameters(lovProvider);
        } else {
            // Additional dependencies for this parameter
            parameters = parameter.getDependencies();
        }

        for (Parameter param: parameters) {
            // Skip a parameter depending on itself
            if (null== parameter || !param.getIdentifier().equals(parameter.getIdentifier())) { 
                // Look for further dependencies
                if (parametersList.add(param)) {
                    addDependentParameters(param, null, parametersList);
                }
            }else{
                assert false : "parameter is dependent on itself!!";
            }
        }
    }

    /** Make an answer for the given parameter from the variable values.
     * @param parameter  The parameter for which we are trying to make answers; not null.
     * @param variableValuesMap 
     * @return the answer; null if none.
     */
    private Answer getAnswer(final Parameter parameter, final Map<String, Values> variableValuesMap) {
        return DSLParameterHelper.makeOneAnswerFromVariableValues(parameter, variableValuesMap,
                        parameterProperties, definitiveAnswers);

    }

    /** Search the parameter list for an element whose ID matches the given id.
     * @return null if not found; otherwise the associated parameter
     */
    private static Parameter fetchParameterByID(List<Parameter> neededParams, final String id) {
        for (Parameter parameter: neededParams) {
            // id must not be null. A miss is logged as an error and returns null.
            if (id.equals(parameter.getIdentifier())) {
                return parameter;
            }
        }
        logger.error("Failed to fetch parameter with ID '"+ id + "'");
        return null;
    }

    /** Return true if and only if the given spec is the same as the one that constructed
     * this object, and the parameter answers are identical to the ones for which this
     * object can be used.
     * @param newAnswersList
     * @return true if this object can be used for the given answers and spec.
     */
    public boolean isCompatible(final List<Answer> newAnswersList, final QuerySpec newQuerySpec) {
        // Specs are compared by identity, so an equal but distinct spec counts as incompatible.
        if (newQuerySpec != validatedQuerySpec) {
            return false;
        }
        // We must have precisely the same definitive answers.
        if (newAnswersList.size() != definitiveAnswers.size()) {
            return false;
        }
        for (Answer newAnswer: newAnswersList) {
            Answer oldAnswer = definitiveAnswers.get(newAnswer.getParameterId());
            if (oldAnswer != newAnswer) {
                return false;
            }
        }
        return true;
    }
}
