/*
 * Picks subsets of a Parameter list by runtime type and returns them in a new list, in input
 * order, leaving the input unchanged. The key-date variant keeps only SapBwVariable entries whose
 * object type is KEY_DATE, and only when className is the given literal or empty. Among those it
 * keeps a variable whose data provider id equals dpId, or every one of them when dpId is empty.
 */
package com.torvevia.rebean.wi.internal;

import com.torvevia.sdk.core.server.internal.markup.xml.impl.Strings;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.SapBwVariable;
import com.sap.sl.parameter.SapBwVariableObjectType;

import java.util.ArrayList;
import java.util.List;

public final class ParametersHelper {
  public static final List<Parameter> filterParameters(final List<Parameter> parameters,
                                                       final Class<? extends Parameter> filterClass) {
    assert parameters != null;
    assert filterClass != null;

    List<Parameter> filteredParameters = new ArrayList<Parameter>();
    for (Parameter parameter : parameters) {
      // isAssignableFrom also matches subclasses, so passing Parameter.class keeps every element.
      if (filterClass.isAssignableFrom(parameter.getClass())) {
        filteredParameters.add(parameter);
      }
    }
    return filteredParameters;
  }

  @SuppressWarnings("deprecation")
  public static final List<Parameter> filterKeyDateParameters(final List<Parameter> parameters, final String dpId,
                                                              final String className) {
    assert parameters != null;

    Class<? extends Parameter> filterClass = SapBwVariable.class;
    List<Parameter> filteredParameters = new ArrayList<Parameter>();
    for (Parameter parameter : parameters) {
      if (filterClass.isAssignableFrom(parameter.getClass())) {
        if (((SapBwVariable)parameter).getSapBwVariableObjectType() == SapBwVariableObjectType.KEY_DATE) {
          if ("wireportserver_classname_for_BW_keydate".equals(className)
                  ||  Strings.isEmpty(className)) {
            // For dpId "DP1", only variables with that id pass; for an empty dpId, variables with
            // ids "DP0" and "DP1" both pass through the else branch.
            if (parameter.getDpId().equals(dpId)) {
              filteredParameters.add(parameter);
            } else if (Strings.isEmpty(dpId)){
              filteredParameters.add(parameter);
            }
          }

        }
      }
    }
    return filteredParameters;
  }

}
