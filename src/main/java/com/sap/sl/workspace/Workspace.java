/*
 * A workspace is a parameter provider and declares no methods of its own.
 */
package com.sap.sl.workspace;

import com.sap.sl.parameter.ParameterProvider;

public interface Workspace extends ParameterProvider
{
}
