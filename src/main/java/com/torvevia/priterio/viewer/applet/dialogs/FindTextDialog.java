/*
 * A modeless find dialog built around one text field. It performs no search itself: outside code
 * attaches listeners that are chained into the actionListener and textListener fields. Each key
 * released in the field re-checks whether Find Next is enabled and sends a TEXT_VALUE_CHANGED
 * event to the text listeners. Find Next or Return passes its ActionEvent on to the action
 * listeners, but only while the field holds text. Cancel, Escape or closing the window disposes
 * the dialog. The constructor runs init before updateOKButton, because init creates the field and
 * the button that updateOKButton reads and changes.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.dranetor.Utilities.Environment;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/** An implementation of the Find Text dialog */
public class FindTextDialog extends JDialog
{
    /* Member data members */
    private ViewerStrings viewerStrings;

    /* GUI components */
    private static final int bigGap   = 10;
    private JTextField searchTextField;
    private JButton okButton;
    private JButton cancelButton;

    /* Event listeners */
    private ActionListener actionListener;
    private TextListener textListener;

    /** Constructor */
    public FindTextDialog(ViewerStrings strings, Frame parent)
    {
        // Passing false makes the dialog modeless, so setVisible returns at once and the parent
        // frame stays usable while searching.
        super(parent, false);

        /* Store strings */
        this.viewerStrings = strings;

        /* Create the GUI, etc. */
        init();
        // This must come after init, which creates both searchTextField and okButton. With the
        // field still empty, Find Next starts disabled.
        updateOKButton();

        /* Setup GUI cleanly */
        pack();

        /* Center in parent */
        Rectangle parentBounds = getParent().getBounds();
        Rectangle bounds = getBounds();
        // Centering example: a parent at x=100 with width 800 and a dialog 300 wide gives x = 100
        // + (800 - 300) / 2 = 350. Any result below 20, in either axis, is clamped to 20.
        int x = parentBounds.x + (parentBounds.width - bounds.width) / 2;
        if (x < 20)
        {
            x = 20;
        }
        int y = parentBounds.y + (parentBounds.height - bounds.height) / 2;
        if (y < 20)
        {
            y = 20;
        }
        setLocation(x, y);
    }

    /* Initialize the GUI */
    private void init()
    {
        setTitle(viewerStrings.findTextDialogTitle);
        setResizable(true);

        /* Create main panes */
        getContentPane().setLayout(new GridBagLayout());

        /* Create the inputs first */
        createInput();

        /* Create the controls */
        createControls();

        /* Register for user input */
        registerListeners();
    }

    private void createInput()
    {
        /* Create input panel */
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new BorderLayout(bigGap, bigGap));

        /* Create text field */
        searchTextField = new JTextField();
        inputPanel.add(searchTextField, BorderLayout.CENTER);

        /* Add everything to dialog */
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill    = GridBagConstraints.BOTH;
        constraints.anchor  = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridx   = 0;
        constraints.gridy   = 0;
        constraints.insets  = new Insets(bigGap, bigGap, bigGap, bigGap);
        getContentPane().add(inputPanel, constraints);
    }

    private void createControls()
    {
        JPanel controlPanel = new JPanel();
        // The grid has four equal cells. The two empty labels fill the left half, so the two
        // buttons sit in the right half.
        controlPanel.setLayout(new GridLayout(1, 4, bigGap, 0));

        controlPanel.add(new JLabel()); /* Padding */
        controlPanel.add(new JLabel()); /* Padding */

        /* Create buttons */
        okButton = new JButton(viewerStrings.findNext);
        cancelButton = new JButton(viewerStrings.cancel);

        // On Mac OS X the order is reversed, putting Find Next last on the right.
        if (Environment.isMacOSX())
        {
            controlPanel.add(cancelButton);
            controlPanel.add(okButton);
        }
        else
        {
            controlPanel.add(okButton);
            controlPanel.add(cancelButton);
        }

        /* Add to dialog */
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridx   = 0;
        constraints.gridy   = 1;
        constraints.insets  = new Insets(bigGap, bigGap, bigGap, bigGap);
        getContentPane().add(controlPanel, constraints);
    }

    private void registerListeners()
    {
        ActionListener okListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okPressed(e);
            }
        };
        okButton.addActionListener(okListener);

        ActionListener cancelListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelPressed();
            }
        };
        cancelButton.addActionListener(cancelListener);

        /* Allow ESCAPE to cancel */
        getRootPane().registerKeyboardAction(cancelListener,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        /* Text field changed */
        searchTextField.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Escape is also bound on the root pane. Both paths end in cancelPressed.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    cancelPressed();
                }
            }

            public void keyReleased(KeyEvent e)
            {
                updateOKButton();
                // This fires on every key release, including keys such as arrows that leave the
                // text unchanged. The event's source is the dialog, not the text field.
                searchTextChanged(new TextEvent(FindTextDialog.this, TextEvent.TEXT_VALUE_CHANGED));
            }
        });

        /* Handle 'return' key */
        searchTextField.addActionListener(okListener);

        /* Handle user-close from system menu */
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancelPressed();
            }
        });
    }

    /**
     * addNotify runs when the dialog becomes displayable. At that point focus goes to the search
     * field and its text is selected, so typing replaces the previous search.
     */
    public void addNotify()
    {
        super.addNotify();
        searchTextField.requestFocus();
        searchTextField.selectAll();
    }

    void updateOKButton()
    {
        /* Enable button only if search text was entered */
        okButton.setEnabled(getSearchText().length() > 0);
    }

    // ActionListener interface allowing other components to attach
    public synchronized void addActionListener(ActionListener l)
    {
        if (l == null)
        {
            return;
        }

        // A null argument is ignored. When no listener is attached yet, the multicaster returns l
        // itself, so a single listener is called directly.
        this.actionListener = AWTEventMulticaster.add(this.actionListener, l);
    }

    // ActionListener interface allowing other components to detach
    public synchronized void removeActionListener(ActionListener l)
    {
        if (l == null)
        {
            return;
        }

        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
     * Return in the text field reaches this method even while the button is disabled, so the
     * empty-text check is repeated here. The event handed on comes from whichever component fired
     * it.
     */
    void okPressed(ActionEvent e)
    {
        /* Try to pass on the event */
        if (getSearchText().length() > 0 && this.actionListener != null)
        {
            this.actionListener.actionPerformed(e);
        }
    }

    void cancelPressed()
    {
        // Cancel sends nothing to the attached action or text listeners. The dialog is only
        // released.
        dispose();
    }

    // TextListener interface allowing other components to attach
    public synchronized void addTextListener(TextListener l)
    {
        if (l == null)
        {
            return;
        }

        // Text listeners are chained the same way as action listeners. They receive every change
        // event from searchTextChanged.
        this.textListener = AWTEventMulticaster.add(this.textListener, l);
    }

    // TextListener interface allowing other components to detach
    public synchronized void removeTextListener(TextListener l)
    {
        if (l == null)
        {
            return;
        }

        textListener = AWTEventMulticaster.remove(textListener, l);
    }

    void searchTextChanged(TextEvent e)
    {
        /* Try to pass on the event */
        if (this.textListener != null)
        {
            this.textListener.textValueChanged(e);
        }
    }

    /** Used to get search text */
    public String getSearchText()
    {
        return searchTextField.getText();
    }

    /** Used to set search text */
    public void setSearchText(String searchText)
    {
        // Setting the text in code fires no key event, so text listeners are not told of the
        // change. Only the Find Next button state is brought up to date here.
        searchTextField.setText(searchText);
        updateOKButton();
    }
}
