/*
 * The kinds of join an operator can name between two tables.
 */
package com.jalrolor.sdk.occa.report.data;

public enum TableJoinOperator {
    innerJoin,
    leftOuterJoin,
    rightOuterJoin,
    fullOuterJoin,
    unionJoin,
    crossJoin,
    productJoin,
    parallelJoin,
    seriesJoin,
    tableRelationJoin
}
