package com.torvevia.priterio.viewer.core;

/**
 * Is told which page is being printed.
 */
public interface PrintObserver
{
    void printingPage(int pageN, int lastPageN, boolean lastPageNKnown);
}
