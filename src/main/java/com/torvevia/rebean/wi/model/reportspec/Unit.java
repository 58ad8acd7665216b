package com.torvevia.rebean.wi.model.reportspec;

public class Unit {

    public enum UnitType {
        metric;
    }

    public Unit(double value, Object value2) {
    }

    public int getMetricValue() { return 0; } // TODO(decl)
}
