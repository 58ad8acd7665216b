package com.torvevia.rebean.internal.xml;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

/**
 * Thrown when an XML document does not have the expected content.
 */
public class XmlValidationException extends XmlException {

    public XmlValidationException(String text) {
    }

    public XmlValidationException(IPromptValue.IString text, XmlReader xmlReader, Object value) {
    }
}
