/*
 * Gives the allowed number of operands for each query filter operator, as a minimum and a maximum.
 * Null and unlisted operators return Integer.MIN_VALUE from both methods.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.filter;

import com.torvevia.rebean.wi.model.data.QueryFilterOperator;

public class FilterOperatorHelper
{
	public static int getMinOperandCount(QueryFilterOperator op)
	{
		if (op == null) return Integer.MIN_VALUE;
		switch (op)
		{
			case IS_NULL:
			case NOT_IS_NULL:
				return 0;
			case EXCEPT:
			case LIKE:
			case NOT_LIKE:
			// The list operators need at least one operand here. Their maximum is reported
			// differently below.
			case IN_LIST:
			case NOT_IN_LIST:
			case EQUAL:
			case NOT_EQUAL:
			case GREATER:
			case GREATER_OR_EQUAL:
			case LESS:
			case LESS_OR_EQUAL:
				return 1;
			case BETWEEN:
			case NOT_BETWEEN:
			// BOTH takes exactly two operands, like the between operators.
			case BOTH:
				return 2;
			default:
				return Integer.MIN_VALUE;
		}
	}

	public static int getMaxOperandCount(QueryFilterOperator op)
	{
		if (op == null) return Integer.MIN_VALUE;

		switch (op)
		{
			case IS_NULL:
			case NOT_IS_NULL:
				return 0;
			case EXCEPT:
			case LIKE:
			case NOT_LIKE:
			case EQUAL:
			case NOT_EQUAL:
			case GREATER:
			case GREATER_OR_EQUAL:
			case LESS:
			case LESS_OR_EQUAL:
				return 1;
			case BETWEEN:
			case NOT_BETWEEN:
			case BOTH:
				return 2;
			// The list operators return -1 instead of a positive bound.
			case IN_LIST:
			case NOT_IN_LIST:
				return -1;
			default:
				return Integer.MIN_VALUE;
		}
	}
}
