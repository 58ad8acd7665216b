/*
 * Lists operators that join fields: logical, comparison and arithmetic ones.
 */
package com.jalrolor.sdk.occa.report.data;

public enum FieldLinkOperator {
    andLink,
    orLink,
    equalLink,
    notEqualLink,
    lessThanLink,
    lessOrEqualLink,
    greaterThanLink,
    greaterOrEqualLink,
    plusLink,
    minusLink,
    multiplyLink,
    divideLink
}
