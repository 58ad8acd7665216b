package com.torvevia.visualization.dataexchange.data;

import java.lang.reflect.Array;

/**
 * Data that a client hands to the visualization (charting) engine, a renderer, which is not here (plain stand-in): it
 * keeps what it is given.
 */
public abstract class Data {

    private final Object values;

    protected Data(Object values) {
        this.values = values;
    }

    /**
     * @return the values, an array
     */
    public Object getValues() {
        return values;
    }

    /**
     * @return the count of the values along the dimension of that index (0 for the outer array), or 0 when the values
     *         have fewer dimensions
     */
    public int getValuesCount(int index) {
        Object level = values;
        for (int i = 0; i < index; i++) {
            if (level == null || !level.getClass().isArray() || Array.getLength(level) == 0) {
                return 0;
            }
            level = Array.get(level, 0);
        }
        return level != null && level.getClass().isArray() ? Array.getLength(level) : 0;
    }
}
