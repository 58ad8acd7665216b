package com.sap.sl.sdk.standin;

import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.workspace.Workspace;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for the semantic layer's dictionary service: it gives each workspace's
 * dictionary and removes its links and variables. Links, variables and formulas are parsed and
 * checked by the semantic layer, which is not here, so they cannot be created or changed.
 */
public class StandInDictionaryService implements DictionaryContextualService
{
    public Dictionary getDictionary(Workspace workspace)
    {
        return ((StandInWorkspace) workspace).getDictionary();
    }

    public void removeLink(Workspace workspace, String id)
    {
        Dictionary dictionary = getDictionary(workspace);
        dictionary.getLinks().remove(dictionary.getLinkByID(id));
    }

    public void removeVariable(Workspace workspace, String name)
    {
        Dictionary dictionary = getDictionary(workspace);
        dictionary.getVariables().remove(dictionary.getVariableByName(name));
    }

    public Link createLink(Workspace workspace, String name, List<DPExpression> list)
    {
        throw unavailable();
    }

    public Variable createVariable(Workspace workspace, String name, String definition, ExpressionQualification qualification, DictionaryExpression associatedDimension)
    {
        throw unavailable();
    }

    public void updateLink(Workspace workspace, Link link, String name, String description, List<DPExpression> list)
    {
        throw unavailable();
    }

    public void updateVariable(Workspace workspace, Variable variable, String name, String definition, ExpressionQualification qualification, DictionaryExpression associatedDimension)
    {
        throw unavailable();
    }

    public String createFormula(Workspace workspace, String name)
    {
        throw unavailable();
    }

    public Map<String, Map<String, String>> getFormulaMembers(Workspace workspace, Map<String, List<String>> map)
    {
        return new LinkedHashMap<String, Map<String, String>>();
    }

    private static UnsupportedOperationException unavailable()
    {
        return new UnsupportedOperationException("The semantic layer is not available: dictionary expressions cannot be parsed");
    }
}
