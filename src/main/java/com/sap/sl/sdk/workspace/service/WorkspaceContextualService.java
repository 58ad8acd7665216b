/*
 * Extends the workspace service with a prepare call for a workspace.
 */
package com.sap.sl.sdk.workspace.service;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.workspace.Workspace;
import java.util.List;
import com.sap.sl.workspace.service.WorkspaceService;

public interface WorkspaceContextualService extends WorkspaceService
{
    /**
     * Takes the workspace to prepare and returns nothing.
     */
    void prepare(Workspace workspace);
}
