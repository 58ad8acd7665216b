package com.sap.sl.sdk.standin;

import com.sap.sl.dictionary.CompatibleObjectSet;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for a workspace's dictionary: it holds the data provider expressions (by data
 * provider ID), links and variables of its workspace and looks them up by ID or name. With no data
 * provider in the workspace it is empty.
 */
public class StandInDictionary implements Dictionary, Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<String, List<DPExpression>> expressions = new LinkedHashMap<String, List<DPExpression>>();
    private final List<Link> links = new ArrayList<Link>();
    private final List<Variable> variables = new ArrayList<Variable>();

    public boolean checkCompatibleObjects(List<DictionaryExpression> list)
    {
        throw new UnsupportedOperationException("The semantic layer is not available: compatibility cannot be checked");
    }

    public Map<String, List<CompatibleObjectSet>> getCompatibleObjects()
    {
        return new LinkedHashMap<String, List<CompatibleObjectSet>>();
    }

    public DPExpression getDPExpressionByID(String id)
    {
        for (List<DPExpression> list : expressions.values())
        {
            for (DPExpression expression : list)
            {
                if (id.equals(expression.getID()))
                {
                    return expression;
                }
            }
        }
        return null;
    }

    public DictionaryExpression getDictionaryExpressionByID(String id)
    {
        DictionaryExpression expression = getDPExpressionByID(id);
        if (expression == null)
        {
            expression = getLinkByID(id);
        }
        for (int i = 0; expression == null && i < variables.size(); i++)
        {
            if (id.equals(variables.get(i).getID()))
            {
                expression = variables.get(i);
            }
        }
        return expression;
    }

    public Map<String, List<DPExpression>> getExpressions()
    {
        return expressions;
    }

    public Link getLinkByID(String id)
    {
        for (Link link : links)
        {
            if (id.equals(link.getID()))
            {
                return link;
            }
        }
        return null;
    }

    public List<Link> getLinks()
    {
        return links;
    }

    public Map<String, List<DictionaryExpression>> getStrippedObjects()
    {
        return new LinkedHashMap<String, List<DictionaryExpression>>();
    }

    public Variable getVariableByName(String name)
    {
        for (Variable variable : variables)
        {
            if (name.equals(variable.getName()))
            {
                return variable;
            }
        }
        return null;
    }

    public List<Variable> getVariables()
    {
        return variables;
    }
}
