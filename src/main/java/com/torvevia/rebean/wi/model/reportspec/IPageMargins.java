package com.torvevia.rebean.wi.model.reportspec;

public interface IPageMargins {

    int getBottomMargin();

    int getLeftMargin();

    int getRightMargin();

    int getTopMargin();
}
