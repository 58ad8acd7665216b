/*
 * A concrete workspace class whose body declares no fields or methods.
 */
package com.sap.sl.workspace.impl;

import com.sap.sl.workspace.Workspace;

public class WorkspaceImpl implements Workspace
{
}
