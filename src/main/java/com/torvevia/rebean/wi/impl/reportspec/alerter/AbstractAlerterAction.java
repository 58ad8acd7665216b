/*
 * Wraps a design-model alerter action and adds a parent lookup and a deep copy. Concrete action
 * types extend the nested T to get a typed wrapped element. getItem walks up to the owning alerter
 * item. clone copies the raw action, then lets AlerterActionWrapperHandler pick the matching
 * concrete wrapper, so a copied cell action comes back as a cell action wrapper.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IAlerterAction;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterAction;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterItem;

import java.io.Serializable;

public abstract class AbstractAlerterAction
    extends AbstractROMElementWrapper<IAlerterAction,AbstractAlerterAction>
    implements IRSAlerterAction,Serializable 
{
	private static final long serialVersionUID = 1L;
	
    protected AbstractAlerterAction() {
    }

    public IRSAlerterItem getItem() {
        IDesignElement item = getWrapped().getParentElement();
        // A null parent, or a parent that is not an alerter item, yields null.
        if (item instanceof IAlerterItem) {
            return RSManager.getSimpleWrapper(RSAlerterItem.class, (IAlerterItem) item);
        }
        return null;
    }

    @Override
    public AbstractAlerterAction clone() {
        IAlerterAction elem = RSManager.clone(getWrapped());
        return RSManager.getWrapper(AlerterActionWrapperHandler.class, elem);
    }

    /**
     * Alerter action typed on the wrapped element.
     */
    public static abstract class T<K extends IAlerterAction> extends AbstractAlerterAction {
    	
    	private static final long serialVersionUID = 1L;
    	
        protected T() {
        }
        
        @SuppressWarnings("unchecked")
		@Override
        public K getWrapped() {
            // The cast is unchecked, so its correctness rests on each subclass wrapping only
            // elements of type K.
            return (K) super.getWrapped();
        }
    }
}
