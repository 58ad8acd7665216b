/*
 * Three shared instances with no fields differ only by reference, and getCode returns 0 for every
 * one of them.
 */
package com.jalrolor.reports.common;

public class EvaluationTime {
    public static final EvaluationTime CONSTANT = new EvaluationTime();

    public static final EvaluationTime PRINT_TIME = new EvaluationTime();

    public static final EvaluationTime RECURRING = new EvaluationTime();

    public int getCode() {
        return 0;
    }
}
