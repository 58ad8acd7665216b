package com.torvevia.visualization.graphic;

public class PublicGraphicDef extends GraphicDef {
}
