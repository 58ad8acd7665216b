package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlternateStyle extends IRSStyle {

    int getAlternateFrequency();

    IBackground getBackground();

    void setAlternateFrequency(int frequency);
}
