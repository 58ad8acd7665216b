/*
 * A style with its own background and an int alternate frequency that has a setter.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlternateStyle extends IRSStyle, IReportSpecElement {

    int getAlternateFrequency();

    IBackground getBackground();

    void setAlternateFrequency(int frequency);
}
