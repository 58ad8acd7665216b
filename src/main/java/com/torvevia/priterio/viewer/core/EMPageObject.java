package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.Twips;
import java.awt.Graphics2D;

/**
 * An object of a report page that a record of the page's stream is read into, drawn where the
 * page puts it (in twips from the page's top left corner).
 */
public abstract class EMPageObject extends EM_Object
{
    /**
     * Draws the object on a graphics whose origin is the page's top left corner.
     */
    public abstract void draw(Graphics2D g, Twips twips);

    /**
     * How far right and down the object reaches on its page, in twips.
     */
    public abstract int getRight();

    public abstract int getBottom();

    /**
     * Initializes the message; a page object adds nothing to it.
     */
    public boolean init(ServerMessage message)
    {
        return true;
    }
}
