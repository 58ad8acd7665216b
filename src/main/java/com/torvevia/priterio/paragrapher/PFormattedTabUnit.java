package com.torvevia.priterio.paragrapher;

public class PFormattedTabUnit
{
    public void setLogicalTabAlignment(PLogicalTabAlignment pLogicalTabAlignment, int value, int value2, int value3) { }
    public void setVisualToLogicalMap(int[] visualToLogicalMap) { this.visualToLogicalMap = visualToLogicalMap; }
    private int[] visualToLogicalMap;
}
