/*
 * Top, bottom, left and right margins as doubles, on top of Unit.
 */
package com.torvevia.rebean.wi;

public interface Margins extends Unit
{
    double getTop();

    void setTop(double d);

    double getBottom();

    void setBottom(double d);

    double getLeft();

    void setLeft(double d);

    double getRight();

    void setRight(double d);
}
