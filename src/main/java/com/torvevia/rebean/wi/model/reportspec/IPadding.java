package com.torvevia.rebean.wi.model.reportspec;

public interface IPadding {

    int getBottomPadding();

    int getLeftPadding();

    int getRightPadding();

    int getTopPadding();
}
