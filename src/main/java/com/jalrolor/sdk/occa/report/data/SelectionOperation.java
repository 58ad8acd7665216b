/*
 * The comparisons a selection can apply to a field: equality, ranges, periods, patterns, formulas
 * and null tests.
 */
package com.jalrolor.sdk.occa.report.data;

public enum SelectionOperation {
    anyValue,
    equal,
    notEqual,
    lessThan,
    greaterThan,
    notGreaterThan,
    notLessThan,
    inRange,
    notInRange,
    oneOf,
    startWith,
    inPeriod,
    notInPeriod,
    isTrue,
    isFalse,
    like,
    notLike,
    likeOneOf,
    notLikeOneOf,
    startWithOneOf,
    formula,
    isNull,
    isNotNull
}
