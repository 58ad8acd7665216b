package com.torvevia.priterio.paragrapher;

import java.awt.Color;
import com.dranetor.Utilities.Twips;
import java.awt.Graphics2D;

public class PTextElement
{
    public boolean getCharSpacing() { return false; }
    public Color getColour() { return null; }
    public PFont getFont() { return null; }
    public String getText() { return null; }
    public boolean isLeftToRight() { return false; }
    public static void setClip(Graphics2D graphics2D, Twips twips, int value, int value2) { }
}
