package com.jalrolor.reports.commands;

import java.util.UUID;

/**
 * A prompting-object store seen as what removes its objects by id.
 */
public interface PromptingObjectRemover
{
    void removeById(UUID id);
}
