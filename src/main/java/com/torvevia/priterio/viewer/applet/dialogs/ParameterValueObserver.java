package com.torvevia.priterio.viewer.applet.dialogs;

/**
 * Is told when a parameter value control's value becomes ready or not, and when the user acts
 * on the control.
 */
public interface ParameterValueObserver
{
    void valueReady(ParameterValueControl control, boolean ready);

    void actionPerformed(ParameterValueControl control);
}
