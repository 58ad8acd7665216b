package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerUI;
import com.torvevia.priterio.viewer.core.EM_Object;
import com.torvevia.priterio.viewer.core.InfoPrompter;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

/*
==============================================================================
Class:                  UserDataPrompter

Description:     Prompts the user for information needed to open a report,
                        or for information needed for a prompt.

Implements:      InfoPrompter

Friends:             none

Known subclasses:     none

Fields:                   viewerUI            parent viewer UI
                          frame               frame in which our dialogs will appear
                          infoObjects         information objects that request info
                                              from the user
==============================================================================
*/
public class UserDataPrompter implements InfoPrompter
{
    private ViewerUI viewerUI;
    private Frame frame;

/*
------------------------------------------------------------------------------
Method:        UserDataPrompter

Description:    Constructor

Parameters:    viewerUI_            the parent viewer
               frame_              parent frame
------------------------------------------------------------------------------
*/

    public UserDataPrompter( ViewerUI viewerUI_, Frame frame_ )
    {
        viewerUI = viewerUI_;
        frame = frame_;
    }

    /**
     * This holds only objects that needed information when they were added. It keeps them until
     * clearInfoObjects.
     */
    private Vector<EM_Object> infoObjects = new Vector<EM_Object>();

/*
------------------------------------------------------------------------------
Method:        clearInfoObjects

Description:    Clear the prompter of information objects for which to
                       prompt.
------------------------------------------------------------------------------
*/
    @Override
    public void clearInfoObjects()
    {
        infoObjects.clear();
    }
/*
------------------------------------------------------------------------------
Method:        addInfoObject

Description:    Add an information object to the prompter.

Parameters:    object      an information object for which to prompt the user
                           if it requires user input
------------------------------------------------------------------------------
*/

    @Override
    public void addInfoObject( EM_Object object )
    {
        // Objects that need nothing are dropped, so prompt may find nothing to ask.
        if ( object.needsInfo() )
            infoObjects.addElement( object );
    }

/*
------------------------------------------------------------------------------
Method:        addInfoObjects

Description:    Add a set of info objects.

Parameters:    e     enumeration of info objects to offer to the prompter
------------------------------------------------------------------------------
*/

    @Override
    public void addInfoObjects( Enumeration e )
    {
        // This is a raw Enumeration, so every element must be an EM_Object or the cast throws
        // ClassCastException.
        while ( e.hasMoreElements() )
            addInfoObject( (EM_Object) e.nextElement() );
    }

/*
------------------------------------------------------------------------------
Method:        prompt

Description:    Prompt the user for information.
------------------------------------------------------------------------------
*/

    @Override
    public boolean prompt()
    {
        // The result is false when not interactive, when nothing is needed, and when the user
        // cancels; callers cannot tell these apart.
        boolean accepted;

        // prompt only in interactive mode and when there is something to ask
        if ( !viewerUI.isInteractive() || infoObjects.size() == 0 )
            accepted = false;
        else
        {
            // present a UserData dialog
            UserDataDialog dataDialog = new UserDataDialog( viewerUI.getViewerStrings(), frame );

            // set the dialog's infoObjects
            Enumeration<EM_Object> e = infoObjects.elements();
            // Cards are created in the order the objects were added.
            while ( e.hasMoreElements() )
            {
                EM_Object infoObject = e.nextElement();
                dataDialog.setInfoObject( infoObject );
            }

            // prompt and retrieve status
            dataDialog.setVisible( true );
            // The modal dialog has closed by now, so the status is final.
            accepted = dataDialog.getStatus();
        }

        return accepted;
    }
}
