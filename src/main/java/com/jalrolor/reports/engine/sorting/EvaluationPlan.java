package com.jalrolor.reports.engine.sorting;

import java.util.ArrayList;
import java.util.List;

public class EvaluationPlan {
    /**
     * The fields a pass evaluates for every record.
     */
    public static class Context {
        public final List fields = new ArrayList();
    }
}
