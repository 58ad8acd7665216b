/*
 * The two modes that AnswerInformation.getMemberSelectionMode can report: ANY and LEAF.
 */
package com.sap.sl.parameter;

public enum MemberSelectionMode
{
    ANY, LEAF;
}
