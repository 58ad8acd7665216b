package com.torvevia.visualization.rendering;

public class RenderEngine {
}
