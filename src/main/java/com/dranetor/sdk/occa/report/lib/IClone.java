package com.dranetor.sdk.occa.report.lib;

import com.dranetor.xml.serialization.IXMLClonable;

/**
 * An SDK object that can be copied, in full or shallowly, and compared by content.
 */
public interface IClone extends IXMLClonable
{
    public Object clone(boolean deepCopy);

    /**
     * Copies this object's content into the given object of the same kind.
     */
    public void copyTo(Object destObject, boolean deepCopy);

    public boolean hasContent(Object obj);
}
