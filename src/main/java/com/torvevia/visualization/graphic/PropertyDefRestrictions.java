package com.torvevia.visualization.graphic;

import java.util.EnumSet;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PropertyDefRestrictions {

    public static class DoubleRestrictions extends PropertyDefRestrictions {

        public double getMax() { return 0; }

        public double getMin() { return 0; }

        public double getStep() { return 0; }

        public boolean isLength() { return false; }
    }

    public static class IntegerRestrictions extends PropertyDefRestrictions {

        public Integer getMax() { return null; }

        public Integer getMin() { return null; }

        public int getStep() { return 0; }

        public boolean isLength() { return false; }
    }

    public static class ColorRestrictions extends PropertyDefRestrictions {

        public EnumSet<VisuColorType> getAllowedTypes() { return null; }
    }

    public static class StringRestrictions extends PropertyDefRestrictions {

        public int getMaxLength() { return 0; }
    }
}
