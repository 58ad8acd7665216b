package com.dranetor.sdk.occa.report.definition;

/**
 * An object that is identified inside a translatable parent by a TranslatableStringId.
 */
public interface ITranslatableChild
{
    /**
     * Separator string placed between translatable node identifiers.
     */
    public final static String translatableNodeSeparator = ".";

    /**
     * This sets the TranslatableStringId used to identify this object instance as child.
     * @param translatableStringId
     */
    void setUid( TranslatableStringId translatableStringId );

    /**
     *
     * @return the TranslatableStringId associated with this object instance as child.
     */
    TranslatableStringId getUid();

    /**
     * This returns the labelResourceID of this object instance as child.
     * @return the label resource ID
     */
    String getLabelResourceID();



    /**
     * This returns the display name of this Translatable Child.
     * @return the display name
     *
     * @see ITranslatableParent
     *
     */
    String getDisplayName();


    /**
     * This returns the Parent of this TranslatableChild instance.
     *
     * @return Object
     */
    Object getParent();


}
