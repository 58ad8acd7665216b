package com.torvevia.priterio.viewer.applet.dialogs;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

/**
 * A card of the user data dialog that asks for one piece of information (a logon, a parameter):
 * it tells its observers whether what was entered is ready to be committed.
 */
public abstract class InfoPanel extends JPanel
{
    private final List<InfoPanelObserver> observers = new ArrayList<InfoPanelObserver>();

    public void addObserver(InfoPanelObserver observer)
    {
        observers.add(observer);
    }

    public void removeObserver(InfoPanelObserver observer)
    {
        observers.remove(observer);
    }

    /**
     * Tells the observers whether the panel is ready now.
     */
    protected void notifyInfoPanelReady()
    {
        boolean ready = isInfoPanelReady();
        for (InfoPanelObserver observer : new ArrayList<InfoPanelObserver>(observers))
        {
            observer.infoPanelReady(this, ready);
        }
    }

    /**
     * Fills the panel from the information object before it is shown.
     */
    public abstract void init();

    /**
     * Writes what was entered back to the information object.
     */
    public abstract void commit();

    public abstract boolean isInfoPanelReady();

    public abstract void setDefaultFocus();

    public abstract void showHelp();
}
