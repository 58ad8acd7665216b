package com.torvevia.priterio.paragrapher;

public class PFormattedLine
{
    public void addTabUnit(PFormattedTabUnit pFormattedTabUnit) { }
}
