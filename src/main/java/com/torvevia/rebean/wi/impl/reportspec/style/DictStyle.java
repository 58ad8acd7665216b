/*
 * Wraps an IStyle held in a style dictionary. The parent link is the "parent-style" reference
 * property: getParent follows the reference and maps its target through RSManager.getStyle, and
 * setParent writes or removes the property. getDictionary returns the owning dictionary only when
 * the wrapped style's parent element is an IStyleDict. getSID exposes the wrapped element's ID.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.IStyleDictionary;
import com.torvevia.sdk.core.contract.Check;

/**
 * The implementation of IDictStyle
 * 
 */
@WrapperOf(IStyle.class)
@PropertyBinding(ROMPropertyBinding.class)
public final class DictStyle extends AbstractStyle.T<IStyle> implements IDictStyle
{

    private static final long serialVersionUID = 1L;

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IDictStyle#getDictionary()
     */
    public IStyleDictionary getDictionary()
    {
        IDesignElement element = getWrapped().getParentElement();
        // Any parent element other than an IStyleDict gives null.
        if (element instanceof IStyleDict)
            return RSManager.getSimpleWrapper(StyleDictionary.class, ((IStyleDict)element));
        else
            return null;

    }
    
    
    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IDictStyle#clone()
     */
    @Override
    public DictStyle clone() 
    {
        IStyle copy = RSManager.clone(getWrapped());
        return (DictStyle)RSManager.getStyle(copy);
    }

    public DictStyle getParent()
    {
     // Returns null when the parent-style property or its reference is absent; otherwise assumes
     // the reference points at an IStyle.
     if (getWrapped().getPropertyByName("parent-style") == null)
         return null;
     IReferenceValue reference = (IReferenceValue)getWrapped().getPropertyByName("parent-style").getValue();
     if (reference == null)
         return null;
     IStyle style = (IStyle)reference.getDesignElement();
     // The cast relies on RSManager.getStyle producing a DictStyle for the referenced IStyle.
     return (DictStyle)RSManager.getStyle(style);
    }
    
    public void setParent(IDictStyle parent)
    {
    // A null parent passes the check and clears the link; otherwise the parent must be a DictStyle
    // so that its wrapped IStyle can be stored.
    DictStyle s = Check.isInstanceOfOrNull(parent, DictStyle.class, "parent");
    if (s == null) {
        getWrapped().removePropertyByName("parent-style");
    } else {
        // The raw IStyle is stored here, while getParent reads this property back as an
        // IReferenceValue.
        getWrapped().setPropertyByName("parent-style", s.getWrapped());
    }
    }

	public int getSID() 
	{
		// The ID comes straight from the wrapped IStyle element.
		return getWrapped().getID();
	}

}
