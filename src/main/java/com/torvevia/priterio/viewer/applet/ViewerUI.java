package com.torvevia.priterio.viewer.applet;

/**
 * The viewer's user interface as its dialogs see it: the strings they show, and whether a user
 * is there to answer them.
 */
public class ViewerUI
{
    private final ViewerStrings viewerStrings;
    private final boolean interactive;

    public ViewerUI(ViewerStrings viewerStrings, boolean interactive)
    {
        this.viewerStrings = viewerStrings;
        this.interactive = interactive;
    }

    public ViewerStrings getViewerStrings()
    {
        return viewerStrings;
    }

    public boolean isInteractive()
    {
        return interactive;
    }
}
