package com.torvevia.rebean.wi.model.reportspec;

public interface IPageScaling {

    int getScalingFactor();

    int getScalingTall();

    int getScalingWide();
}
