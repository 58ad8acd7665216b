package com.jalrolor.reports.commands;

/**
 * What prompts are built against: a repository of prompting objects (PromptObjectRepository).
 */
public interface PromptContext
{
}
