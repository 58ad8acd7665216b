/*
 * Told by an InfoPanel whether its entries are ready to commit.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

public interface InfoPanelObserver
{
    void infoPanelReady(InfoPanel observed, boolean ready);
}
