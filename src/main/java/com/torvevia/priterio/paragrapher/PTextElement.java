package com.torvevia.priterio.paragrapher;

public class PTextElement
{
    public boolean getCharSpacing() { return false; }
    public Object getColour() { return null; }
    public PFont getFont() { return null; }
    public String getText() { return null; }
    public boolean isLeftToRight() { return false; }
}
