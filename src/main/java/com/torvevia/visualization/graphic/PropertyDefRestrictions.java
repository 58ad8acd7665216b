package com.torvevia.visualization.graphic;

public class PropertyDefRestrictions {

    public static class DoubleRestrictions extends PropertyDefRestrictions {
    }

    public static class IntegerRestrictions extends PropertyDefRestrictions {
    }

    public static class ColorRestrictions extends PropertyDefRestrictions {
    }

    public static class StringRestrictions extends PropertyDefRestrictions {
    }
}
