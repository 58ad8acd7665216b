package com.dranetor.reports.dsl;

import com.dranetor.reports.common.InvalidQueryException;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.Parameter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class creates DSL parameter objects
 */
public class DSLParameterFactory {

    private DSLParameterFactory() {
        // do not delete this constructor
    }

    /**
     * Create DSL parameter objects from DSL Query
     * @param parameters The list of {@link Parameter} 
     * @return The {@link LinkedHashMap} that contains the DSL parameter objects.
     */
    public static LinkedHashMap<String, DSLParameter> createTableParameters(List<Parameter> parameters) {
        // Keyed by parameter identifier in input order. A later parameter with the same identifier
        // replaces the earlier one but keeps its position.
        LinkedHashMap<String, DSLParameter> dslParameters = new LinkedHashMap<String, DSLParameter>();

        
        for (Parameter parameter : parameters) {
            // One context parameter aborts the whole call, so no parameters are returned.
            if (parameter instanceof ContextParameter) {
                // Context parameters are not supported
                throw new InvalidQueryException("JRC00005406", "", DSLEngineResources.getFactory(), "ContextError");
            }
            DSLParameter dslParameter = new DSLParameter(parameter);
            dslParameters.put(dslParameter.getName(), dslParameter);
        }
        return dslParameters;
    }
}
