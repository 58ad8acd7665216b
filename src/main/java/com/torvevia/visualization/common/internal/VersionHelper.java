package com.torvevia.visualization.common.internal;

public class VersionHelper {

    public static Object setExpectedVersion(VisuVersion visuVersion) { return null; } // TODO(?ARG)
}
