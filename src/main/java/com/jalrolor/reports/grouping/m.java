package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;

import com.dranetor.reports.common.GroupPath;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class m {
    /**
     * The summaries of the tree, by range.
     */
    public static class _S {
        public java.util.Map<com.jalrolor.reports.F.gB, CrystalValue> C(g range) {
            return null;
        }

        public CrystalValue A(g range, com.jalrolor.reports.F.V12SummaryField summaryField) {
            return null;
        }
    }

    public com.jalrolor.reports.B.R A(GroupPath parentGroupPath) {
        return null;
    }

    public com.jalrolor.reports.B.V12CrossTabValueGrid A(int groupLevel, int value, com.jalrolor.reports.F.V12CrossTab crossTab) {
        return null;
    }

    public N B(int groupLevel) {
        return null;
    }

    public com.jalrolor.reports.B.R B(int level, int recordIndex) {
        return null;
    }

    public _S S() {
        return null;
    }

    public int a() {
        return 0;
    }
}
