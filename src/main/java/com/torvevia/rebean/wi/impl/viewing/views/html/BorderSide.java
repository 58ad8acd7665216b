/*
 * Maps border sides to flag values: top 1, left 2, bottom 4, right 8, none 0, all 16.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

public enum BorderSide {
    none(0), top(1), left(2), bottom(4), right(8), all(16);

    private final int value;

    BorderSide(int value) {
        this.value = value;
    }

    public int side() {
        return value;
    }
}
