package com.torvevia.priterio.viewer.applet.dialogs;

public class PromptInfoPanel
{
}
