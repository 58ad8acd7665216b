package com.torvevia.visualization.graphic;

public class Graphic implements IGraphic {
}
