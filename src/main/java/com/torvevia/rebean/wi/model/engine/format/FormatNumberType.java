package com.torvevia.rebean.wi.model.engine.format;

public enum FormatNumberType {
    NUMBER, CURRENCY, PERCENT, DATE, TIME, DATE_TIME, BOOLEAN, CUSTOM;
}
