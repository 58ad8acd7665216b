package com.dranetor.sdk.occa.report.definition;

import java.util.List;

/**
 * An object that exposes its translatable children as a list.
 */
public interface ITranslatableParent
{
    /**
     * @return the translatable children of this object
     */
    List<? extends ITranslatableChild> getTranslatableChildren();

}
