package com.sap.sl.sdk.standin;

import com.sap.sl.dictionary.CompatibleObjectSet;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.DrillScopeObject;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.ResultObject;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for a workspace's dictionary: it holds the data provider expressions (by data
 * provider ID), links and variables of its workspace and looks them up by ID or name. A data provider's
 * expressions are the result and scope objects of its query, as its universe describes them. With no data
 * provider in the workspace it is empty.
 */
public class StandInDictionary implements Dictionary, Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<String, List<DPExpression>> expressions = new LinkedHashMap<String, List<DPExpression>>();
    private final List<Link> links = new ArrayList<Link>();
    private final List<Variable> variables = new ArrayList<Variable>();

    /**
     * Puts the result objects of the data provider's queries, then the objects of their scope of analysis, in the
     * dictionary, in their order, each once.
     * @throws IllegalArgumentException when a result object is not an object of the data provider's universe
     */
    void update(StandInDataProvider dataProvider, QuerySpec querySpec)
    {
        Map<String, DPExpression> found = new LinkedHashMap<String, DPExpression>();
        for (BOQuery query : querySpec.getQueries())
        {
            List<String> identifiers = new ArrayList<String>();
            for (ResultObject resultObject : query.getResultObjects())
            {
                identifiers.add(resultObject.getIdentifier());
            }
            for (DrillScopeObject scopeObject : query.getDrillScopeObjects())
            {
                identifiers.add(scopeObject.getIdentifier());
            }
            for (String identifier : identifiers)
            {
                StandInUniverse.UniverseObject object = dataProvider.universe.objects.get(identifier);
                if (object == null)
                {
                    throw new IllegalArgumentException("No object " + identifier + " in the universe " //$NON-NLS-1$ //$NON-NLS-2$
                            + dataProvider.universe.name);
                }
                if (!found.containsKey(object.id))
                {
                    found.put(object.id, StandInExpression.of(dataProvider.getID(), object));
                }
            }
        }
        expressions.put(dataProvider.getID(), new ArrayList<DPExpression>(found.values()));
    }

    public boolean checkCompatibleObjects(List<DictionaryExpression> list)
    {
        throw new UnsupportedOperationException("The semantic layer is not available: compatibility cannot be checked");
    }

    /**
     * @return by data provider id, its objects as one set: the objects of one data provider's query go together
     */
    public Map<String, List<CompatibleObjectSet>> getCompatibleObjects()
    {
        Map<String, List<CompatibleObjectSet>> sets = new LinkedHashMap<String, List<CompatibleObjectSet>>();
        for (Map.Entry<String, List<DPExpression>> e : expressions.entrySet())
        {
            final List<DictionaryExpression> objects = new ArrayList<DictionaryExpression>(e.getValue());
            List<CompatibleObjectSet> set = new ArrayList<CompatibleObjectSet>();
            set.add(new CompatibleObjectSet()
            {
                public List<DictionaryExpression> getCompatibleObjects()
                {
                    return objects;
                }
            });
            sets.put(e.getKey(), set);
        }
        return sets;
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
