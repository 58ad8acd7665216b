/*
 * The workspace manager service under the contextual name; it adds nothing.
 */
package com.sap.sl.sdk.workspace.service;

import com.sap.sl.workspace.service.WorkspaceManagerService;

public interface WorkspaceManagerContextualService extends WorkspaceManagerService
{
}
