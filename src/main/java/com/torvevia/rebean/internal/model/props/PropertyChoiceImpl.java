package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IPropertyChoice;

/**
 * A choice of a property: its id, name and description.
 */
public class PropertyChoiceImpl implements IPropertyChoice {

    public PropertyChoiceImpl(String text, String text2, boolean flag) {
    }
}
