package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;
import com.torvevia.priterio.viewer.core.EMLogonInfo;
import com.torvevia.priterio.viewer.core.EMPromptInfo;
import com.torvevia.priterio.viewer.core.EM_Object;
import com.dranetor.Utilities.Environment;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/*
==============================================================================
Class:                 UserDataDialog

Description:    A dialog for entering the user data needed to open a report
                       or enter parameter fields.  The dialog has multiple pages,
                       through which the user moves by pressing the Next
                       and Back buttons.

Superclass:      JDialog

Implements:     InfoPanelObserver

Fields:               viewerStrings       string provider
                      status              true if the user hit Finish, causing
                                          the data just input to be accepted
                      cards               InfoPanels that handle input
                                          of each type of needed information
                      cardPanel           panel that contains the info panels
                      cardLayout          layout manager for the info panels
                      controlBox          box containing the buttons
                      backButtonBox       box containing the Back button
                      helpButton          push button
                      cancelButton        push button
                      backButton          push button
                      nextButton          push button
                      currentCardN        index of the currently active info card
                      currentCard         currently active info card
                      promptingForParameters
                                          flag:  if true, need space to display
                                          information about parameter fields
                      bigGap              width of a big gap, in pixels


==============================================================================
*/

class UserDataDialog extends JDialog implements InfoPanelObserver
{
    private ViewerStrings viewerStrings;

/*
------------------------------------------------------------------------------
Method:        UserDataDialog

Description:    Constructor.

Parameters:    viewerStrings_
               parent          parent frame
------------------------------------------------------------------------------
*/

    public UserDataDialog( ViewerStrings viewerStrings_, Frame parent )
    {
        // The dialog is modal, so setVisible(true) blocks until dispose. That is why the caller
        // can read getStatus straight after showing it.
        super( parent, true );

        viewerStrings = viewerStrings_;

        init();
    }

    /**
     * Card order is the order of setInfoObject calls. The cards are added to cardPanel only in
     * addNotify, so every setInfoObject call must come before the dialog is shown.
     */
    private Vector<InfoPanel> cards = new Vector<InfoPanel>();

    private static final int bigGap = 10;

    private JPanel cardPanel;
    private CardLayout cardLayout;
    private Box controlBox;
    private Box backButtonBox;
    private JButton cancelButton;
    private JButton backButton;
    private JButton nextButton;
    private JButton helpButton;
    private boolean promptingForParameters;

    private static final boolean includeHelp = false;

/*
------------------------------------------------------------------------------
Method:        setInfoObject

Description:    Add the information object for which this dialog should
                       gather information.

Parameters:    object          information object for which a card is
                               added through which the user can enter
                               the information it needs.
------------------------------------------------------------------------------
*/

    public void setInfoObject( EM_Object object )
    {
        // The CMS type is tested first, so a CMS logon object gets the CMS panel even if it would
        // also pass the EMLogonInfo test. An object of any other type adds no card.
        if ( object instanceof EMCMSLogonInfo )
        {
            cards.addElement(
                new CMSLogonInfoPanel( viewerStrings, (EMCMSLogonInfo) object, this ));
        }
        else if ( object instanceof EMLogonInfo )
        {
            cards.addElement(
                new LogonInfoPanel( viewerStrings, (EMLogonInfo) object, this ));
        }
        else if ( object instanceof EMPromptInfo )
        {
            cards.addElement(
                new PromptInfoPanel( viewerStrings, (EMPromptInfo) object, this ));
            promptingForParameters = true;      // a PromptInfoPanel will need room
        }
    }

/*
------------------------------------------------------------------------------
Method:        init

Description:    Initialize this dialog.
------------------------------------------------------------------------------
*/

    private void init()
    {
        // The size is fixed here; setVisible computes it from the packed size and the parameter
        // minimum.
        setResizable( false );

        // initialize components

        // panel for data cards
        cardPanel = new JPanel();
        getContentPane().add( cardPanel, BorderLayout.CENTER );
        cardLayout = new CardLayout();
        cardPanel.setLayout( cardLayout );

        // panel for control section
        controlBox = Box.createVerticalBox();
        getContentPane().add( controlBox, BorderLayout.SOUTH );

        // Keeps a 10-pixel gap between the card area and the row of buttons.
        controlBox.add( Box.createVerticalStrut( 10 ));

        Box innerControlBox = Box.createHorizontalBox();
        controlBox.add( innerControlBox, BorderLayout.SOUTH );
        innerControlBox.add( Box.createHorizontalStrut( 10 ));
        innerControlBox.add( Box.createHorizontalGlue() );

        // On the Macintosh, put Next to the right of Cancel.
        if ( Environment.isMacOSX() )
        {
            // cancel button
            cancelButton = new JButton( viewerStrings.cancel );
            innerControlBox.add( cancelButton );
            innerControlBox.add( Box.createHorizontalStrut( 10 ));
        }

        // back button box
        backButtonBox = Box.createHorizontalBox();
        innerControlBox.add( backButtonBox );
        backButton = new JButton( viewerStrings.back );
        setMnemonic( backButton, KeyEvent.VK_B );
        // Back starts disabled because the first card is shown first.
        backButton.setEnabled( false );
        backButtonBox.add( backButton );
        backButtonBox.add( Box.createHorizontalStrut( 10 ));

        // next button
        nextButton = new JButton( viewerStrings.next );
        setMnemonic( nextButton, KeyEvent.VK_N );
        innerControlBox.add( nextButton );

        // Other platforms place Cancel to the right of Next.
        if ( !Environment.isMacOSX() )
        {
            // cancel button
            innerControlBox.add( Box.createHorizontalStrut( 10 ));
            cancelButton = new JButton( viewerStrings.cancel );
            innerControlBox.add( cancelButton );
        }

        innerControlBox.add( Box.createHorizontalStrut( 10 ));

        // vertical gap following dialog buttons
        controlBox.add( Box.createVerticalStrut( 10 ));
        // A one-pixel line on the top edge only separates the buttons from the cards.
        controlBox.setBorder( BorderFactory.createMatteBorder( 1, 0, 0, 0, Color.black ));
    }

/*
------------------------------------------------------------------------------
Method:        addNotify

Description:    Get everything ready to appear.
------------------------------------------------------------------------------
*/

    @Override
    public void addNotify()
    {
        // This runs when the dialog becomes displayable, which pack in setVisible triggers. Card i
        // is added under the name String.valueOf(i).
        int nCards = cards.size();

        // add the cards to the dialog
        for ( int i = 0; i < nCards; ++i )
        {
            InfoPanel control = cards.elementAt( i );
            control.init();
            cardPanel.add( String.valueOf( i ), control );
        }

        // The first card is shown, matching currentCardN 0.
        cardLayout.first( cardPanel );

        // set button states
        if ( nCards > 0 )
        {
            currentCardN = 0;
            currentCard = cards.elementAt( currentCardN );
            currentCard.addObserver( this );
        }

        // With fewer than two cards there is nowhere to go back to, so Back is hidden. changeCard
        // checks that it is visible before touching it.
        if ( nCards < 2 )
            backButtonBox.setVisible( false );

        updateNextButtonName();
        // With no cards, Next is labeled Finish and enabled. Pressing it commits nothing and sets
        // status true.
        nextButton.setEnabled(( currentCard == null ) || currentCard.isInfoPanelReady() );

        // With no cards the title ends in "(0/0)", because currentCardN is -1.
        setTitle();

        super.addNotify();

        // Listeners are attached only after the peer exists and the card state is set.
        registerListeners();
    }

/*
------------------------------------------------------------------------------
Method:        registerListeners

Description:    Register our listeners.
------------------------------------------------------------------------------
*/

    private void registerListeners()
    {
        // Focus is handed straight on to the current card, so it does not stay on the dialog
        // itself.
        addFocusListener( new FocusAdapter()
        {
            @Override
            public void focusGained( FocusEvent e )
            {
                // Ensure that the focus is set on the parameter (or other
                // user information) dialog, so that it doesn't wander
                // elsewhere.
                setCardFocus();
            }
        });

        addWindowListener( new WindowAdapter()
        {
/*
------------------------------------------------------------------------------
Method:        windowClosing

Description:    Quit from this dialog with INCOMPLETE status.
------------------------------------------------------------------------------
*/

            @Override
            public void windowClosing( WindowEvent e )
            {
                setStatusAndHide( false );
            }
        });

        ActionListener cancelListener = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                setStatusAndHide( false );
            }
        };
        cancelButton.addActionListener( cancelListener );

        ActionListener backListener = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // The keyboard shortcuts call this listener directly even when Back is disabled.
                // This check keeps them from moving before the first card.
                if ( backButton.isEnabled() )
                    changeCard( false );
            }
        };
        backButton.addActionListener( backListener );

        ActionListener nextListener = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // Same check as for Back. A shortcut must not advance while the current card is
                // not ready.
                if ( nextButton.isEnabled() )
                    nextCard();
            }
        };
        nextButton.addActionListener( nextListener );

        // get the dialog's root pane, and register the cancel listener
        // on the Esc key
        getRootPane().registerKeyboardAction(
            cancelListener,
            KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
            JComponent.WHEN_IN_FOCUSED_WINDOW );

        // On Mac OS X with an English UI, bind menu-shortcut B, N and F
        // to Back, Next and Finish.
        if ( Environment.isMacOSX() && viewerStrings.getUILanguage().startsWith("en"))
        {
            // The menu shortcut mask is the Command key on Mac OS X.
            int menuMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

            getRootPane().registerKeyboardAction(
                backListener,
                KeyStroke.getKeyStroke( KeyEvent.VK_B, menuMask ),
                JComponent.WHEN_IN_FOCUSED_WINDOW );

            getRootPane().registerKeyboardAction(
                nextListener,
                KeyStroke.getKeyStroke( KeyEvent.VK_N, menuMask ),
                JComponent.WHEN_IN_FOCUSED_WINDOW );

            getRootPane().registerKeyboardAction(
                nextListener,
                KeyStroke.getKeyStroke( KeyEvent.VK_F, menuMask ),  // "f" for "finish"
                JComponent.WHEN_IN_FOCUSED_WINDOW );
        }
    }

/*
------------------------------------------------------------------------------
Method:        setVisible

Description:    Set the visibility of this control.
------------------------------------------------------------------------------
*/

    @Override
    public void setVisible( boolean makeVisible )
    {
        if ( makeVisible )
        {
            // pack makes the dialog displayable, which runs addNotify. The cards therefore exist
            // before the size is measured.
            pack();

            // If we're prompting for parameter values, then we need extra
            // space in order to show information about the parameter field.
            if ( promptingForParameters )
            {
                // The parameter page gets at least 500 x 350 pixels. For example, a packed size of
                // 420 x 380 becomes 500 x 380.
                Dimension d = getSize();
                int width = d.width;
                if ( width < 500 )
                    width = 500;
                int height = d.height;
                if ( height < 350 )
                    height = 350;
                setSize( width, height );
            }

            // center our dialog over parent
            Rectangle parentBounds = getParent().getBounds();
            Rectangle bounds = getBounds();
            // For example, a parent at x 100 and 800 wide with a 500-wide dialog gives x = 100 +
            // 150 = 250. A negative or small result is raised to 20.
            int x = parentBounds.x + (( parentBounds.width - bounds.width ) / 2 );
            if ( x < 20 )
                x = 20;
            int y = parentBounds.y + (( parentBounds.height - bounds.height ) / 2 );
            if ( y < 20 )
                y = 20;

            setLocation( x, y );

            // give the focus to the current card
            setCardFocus();
        }

        // For a modal dialog, showing it blocks here until dispose is called.
        super.setVisible( makeVisible );
    }

    /**
     * This stays false unless Finish is pressed on the last card. Cancel, Esc and closing the
     * window all leave it false.
     */
    private boolean status = false;           // assume failure

/*
------------------------------------------------------------------------------
Method:        nextCard

Description:    Attempt to move to the next card.

               If we were already on the last card, set status (success)
               and hide this dialog.
------------------------------------------------------------------------------
*/

    public void nextCard()
    {
        // Cards are committed only on final acceptance and all together, not one at a time while
        // moving between pages.
        if ( currentCardN < cards.size() - 1 )
        {
            changeCard( true );
        }
        else
        {
            // commit all cards
            for ( int i = 0; i < cards.size(); ++i )
            {
                InfoPanel card = cards.elementAt( i );
                card.commit();
            }
            setStatusAndHide( true );
        }
    }

    private void setStatusAndHide( boolean status_ )
    {
        status = status_;
        // dispose hides the dialog and ends the modal wait in setVisible.
        dispose();
    }

/*
------------------------------------------------------------------------------
Method:        getStatus

Description:    Get the status for this dialog: true if the user provided
                       all requested values and accepted the collection of values,
                       false otherwise.
------------------------------------------------------------------------------
*/

    public boolean getStatus()
    {
        return status;
    }

    /**
     * -1 means no card is current. It stays -1 when there are no cards.
     */
    private int currentCardN = -1;
    private InfoPanel currentCard = null;

/*
------------------------------------------------------------------------------
Method:        changeCard

Description:    Move to the prev or next card.

Parameters:    bForward        true for next card, false for previous card
------------------------------------------------------------------------------
*/

    void changeCard( boolean bForward )
    {
        // No bounds check is made here. Callers move forward only when not on the last card, and
        // back only when Back is enabled, which it never is on card 0.
        if ( bForward )
        {
            cardLayout.next( cardPanel );
            currentCardN++;

            // enable backButton unless is first panel
            if ( backButtonBox.isVisible() )
                backButton.setEnabled( true );
        }
        else
        {
            cardLayout.previous( cardPanel );
            currentCardN--;
        }
        // Only the visible card is observed, so only its readiness drives the Next button.
        if ( currentCard != null )
            currentCard.removeObserver( this );

        currentCard = cards.elementAt( currentCardN );
        currentCard.addObserver( this );
        // Next follows the new card's readiness immediately, without waiting for the card's next
        // report.
        nextButton.setEnabled( currentCard.isInfoPanelReady() );

        setTitle();

        if (( currentCardN == 0 ) && backButtonBox.isVisible() )
            backButton.setEnabled( false );

        updateNextButtonName();

        // The label may have changed between Next and Finish, so the button row is laid out again.
        nextButton.invalidate();
        controlBox.revalidate();

        // Move the keyboard focus to the card, so that at least some
        // component on the card has the ability to respond to keyboard input.
        setCardFocus();
    }

/*
------------------------------------------------------------------------------
Method:        setTitle

Description:    Set the dialog's title, consisting of a standard string
                       followed by a number that can differ for each card.
------------------------------------------------------------------------------
*/

    // Change the title and accessible name of the dialog in response
    // to changes in the card number.
    private void setTitle()
    {
        // With no current card the general user data title is used.
        String title = currentCard instanceof PromptInfoPanel ?
            viewerStrings.parameterDialogTitle :
            viewerStrings.userDataDialogTitle;
        // For example, the third of four cards gives "title (3/4)".
        title += " (" + ( currentCardN + 1 ) + "/" + cards.size() + ")";
        setTitle( title );
        String accessibleName = title;

        // if the current card is a prompt card, append the name of
        // the current parameter field
        if ( currentCard instanceof PromptInfoPanel )
            accessibleName = accessibleName + "\n" + ((PromptInfoPanel) currentCard).getAccessibleName();
        // For a prompt card, the accessible name also carries the parameter name on a second line.
        getAccessibleContext().setAccessibleName( accessibleName );
    }

/*
------------------------------------------------------------------------------
Method:        updateNextButtonName

Description:    Update the label of the next button (or finish button) based on
                       the current and needed cards.
------------------------------------------------------------------------------
*/

    private void updateNextButtonName()
    {
        int nCards = cards.size();
        // The button reads Finish on the last card or when there are no cards. This matches
        // nextCard, which accepts in both cases.
        if (( nCards == 0 ) || ( currentCardN == nCards - 1 ) )
        {
            nextButton.setText( viewerStrings.finish );
            setMnemonic( nextButton, KeyEvent.VK_F );
        }
        else
        {
            nextButton.setText( viewerStrings.next );
            setMnemonic( nextButton, KeyEvent.VK_N );
        }
    }

/*
------------------------------------------------------------------------------
Method:        setMnemonic

Description:    Set the mnemonic for the specified button to the
                       parameter mnemonic.

               On the Macintosh, never set mnemonics.  On other platforms,
               use only if the UI language is English.
------------------------------------------------------------------------------
*/

    private void setMnemonic( JButton button, int mnemonic )
    {
        // Mac OS X uses the menu shortcuts registered in registerListeners instead. Elsewhere, B,
        // N and F are used only with an English UI, since translated labels may lack those
        // letters.
        if ( Environment.isMacOSX() )
            return;
        if ( viewerStrings.getUILanguage().startsWith("en"))
            button.setMnemonic( mnemonic );
    }

/*
------------------------------------------------------------------------------
Method:        setCardFocus

Description:    Give keyboard focus to the main component on the
                       current card.
------------------------------------------------------------------------------
*/

    void setCardFocus()
    {
        // give the focus to the appropriate window
        if ( cards.size() > 0 )
        {
            // This relies on addNotify having set currentCardN whenever cards exist.
            InfoPanel card = cards.elementAt( currentCardN );
            card.setDefaultFocus();
        }
    }

/*
------------------------------------------------------------------------------
Method:        showHelp

Description:    Show help on the current card.
------------------------------------------------------------------------------
*/

    void showHelp()
    {
        // At least one card is required. With none, currentCardN is -1 and elementAt throws.
        InfoPanel card = cards.elementAt( currentCardN );
        card.showHelp();
    }

/*
==============================================================================
Interface:            InfoPanelObserver
==============================================================================
*/

/*
------------------------------------------------------------------------------
Method:        infoPanelReady

Description:    Update this dialog when the state   of the info panel
                being observed changes.

Parameters:    observed             the info panel being observed
               ready                true if the panel is now ready
------------------------------------------------------------------------------
*/

    @Override
    public void infoPanelReady( InfoPanel observed, boolean ready )
    {
        // Only the current card is registered as observed, so the observed panel need not be
        // checked.
        nextButton.setEnabled( ready );
    }
}
