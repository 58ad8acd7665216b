package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.List;

/**
 * A cloneable object whose translatable strings are read and written by TranslatableStringId.
 */
public interface ITranslatable extends IClone
{
    /**
     * Gets the list of all TranslatableStringIds for this object instance.
     * The items are not sorted in any particular order.
     * @return the list of TranslatableStringIds
     */
    List<TranslatableStringId> getTranslatableStringIds();

    /**
     * Given an id, this returns the corresponding String if an instance of
     * TranslatableStringId with that id is in the list of Translatable string
     *ids for this object instance. Returns null otherwise.
     * @param translatableStringId
     * @return the translatable string
     */
    String getTranslatableString( TranslatableStringId translatableStringId );

    /**
     * Given an id, this puts into this object instance the String passed in as value.
     * @param translatableStringId
     * @param value
     */
    void setTranslatableString( TranslatableStringId translatableStringId, String value );

    /**
     * Returns the label resource ID for the TranslatableString with the given id.
     *
     * @param translatableStringId
     * @return the label resource ID
     *
     */
    String getTranslatableStringLabelResourceID( TranslatableStringId translatableStringId );



    /**
     * Returns the IClone that holds the translatable strings.
     */
    IClone getTranslatableObject();

}
