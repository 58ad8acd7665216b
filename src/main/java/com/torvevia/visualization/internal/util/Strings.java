package com.torvevia.visualization.internal.util;

public class Strings {

    public static boolean isEmpty(String text) { return false; } // TODO(cond)
}
