/*
 * A query tree node kind adding no members to QueryTreeNode.
 */
package com.sap.sl.queryspec;

public interface QueryOperatorNode extends QueryTreeNode
{
}
