package com.torvevia.visualization.graphic;

public class Region implements IRegion {
}
