/*
 * Declares an element's styling as paired getters and setters for font, alignment, attributes and
 * background alignment.
 */
package com.torvevia.rebean.wi;

public interface Decoration {
    public abstract Font getFont();

    public abstract void setFont(Font font);

    public abstract Alignment getAlignment();

    public abstract void setAlignment(Alignment alignment);

    public abstract Attributes getAttributes();

    public abstract void setAttributes(Attributes attributes);

    public abstract void setBackgroundAlignment(Alignment alignment);

    public abstract Alignment getBackgroundAlignment();
}
