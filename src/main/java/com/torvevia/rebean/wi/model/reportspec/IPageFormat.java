package com.torvevia.rebean.wi.model.reportspec;

public interface IPageFormat {

    int getHeight();

    String getName();

    int getWidth();
}
