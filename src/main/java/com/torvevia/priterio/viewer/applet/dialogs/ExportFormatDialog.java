package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.ExportFormatInfo;
import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.FrameUtil;
import com.dranetor.Utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/** ExportFormatDialog - a dialog that lets the user enter
 *  export output options:
 *    - file destination, if we're allowed to write to files
 *    - file format
 *    - format stream data options such as page range
 */
public class ExportFormatDialog extends JDialog
{
    /* Member data members */
    private ViewerStrings viewerStrings;
    private Vector formatInfo;
    private int curPageN;
    private boolean canExportPageRange;

    /** Sizes */
    private static final int smallGap = 5;
    private static final int bigGap   = 10;

    /** GUI components */
    private JPanel mainPanel;
    private JPanel inputPanel;
    private JComboBox formatComboBox;
    private ButtonGroup pageRangeGroup;
    private JRadioButton allPagesButton;
    private JRadioButton pageRangeButton;
    private JTextField startPageNField;
    private JTextField endPageNField;
    private JLabel startPageNLabel;
    private JLabel endPageNLabel;
    private JTextField destTextField;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;

    /** Constructor */
    public ExportFormatDialog(ViewerStrings strings, Frame parent, Vector formats, int pageN)
    {
        // Modal, so the caller's setVisible(true) does not return until setStatusAndHide disposes
        // the dialog; getStatus and the getters are read after that.
        super(parent, true);

        /* Store data */
        this.viewerStrings = strings;
        this.formatInfo = formats;
        this.curPageN = pageN;
        // The page range row is built only if at least one format supports ranges. An empty format
        // list leaves this false, so no page range controls are created.
        for (int i=0;  i < formatInfo.size();  i++)
        {
            if (getNthFormatInfo(i).formatSupportsPageRanges())
            {
                this.canExportPageRange = true;
                break;
            }
        }

        /* Create the GUI, etc. */
        init();

        /* Setup GUI cleanly */
        pack();

        /* Center in parent */
        final Rectangle parentBounds = getParent().getBounds();
        final Rectangle bounds = getBounds();
        // Centers on the parent but never closer than 20 pixels to the screen's top or left edge.
        // For example, parent x 100 and width 400 with a dialog 600 wide gives 100 + (400 - 600) /
        // 2 = 0, which is clamped to 20.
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

        /* Register for user input */
        registerListeners();
    }

    /**
     * Holds the path taken unchanged from the file dialog. It is cleared when an extension had to
     * be appended. While the text field still equals this path (ignoring case), the overwrite
     * question in validateInputs is skipped.
     */
    private String browsedDestination = "";
    private boolean browsedDestinationChanged;

    /* Initialize the GUI */
    public void init()
    {
        setTitle(viewerStrings.exportFormatDlgTitle);
        setResizable(true);

        /* Create main panes */
        getContentPane().setLayout(new BorderLayout());
        mainPanel = new JPanel();
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        /* Use grid bag for important stuff */
        mainPanel.setLayout(new GridBagLayout());

        /* Create the inputs first */
        createInputs();

        /* Create the controls */
        createControls();
    }

    private void createInputs()
    {
        inputPanel = new JPanel();
        inputPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill    = GridBagConstraints.BOTH;
        constraints.anchor  = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets  = new Insets(smallGap, smallGap, smallGap, smallGap);

        mainPanel.add(inputPanel, constraints);

        // Rows are numbered in creation order, so a row that is left out leaves no empty grid row.
        int rowN = 0;
        createComboBoxInput(rowN++);
        if (this.canExportPageRange)
        {
            createPageRangeInput(rowN++);
        }

        /* Check about save-to-disk */
        if (Environment.canWriteFile())
        {
            createDestinationInput(rowN++);
        }
    }

    private void createComboBoxInput(int rowN)
    {
        /* Create format combobox */
        JPanel comboBoxPanel = new JPanel();
        comboBoxPanel.setLayout(new BorderLayout());

        JLabel formatLabel = new JLabel(viewerStrings.exportFormatLabel + ":");
        comboBoxPanel.add(formatLabel, BorderLayout.NORTH);

        formatComboBox = new JComboBox();
        for (int i=0;  i < formatInfo.size();  i++)
        {
            formatComboBox.addItem(getNthFormatInfo(i).getFormatName());
        }
        comboBoxPanel.add(formatComboBox, BorderLayout.CENTER);

        /* Setup label */
        formatLabel.setLabelFor(formatComboBox);

        /* Add to dialog */
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.anchor  = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridy   = rowN;
        constraints.insets  = new Insets(smallGap, smallGap, smallGap, smallGap);

        inputPanel.add(comboBoxPanel, constraints);
    }

    private void createPageRangeInput(int rowN)
    {
        /* Create page panel */
        JPanel pagesPanel = new JPanel();
        // Three rows: "all pages", "page range", and the from/to row.
        pagesPanel.setLayout(new GridLayout(3, 1));

        /* Button group */
        pageRangeGroup = new ButtonGroup();

        /* Add radio buttons */
        allPagesButton = new JRadioButton(viewerStrings.allPages, false);
        pageRangeButton = new JRadioButton(viewerStrings.pageRange + ":", false);

        pageRangeGroup.add(allPagesButton);
        pageRangeGroup.add(pageRangeButton);
        pagesPanel.add(allPagesButton);
        pagesPanel.add(pageRangeButton);

        /* Create page range input */
        JPanel pageRangePanel = new JPanel();
        // Five cells: one blank label for indent, then the from label and field, then the to label
        // and field.
        pageRangePanel.setLayout(new GridLayout(1, 5));

        /* Create page ranges */
        String curPageNString = Integer.toString(this.curPageN);
        // Both bounds start at the current page, so picking "page range" without typing exports
        // just that page.
        startPageNField = new JTextField(curPageNString);
        endPageNField = new JTextField(curPageNString);
        startPageNLabel = new JLabel(viewerStrings.from + ": ", SwingConstants.RIGHT);
        endPageNLabel = new JLabel(viewerStrings.to + ": ", SwingConstants.RIGHT);

        /* Associate labels */
        startPageNLabel.setLabelFor(startPageNField);
        endPageNLabel.setLabelFor(endPageNField);

        /* And add to panel */
        pageRangePanel.add(new JLabel()); /* for padding */
        pageRangePanel.add(startPageNLabel);
        pageRangePanel.add(startPageNField);
        pageRangePanel.add(endPageNLabel);
        pageRangePanel.add(endPageNField);
        pagesPanel.add(pageRangePanel);

        /* Add to dialog */
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.anchor  = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridy   = rowN;
        constraints.insets  = new Insets(smallGap, smallGap, smallGap, smallGap);

        inputPanel.add(pagesPanel, constraints);

        /* Disable it all for now */
        allPagesButton.setEnabled(false);
        pageRangeButton.setEnabled(false);
        startPageNField.setEnabled(false);
        endPageNField.setEnabled(false);
        startPageNLabel.setEnabled(false);
        endPageNLabel.setEnabled(false);

        /* Update page range for current item */
        updatePageRange(getNthFormatInfo(0));
    }

    private void createDestinationInput(int rowN)
    {
        JPanel destinationPanel = new JPanel();
        destinationPanel.setLayout(new BorderLayout(smallGap, 0));

        JLabel destinationLabel = new JLabel(viewerStrings.exportSaveTo + ":");
        destinationPanel.add(destinationLabel, BorderLayout.NORTH);

        destTextField = new JTextField();
        destinationPanel.add(destTextField, BorderLayout.CENTER);

        /* Associate with label */
        destinationLabel.setLabelFor(destTextField);

        // browseButton stays null when no file dialog can be shown; registerListeners checks for
        // that.
        if (Environment.canShowFileDialog(FrameUtil.getFrame(this)))
        {

            browseButton = new JButton(viewerStrings.browse);
            destinationPanel.add(browseButton, BorderLayout.EAST);
        }

        /* Add to dialog */
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.anchor  = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridy   = rowN;
        constraints.insets  = new Insets(smallGap, smallGap, smallGap, smallGap);

        inputPanel.add(destinationPanel, constraints);
    }

    private void createControls()
    {
        Box controlBox = Box.createHorizontalBox();
        getContentPane().add(controlBox, BorderLayout.SOUTH);

        controlBox.setBorder(BorderFactory.createEmptyBorder(bigGap, bigGap, bigGap, bigGap));

        /* Create OK and CANCEL buttons */
        controlBox.add(Box.createHorizontalGlue());

        okButton = new JButton(viewerStrings.ok);
        cancelButton = new JButton(viewerStrings.cancel);

        // On Mac OS X, Cancel goes left of OK so that OK is the rightmost button.
        if (Environment.isMacOSX())
        {
            controlBox.add(cancelButton);
            controlBox.add(Box.createHorizontalStrut(smallGap));
            controlBox.add(okButton);
        }
        else
        {
            /* Standard dialog layout */
            controlBox.add(okButton);
            controlBox.add(Box.createHorizontalStrut(smallGap));
            controlBox.add(cancelButton);
        }
    }

    private void registerListeners()
    {
        // This listener is shared by the OK button and by Enter in the destination and page
        // fields, so all paths run the same validation.
        ActionListener okListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (validateInputs())
                {
                    setStatusAndHide(true);
                }
            }
        };
        okButton.addActionListener(okListener);

        ActionListener cancelListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setStatusAndHide(false);
            }
        };
        cancelButton.addActionListener(cancelListener);

        /* Allow ESCAPE to cancel */
        getRootPane().registerKeyboardAction(cancelListener,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        /* Browse button */
        if (browseButton != null)
        {
            browseButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    browseFilename();
                }
            });
        }

        /* Destination text field */
        if (destTextField != null)
        {
            // Every keystroke in the destination recomputes browsedDestinationChanged. Typing over
            // a browsed path therefore brings back the overwrite check.
            destTextField.addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    destTextChanged();
                }
            });

            destTextField.addActionListener(okListener);
        }

        /* Handle user-close from system menu */
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                setStatusAndHide(false);
            }
        });

        /* Format selection changed */
        formatComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // A selection change also fires DESELECTED for the old item; acting only on
                // SELECTED updates the page range once.
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    formatChanged();
                }
            }
        });

        /* Handle 'return' key on combo box */
        formatComboBox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyChar() == '\n' && validateInputs())
                {
                    setStatusAndHide(true);
                }
            }
        });

        /* Set up page range listeners */
        if (startPageNField != null && endPageNField != null)
        {
            KeyListener changedListener = new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    pageNChanged();
                }
            };
            startPageNField.addKeyListener(changedListener);
            startPageNField.addActionListener(okListener);
            endPageNField.addKeyListener(changedListener);
            endPageNField.addActionListener(okListener);
        }
    }

    void formatChanged()
    {
        updatePageRange(getNthFormatInfo(formatComboBox.getSelectedIndex()));
    }

    private void updatePageRange(ExportFormatInfo info)
    {
        if (this.canExportPageRange)
        {
            if (info.formatSupportsPageRanges())
            {
                /* Must enable it */
                if (!pageRangeButton.isEnabled())
                {
                    pageRangeButton.setSelected(true);
                }

                /* Enable controls */
                allPagesButton.setEnabled(true);
                pageRangeButton.setEnabled(true);

                /* Enable both text fields */
                startPageNField.setEnabled(true);
                endPageNField.setEnabled(true);

                startPageNLabel.setEnabled(true);
                endPageNLabel.setEnabled(true);
            }
            else
            {
                /* Must disable it */
                allPagesButton.setEnabled(false);
                pageRangeButton.setEnabled(false);

                startPageNField.setEnabled(false);
                endPageNField.setEnabled(false);

                startPageNLabel.setEnabled(false);
                endPageNLabel.setEnabled(false);

                /* Ensure that the button is set to the right thing */
                allPagesButton.setSelected(true);
            }
        }
    }

    void pageNChanged()
    {
        /* When the user changes page range text, we need to select
         * the pagerange button
         */
        if (pageRangeButton.isEnabled())
        {
            pageRangeButton.setSelected(true);
        }
    }

    void browseFilename()
    {
        FileDialog fileDialog = new FileDialog(FrameUtil.getFrame(this),
                viewerStrings.exportToDialogTitle,
                FileDialog.SAVE);

        /* Disable all this stuff from the user */
        browseButton.setEnabled(false);
        destTextField.setEnabled(false);

        /* Show the dialog */
        fileDialog.setVisible(true);

        /* Enable all this stuff from the user */
        browseButton.setEnabled(true);
        destTextField.setEnabled(true);

        /* See what we got; no directory means nothing was chosen */
        if ( fileDialog.getDirectory() == null )
            return;

        String filename = fileDialog.getDirectory() + fileDialog.getFile();
        if (filename.length() > 0)
        {
            /* Append the format's extension if it is missing */
            this.browsedDestination = filename;
            String pathname = getPathname(filename);
            destTextField.setText(pathname);

            this.browsedDestinationChanged = !pathname.equalsIgnoreCase(filename);
            if (this.browsedDestinationChanged)
                this.browsedDestination = "";
        }
    }

    void destTextChanged()
    {
        /* When the user changes the text in the destination, we need to alert that the
         * field has changed indeed.
         */
        this.browsedDestinationChanged = !destTextField.getText().equalsIgnoreCase(this.browsedDestination);
    }

    /**
     * Returns true only when the page range and destination are acceptable. Any failure focuses
     * the bad field or shows a message, and the dialog stays open.
     */
    boolean validateInputs()
    {
        /* Validate the page range first, if page range is enabled */
        if (pageRangeButton != null && pageRangeButton.isSelected())
        {
            /* Validate each page range */
            if (!validatePageN(this.startPageNField))
            {
                this.startPageNField.requestFocus();
                this.startPageNField.selectAll();
                return false;
            }
            else if (!validatePageN(this.endPageNField) || (getEndPageN() > 0 && getStartPageN() > getEndPageN()))
            {
                this.endPageNField.requestFocus();
                this.endPageNField.selectAll();
                return false;
            }
            else if (getStartPageN() == 0 && getEndPageN() == 0)
            {
                this.startPageNField.setText(Integer.toString(this.curPageN));
                this.startPageNField.requestFocus();
                this.startPageNField.selectAll();
                return false;
            }
        }

        /* Special file validation occurs only if we can write to files */
        if (Environment.canWriteFile())
        {
            /* Verify that the directory actually exists */
            final String filepath = getPathname();
            final File file = new File(filepath);

            // A bare file name has no parent. File resolves relative paths against user.dir, so
            // that directory is checked instead.
            String parent = file.getParent();
            if (parent == null)
                parent = System.getProperty("user.dir");

            final File dir = new File(parent);

            /* Now check that we have a valid full filename */
            if (filepath.length() == 0 || file.isDirectory() || !dir.exists() || dir.isFile())
            {
                /* Display problem */
                MessageBox mb = new MessageBox(FrameUtil.getFrame(this),
                                               viewerStrings.errorMessageTitle,
                                               viewerStrings.invalidFilename,
                                               viewerStrings.ok);
                mb.setVisible(true);
                return false;
            }

            /* Check permissions */
            if (!isCanWriteToDirectory(dir))
            {
                /* Whoops... permission denied. */
                final MessageBox mb = new MessageBox(FrameUtil.getFrame(this),
                                               viewerStrings.errorMessageTitle,
                                               viewerStrings.noWriteAccess,
                                               viewerStrings.ok);
                mb.setVisible(true);
                return false;
            }

            /* Check if we need to warn about overwrite */
            if (file.exists() && this.browsedDestinationChanged)
            {
                final MessageBox mb = new MessageBox(FrameUtil.getFrame(this),
                                               viewerStrings.exportWarningTitle,
                                               viewerStrings.exportQuestion,
                                               viewerStrings.ok,
                                               viewerStrings.cancel);
                mb.setVisible(true);
                // Only a result of 1 goes on with the export; any other result keeps the dialog
                // open.
                if (mb.getResult() != 1)
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns true if dir can be written, either reported by canWrite or proven by creating a file
     * in it.
     */
    private static boolean isCanWriteToDirectory(File dir)
    {
        /* If you can write to the thing, we're good */
        if (dir.canWrite())
            return true;

        /* Otherwise, the only way to be sure is to actually attempt some dummy write */
        if (dir.isDirectory())
        {
            try
            {
                /* Try to create a temp file */
                File tempFile = File.createTempFile("crv", ".tmp", dir);
                /* Great, we could write -> clean up after ourselves */
                tempFile.delete();
                return true;
            }
            catch (Throwable t)
            {
                /* We can't */
            }
        }

        /* Not allowed / not valid */
        return false;
    }

    /**
     * An empty field is valid. Otherwise the text must parse as an integer above 0, so "0", "-2"
     * and "abc" all fail.
     */
    private boolean validatePageN(JTextField pageNField)
    {
        /* Special case -> the field is empty which is valid */
        if (pageNField.getText().length() == 0)
        {
            return true;
        }

        /* Next, we'll make sure that the value is a positive number */
        try
        {
            return Integer.parseInt(pageNField.getText()) > 0;
        }
        catch (NumberFormatException e)
        {
            /* Not a number */
            return false;
        }
    }

    /** Used to set the status of the dialog and close it */
    void setStatusAndHide(boolean newStatus)
    {
        // status defaults to false. Cancel, Escape and closing the window all leave it false.
        this.status = newStatus;
        dispose();
    }

    private boolean status = false;
    public boolean getStatus()
    {
        return this.status;
    }

    /** Used to get the currently selected format number */
    public int getFormatN()
    {
        // Returns the format's own number, not the combo box index.
        return getNthFormatInfo(this.formatComboBox.getSelectedIndex()).getFormatN();
    }

    /** Used to return the pathname for save-to-disk, or
      * zero-length string if no pathname is available
      */
    public String getPathname()
    {
        if (this.destTextField == null)
        {
            return "";
        }
        else
        {
            return getPathname(this.destTextField.getText());
        }
    }

    /**
     * The extension test ignores case, so "Report.PDF" is kept as is. A missing extension is
     * appended in lower case, as returned, with nothing added between.
     */
    private String getPathname(String filename)
    {
        /* Ensure that the extension is there */
        if (filename.length() == 0)
            return "";

        final String expectedExtension = getNthFormatInfo(formatComboBox.getSelectedIndex()).getExtension().toLowerCase();
        if (filename.toLowerCase().endsWith(expectedExtension))
        {
            return filename;
        }
        else
        {
            return filename + expectedExtension;
        }
    }

    /** Return start page number if page range is selected,
     * zero otherwise
     */
    public int getStartPageN()
    {
        return getPageN(this.startPageNField);
    }

    /** Return end page number if page range is selected,
     * zero otherwise
     */
    public int getEndPageN()
    {
        return getPageN(this.endPageNField);
    }

    /**
     * Returns 0 when "page range" is not selected, when the field does not exist, or when the text
     * is not an integer (including empty).
     */
    private int getPageN(JTextField pageNField)
    {
        if (this.pageRangeButton != null && this.pageRangeButton.isSelected() && pageNField != null)
        {
            try
            {
                return Integer.parseInt(pageNField.getText());
            }
            catch (NumberFormatException e)
            {
                return 0;
            }
        }
        else
        {
            return 0;
        }
    }

    /** A helper method to get nth format info */
    private ExportFormatInfo getNthFormatInfo(int n)
    {
        return (ExportFormatInfo) formatInfo.elementAt(n);
    }
}
