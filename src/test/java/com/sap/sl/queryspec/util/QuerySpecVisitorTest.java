/*
 * Builds one specification with a query, a result object and two comparison conditions, and uses
 * it in three tests. The first test walks it with a visitor that counts every object by its EMF
 * class name. The second makes a deep copy and checks that the copied condition tree is separate
 * from the original and belongs to the copied query. The third deletes one of the two conditions
 * and checks what is left of the tree.
 */
package com.sap.sl.queryspec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.LogicalOperator;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.util.factories.BoQueryFactory;
import com.sap.sl.queryspec.util.factories.ConditionFactory;
import com.sap.sl.queryspec.util.factories.OperandFactory;
import com.sap.sl.queryspec.util.factories.QuerySpecFactory;
import com.sap.sl.queryspec.util.factories.ResultObjectFactory;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

/**
 * A query specification built through its factories, walked by the visitor, copied, and with a
 * filter taken out again.
 */
class QuerySpecVisitorTest
{
    /**
     * One query returning one object, with two filters that the factory joins under an AND node.
     */
    private static QuerySpec twoFilterSpec()
    {
        QuerySpec spec = QuerySpecFactory.createQuerySpec();
        BOQuery query = BoQueryFactory.createBoQuery(spec);
        query.getResultObjects().add(ResultObjectFactory.createResultObject("DS0.DO1"));
        ComparisonCondition first = ConditionFactory.createComparisonConditionNode(query);
        first.setItemIdentifier("DS0.DO1");
        // Only the first condition gets an operand, so the walk below counts exactly one
        // ConstantOperand.
        first.getOperands().add(OperandFactory.createConstantOperand());
        ComparisonCondition second = ConditionFactory.createComparisonConditionNode(query);
        // The second condition gets no operator and no operand; only its item identifier is set,
        // and the copy test reads it back.
        second.setItemIdentifier("DS0.DO2");
        return spec;
    }

    @Test
    void visitsEveryObjectTheSpecificationHolds()
    {
        // A TreeMap keeps the class names sorted, so toString gives a fixed order that can be
        // compared with the expected string.
        final Map<String, Integer> visited = new TreeMap<String, Integer>();
        QuerySpecVisitor<Void> visitor = new QuerySpecVisitor<Void>()
        {
            @Override
            protected AbstractInnerSwitch innerSwitch()
            {
                // The inner switch handles no class itself, so every object visited reaches
                // visitDefault.
                return new AbstractInnerSwitch()
                {
                };
            }

            @Override
            protected Void visitDefault(EObject object)
            {
                visited.merge(object.eClass().getName(), 1, Integer::sum);
                // Returning CONTINUE() keeps the walk going into each object's children.
                return CONTINUE();
            }
        };

        visitor.visitDescendants(twoFilterSpec());

        // Each of the two conditions sits in its own ConditionDataNode under one AND
        // ConditionOperatorNode. QuerySpec is missing from the counts because visitDescendants
        // does not visit the object it starts from.
        assertEquals("{BOQuery=1, BOReqConditionPart=1, ComparisonCondition=2, ConditionDataNode=2, ConditionOperatorNode=1, "
            + "ConstantOperand=1, QueryDataNode=1, ResultObject=1}", visited.toString());
    }

    @Test
    void aDeepCopyHasItsOwnConditionTree()
    {
        QuerySpec spec = twoFilterSpec();
        QuerySpec copy = QuerySpecHelper.deepCopy(spec);

        BOQuery copiedQuery = copy.getQueries().get(0);
        ConditionTreeNode copiedRoot = copiedQuery.getConditionPart().getConditionTree();
        // The copy's tree is a different object from the original's, but its container is the
        // copied query, so the copy does not point back into the source.
        assertNotSame(spec.getQueries().get(0).getConditionPart().getConditionTree(), copiedRoot);
        assertSame(copiedQuery, copiedRoot.eContainer());
        assertEquals(LogicalOperator.AND, copiedRoot.getLogicalOperator());
        assertEquals("DS0.DO2", copiedRoot.getChildren().get(1).getCondition().getItemIdentifier());
        // The AND node's children are also in the copied query's conditions list, so both views of
        // the conditions were copied together.
        assertTrue(copiedQuery.getConditions().containsAll(copiedRoot.getChildren()));
    }

    @Test
    void deletingOneOfTwoFiltersLeavesTheOtherAsTheTree()
    {
        QuerySpec spec = twoFilterSpec();
        BOQuery query = spec.getQueries().get(0);
        ConditionOperatorNode and = (ConditionOperatorNode) query.getConditionPart().getConditionTree();
        ConditionTreeNode first = and.getChildren().get(0);
        ConditionTreeNode second = and.getChildren().get(1);

        // The third argument is passed as true.
        QuerySpecHelper.deleteCondition(query.getConditionPart(), first, true);

        // With one of its two children removed, the AND node is dropped and the remaining data
        // node becomes the root of the tree. The query's conditions list shrinks to one entry.
        assertSame(second, query.getConditionPart().getConditionTree());
        assertEquals(1, query.getConditions().size());
        assertTrue(second instanceof ConditionDataNode);
    }
}
