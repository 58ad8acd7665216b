/*
 * Shows a modal dialog with a message above a centered row of buttons and records which one closed
 * it. Each button and the window-closing handler go through close, which stores the result and
 * then hides and disposes the dialog, so getResult gives the answer once the modal
 * setVisible(true) returns.
 */
package com.dranetor.Utilities;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal message with buttons. getResult tells which button closed it, counting from 1; 0 when
 * it was closed otherwise.
 */
public class MessageBox extends Dialog
{
    private int m_result;

    public MessageBox(Frame owner, String title, String message, String... buttons)
    {
        super(owner, title, true);
        setLayout(new BorderLayout());
        add(new Label(message), BorderLayout.CENTER);
        Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER));
        for (int i = 0; i < buttons.length; i++)
        {
            // Each loop pass needs its own final copy for the lambda to capture, so the first
            // button reports 1 and the third reports 3.
            final int result = i + 1;
            Button button = new Button(buttons[i]);
            button.addActionListener(e -> close(result));
            buttonPanel.add(button);
        }
        add(buttonPanel, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                close(0);
            }
        });
        pack();
        setLocationRelativeTo(owner);
    }

    private void close(int result)
    {
        // The result is stored before hiding because hiding a modal dialog releases the caller
        // blocked in setVisible(true).
        m_result = result;
        setVisible(false);
        dispose();
    }

    public int getResult()
    {
        return m_result;
    }
}
