package com.sap.sl.queryspec.util;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.BOReqConditionPart;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.SetExpression;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Operations on query specifications: copying their objects, and changing the condition trees
 * of their queries. A query holds its condition nodes; the tree of its condition part joins
 * them.
 */
public class QuerySpecHelper
{
    /**
     * A copy of a query specification object with all that it contains; the object must be a
     * model (EMF) object.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T object)
    {
        return object == null ? null : (T) EcoreUtil.copy((EObject) object);
    }

    /**
     * Adds the node to the children of the operator node, at the index or, for a negative
     * index, last; a node that no query holds yet becomes a condition of the operator node's
     * query.
     */
    public static void insertChild(ConditionOperatorNode parent, ConditionDataNode child, int index)
    {
        if (child.eContainer() == null)
        {
            ((BOQuery) parent.eContainer()).getConditions().add(child);
        }
        if (index < 0)
        {
            parent.getChildren().add(child);
        }
        else
        {
            parent.getChildren().add(index, child);
        }
    }

    /**
     * Checks the set expression against the model: it must have the values that its class
     * requires.
     *
     * @throws IllegalArgumentException where it does not
     */
    public static void validate(SetExpression setExpression)
    {
        Diagnostic diagnostic = Diagnostician.INSTANCE.validate(setExpression);
        if (diagnostic.getSeverity() == Diagnostic.ERROR)
        {
            throw new IllegalArgumentException(diagnostic.getMessage());
        }
    }

    /**
     * Plain stand-in: a query specification is checked against its data source by the semantic
     * layer's data provider service, which is not here; the specification is given back as it
     * is.
     */
    public static QuerySpec validateAndUpdateQuerySpec(QuerySpec querySpec, DataSource dataSource, DataProviderService dataProviderService, DataProvider dataProvider, Object options)
    {
        return querySpec;
    }

    /**
     * Removes the node and the nodes below it from the condition tree and from the query. Where
     * asked to simplify, an operator node left with one child is replaced by that child, and one
     * left with none is removed as well.
     */
    public static void deleteCondition(BOReqConditionPart conditionPart, ConditionTreeNode node, boolean simplify)
    {
        BOQuery query = (BOQuery) conditionPart.eContainer();
        ConditionTreeNode parent = getParent(query, node);
        removeSubtree(query, node);
        if (parent == null)
        {
            conditionPart.setConditionTree(null);
            return;
        }
        parent.getChildren().remove(node);
        if (simplify && parent.getChildren().size() <= 1)
        {
            ConditionTreeNode remaining = parent.getChildren().isEmpty() ? null : parent.getChildren().get(0);
            ConditionTreeNode grandParent = getParent(query, parent);
            if (grandParent == null)
            {
                conditionPart.setConditionTree(remaining);
            }
            else if (remaining == null)
            {
                grandParent.getChildren().remove(parent);
            }
            else
            {
                grandParent.getChildren().set(grandParent.getChildren().indexOf(parent), remaining);
            }
            parent.getChildren().clear();
            query.getConditions().remove(parent);
        }
    }

    /**
     * Copies the tree of nodes into the query's conditions, with their conditions, and gives the
     * copy of its root.
     */
    public static ConditionTreeNode insertDeepCopy(ConditionTreeNode tree, BOQuery query)
    {
        List<ConditionTreeNode> nodes = new ArrayList<ConditionTreeNode>();
        collect(tree, nodes);
        EcoreUtil.Copier copier = new EcoreUtil.Copier();
        copier.copyAll(nodes);
        copier.copyReferences();
        for (ConditionTreeNode node : nodes)
        {
            query.getConditions().add((ConditionTreeNode) copier.get(node));
        }
        return (ConditionTreeNode) copier.get(tree);
    }

    /**
     * The node of the query whose children hold the node; null for the tree's root.
     */
    public static ConditionTreeNode getParent(BOQuery query, ConditionTreeNode node)
    {
        for (ConditionTreeNode candidate : query.getConditions())
        {
            if (candidate.getChildren().contains(node))
            {
                return candidate;
            }
        }
        return null;
    }

    private static void removeSubtree(BOQuery query, ConditionTreeNode node)
    {
        for (ConditionTreeNode child : new ArrayList<ConditionTreeNode>(node.getChildren()))
        {
            removeSubtree(query, child);
        }
        query.getConditions().remove(node);
    }

    private static void collect(ConditionTreeNode node, List<ConditionTreeNode> nodes)
    {
        nodes.add(node);
        for (ConditionTreeNode child : node.getChildren())
        {
            collect(child, nodes);
        }
    }
}
