package com.torvevia.rebean.wi.model.reportspec;

public interface ISkinBackground extends IBackground {

    int getHeight();

    BackgroundHAlign getHorizontalAlignment();

    String getName();

    BackgroundType getTiletype();

    String getUrl();

    BackgroundVAlign getVerticalAlignment();

    int getWidth();
}
