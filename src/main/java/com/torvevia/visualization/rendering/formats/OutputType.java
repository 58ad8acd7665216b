package com.torvevia.visualization.rendering.formats;

public enum OutputType {
    PNG, XML;
}
