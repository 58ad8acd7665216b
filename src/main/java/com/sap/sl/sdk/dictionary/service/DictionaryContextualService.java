/*
 * Adds two calls to the dictionary service: creating a named formula in a workspace, and looking
 * up formula members.
 */
package com.sap.sl.sdk.dictionary.service;

import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.workspace.Workspace;
import java.util.List;
import java.util.Map;
import com.sap.sl.dictionary.service.DictionaryService;

public interface DictionaryContextualService extends DictionaryService
{
    String createFormula(Workspace workspace, String name);
    /**
     * The members come back as nested string maps, keyed from a map of string lists.
     */
    Map<String, Map<String, String>> getFormulaMembers(Workspace workspace, Map<String,List<String>> map);
}
