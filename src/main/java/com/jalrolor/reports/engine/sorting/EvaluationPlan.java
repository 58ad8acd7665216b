package com.jalrolor.reports.engine.sorting;

public class EvaluationPlan {
    public static class Context {
    }
}
