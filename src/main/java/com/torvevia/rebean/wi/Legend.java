/*
 * A Decoration with a visibility flag and a LegendPosition.
 */
package com.torvevia.rebean.wi;

public interface Legend extends Decoration
{
    boolean isVisible();

    void setVisible(boolean visible);

    LegendPosition getPosition();

    void setPosition(LegendPosition position);
}
