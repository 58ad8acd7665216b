package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12CrossTab implements V12ReportObject {

    public String getName() {
        return null;
    }

    public static class _A {
        public V12ReadContext গ() {
            return null;
        }
    }

    public com.jalrolor.reports.F.DH M(int value, int value2) {
        return null;
    }

    public com.jalrolor.reports.F.V12GroupField Ô(int i) {
        return null;
    }

    public com.jalrolor.reports.F.V12GroupField Ø(int i) {
        return null;
    }

    public _A ä() {
        return null;
    }

    public int ƥ() {
        return 0;
    }

    public int Ʀ() {
        return 0;
    }

    public int ƨ() {
        return 0;
    }
}
