/*
 * The parameter service under the contextual name; it declares no methods of its own.
 */
package com.sap.sl.sdk.parameter.service;

import com.sap.sl.parameter.Parameter;
import com.sap.sl.workspace.Workspace;
import java.util.List;
import com.sap.sl.parameter.service.ParameterService;

public interface ParameterContextualService extends ParameterService
{
}
