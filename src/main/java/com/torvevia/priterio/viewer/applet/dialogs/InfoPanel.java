package com.torvevia.priterio.viewer.applet.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A card of the user data dialog that asks for one piece of information (a logon, a parameter):
 * it tells its observers whether what was entered is ready to be committed.
 */
public abstract class InfoPanel extends JPanel
{
    private final List<InfoPanelObserver> observers = new ArrayList<InfoPanelObserver>();
    private int nRows;

    protected InfoPanel()
    {
        super(new GridBagLayout());
    }

    /**
     * Adds a row of a label and the field that it names; a text field tells the observers
     * whether the panel is ready whenever its text changes.
     */
    protected void addField(String label, JComponent field)
    {
        JLabel fieldLabel = new JLabel(label + ":");
        fieldLabel.setLabelFor(field);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = nRows++;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 10, 5, 10);
        add(fieldLabel, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(field, c);
        if (field instanceof JTextComponent)
        {
            ((JTextComponent) field).getDocument().addDocumentListener(new DocumentListener()
            {
                public void insertUpdate(DocumentEvent e) { notifyInfoPanelReady(); }
                public void removeUpdate(DocumentEvent e) { notifyInfoPanelReady(); }
                public void changedUpdate(DocumentEvent e) { notifyInfoPanelReady(); }
            });
        }
    }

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
