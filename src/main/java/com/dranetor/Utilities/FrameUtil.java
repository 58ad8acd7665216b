package com.dranetor.Utilities;

import java.awt.Component;
import java.awt.Frame;

/**
 * Finds the frame that holds a component.
 */
public class FrameUtil
{
    private FrameUtil()
    {
    }

    /**
     * The innermost frame among the component and its parents, or null.
     */
    public static Frame getFrame(Component component)
    {
        for (Component c = component; c != null; c = c.getParent())
        {
            if (c instanceof Frame)
                return (Frame) c;
        }
        return null;
    }
}
