/*
 * Computes and caches the key, member and hierarchy flags that DSLParameterHelper needs to shape
 * answer values for a parameter. getProperties looks in a cache by parameter identifier; on a miss
 * fetchProperties opens the parameter's list of values provider, runs the DSLParameterHelper
 * checks, and closes it again. Only BW variable parameters are cached, so other parameters reopen
 * their provider on every call.
 */
package com.dranetor.reports.dsl;

import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.IDSLRuntimeServiceProvider;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.parameter.Parameter;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class DSLParameterPropertyProvider
{
    enum PropertyKey
    {
        isKeyValue, isMemberValue, isHierarchical
    }

    /**
     * Supplies the list of values service and the data provider used to open providers.
     */
    private final IDSLRuntimeServiceProvider serviceProvider;

    // cache the properties for BW variables
    private Map<String, EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean>> propertyFlags = Collections.emptyMap();

    public DSLParameterPropertyProvider(IDSLRuntimeServiceProvider serviceProvider)
    {
        this.serviceProvider = serviceProvider;
    }

    public EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean> getProperties(Parameter parameter)
    {
        // Cache lookups use the parameter identifier, so parameters sharing an identifier share
        // flags.
        EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean> properties = propertyFlags.get(parameter.getIdentifier());

        if (properties == null)
        {
            properties = fetchProperties(parameter);
            if (canCacheProperty(parameter))
            {
                // The shared immutable empty map cannot take entries, so it is replaced by a
                // HashMap on the first entry cached.
                if (propertyFlags.isEmpty())
                {
                    propertyFlags = new HashMap<String, EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean>>();
                }
                propertyFlags.put(parameter.getIdentifier(), properties);
            }
        }
        return properties;
    }

    private EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean> fetchProperties(Parameter parameter)
    {
        EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean> properties = new EnumMap<DSLParameterPropertyProvider.PropertyKey, Boolean>(DSLParameterPropertyProvider.PropertyKey.class);

        LovProvider lovProvider = null;
        // Parameters without a list of values pass a null provider to the checks, which then
        // decide from the parameter alone.
        if (parameter.getAnswerInformation().isWithListOfValues())
        {
            lovProvider = serviceProvider.getLOVService().open(serviceProvider.getDataProvider(), parameter);
        }

        try
        {
            boolean isKeyValue = DSLParameterHelper.isKeyParameter(parameter.getAnswerInformation(), lovProvider);
            boolean isMemberValue = DSLParameterHelper.isMemberParameter(parameter, lovProvider);
            boolean isHierarchical = DSLParameterHelper.isDSLLOVHierarchical(lovProvider, parameter);

            properties.put(DSLParameterPropertyProvider.PropertyKey.isKeyValue, Boolean.valueOf(isKeyValue));
            properties.put(DSLParameterPropertyProvider.PropertyKey.isMemberValue, Boolean.valueOf(isMemberValue));
            properties.put(DSLParameterPropertyProvider.PropertyKey.isHierarchical, Boolean.valueOf(isHierarchical));
        }
        finally
        {
            // The LOV provider opened above is closed here once the flags are computed or a check fails.
            if (lovProvider != null)
            {
                serviceProvider.getLOVService().close(lovProvider);
            }
        }

        return properties;
    }

    private boolean canCacheProperty(Parameter parameter)
    {
        return DSLCommon.isBWVariableParameter(parameter);
    }

}
