/*
 * Wraps a design-model data alerter condition and adds a parent lookup and a deep copy. Concrete
 * condition kinds extend the nested T to get a typed wrapped element. getItem walks up to the
 * owning alerter item. clone copies the raw condition and passes it to
 * AlerterConditionWrapperHandler, which picks the simple or complex wrapper that matches the copy.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterCondition;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterCondition;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterItem;

import java.io.Serializable;

public abstract class AbstractAlerterCondition
    extends AbstractROMElementWrapper<IDataAlerterCondition,AbstractAlerterCondition>
    implements IRSAlerterCondition , Serializable 
{
	
	private static final long serialVersionUID = 1L;
	
    protected AbstractAlerterCondition() {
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
    public AbstractAlerterCondition clone() {
        IDataAlerterCondition elem = RSManager.clone(getWrapped());
        return RSManager.getWrapper(AlerterConditionWrapperHandler.class, elem);
    }

    /**
     * Alerter condition typed on the wrapped element.
     */
    public static abstract class T<K extends IDataAlerterCondition> extends AbstractAlerterCondition {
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
