package com.torvevia.visualization.feed.definition;

public class DesignViewPlacement {
}
