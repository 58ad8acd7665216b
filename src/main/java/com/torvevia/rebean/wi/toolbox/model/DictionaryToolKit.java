/*
 * Bundles a workspace, a dictionary and their two contextual services as public mutable fields,
 * which callers set and read directly without any checks.
 */
package com.torvevia.rebean.wi.toolbox.model;

import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;

public class DictionaryToolKit {

	// WorkspaceContextualService
	public WorkspaceContextualService workspaceService;

	public DictionaryContextualService dictionaryService;

	public Workspace workspace;

	public Dictionary dictionary;

}
