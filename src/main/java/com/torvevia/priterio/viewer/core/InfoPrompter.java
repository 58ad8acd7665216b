/*
 * Contract for a prompter that is cleared, filled with EM_Object items one at a time or from an
 * enumeration, then asked to prompt, returning a boolean.
 */
package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;

public interface InfoPrompter
{

    public void clearInfoObjects();

    public void addInfoObject(EM_Object infoObject);

    public void addInfoObjects(Enumeration<? extends EM_Object> infoObjects);

    public boolean prompt();
}
