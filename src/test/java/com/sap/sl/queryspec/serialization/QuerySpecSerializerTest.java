/*
 * Builds a specification with one query, one result object and one GREATER comparison against the
 * constant 42.0, writes it to XML and reads it back. It then checks that the copy writes the same
 * text and that its links and values were rebuilt. Last, it checks that the text follows later
 * changes to the original.
 */
package com.sap.sl.queryspec.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.sap.sl.common.CommonFactory;
import com.sap.sl.common.Field;
import com.sap.sl.parameter.impl.FlatValueImpl;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ComparisonOperator;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConstantOperand;
import com.sap.sl.queryspec.QueryDataNode;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.util.factories.BoQueryFactory;
import com.sap.sl.queryspec.util.factories.ConditionFactory;
import com.sap.sl.queryspec.util.factories.OperandFactory;
import com.sap.sl.queryspec.util.factories.QuerySpecFactory;
import com.sap.sl.queryspec.util.factories.ResultObjectFactory;

import org.junit.jupiter.api.Test;

/**
 * A DSL table keeps its query specification as text and reads it back; the DSL copies a
 * specification through its text and compares two specifications by their texts.
 */
class QuerySpecSerializerTest
{
    @Test
    void aSpecificationReadBackFromItsTextIsTheSameSpecification()
    {
        QuerySpec spec = QuerySpecFactory.createQuerySpec();
        BOQuery query = BoQueryFactory.createBoQuery(spec);
        query.getResultObjects().add(ResultObjectFactory.createResultObject("DS0.DO1"));
        // The factory attaches the new condition to the query, so the condition is found later
        // through the query's condition part.
        ComparisonCondition condition = ConditionFactory.createComparisonConditionNode(query);
        condition.setItemIdentifier("DS0.DO2");
        condition.setComparisonOperator(ComparisonOperator.GREATER);
        ConstantOperand operand = OperandFactory.createConstantOperand();
        Field caption = CommonFactory.eINSTANCE.createField();
        caption.setDouble(42.0);
        // The constant's member is a FlatValueImpl around a Field holding 42.0; the second
        // constructor argument is passed as null.
        operand.getMembers().add(new FlatValueImpl(caption, null));
        condition.getOperands().add(operand);

        String text = QuerySpecSerializer.toXML(spec);
        QuerySpec copy = QuerySpecSerializer.fromXML(text);

        // Writing the copy again gives exactly the same text, which is what comparing two
        // specifications by their texts depends on.
        assertEquals(text, QuerySpecSerializer.toXML(copy));
        BOQuery copiedQuery = copy.getQueries().get(0);
        // The query that the queries tree points to must be the same object as the one in the
        // copy's query list, not a second copy of it.
        assertSame(copiedQuery, ((QueryDataNode) copy.getQueriesTree()).getBOQuery());
        ComparisonCondition copiedCondition = (ComparisonCondition) ((ConditionDataNode) copiedQuery.getConditionPart().getConditionTree()).getCondition();
        assertEquals(ComparisonOperator.GREATER, copiedCondition.getComparisonOperator());
        // The operand's member comes back with its caption field still holding 42.0 as a double.
        assertEquals(42.0, ((ConstantOperand) copiedCondition.getOperands().get(0)).getMembers().get(0).getCaptionField().getDouble());

        condition.setComparisonOperator(ComparisonOperator.LESS);
        // Changing the operator on the original after it was written gives different text, so the
        // text reflects the condition's current operator.
        assertNotEquals(text, QuerySpecSerializer.toXML(spec));
    }
}
