/*
 * Builds property bags for bag owners and offers operations on them: flattening nested properties,
 * finding a property by its definition anywhere in a property tree, copying values from one bag to
 * an owner, and intersecting the properties of several selected owners. Every bag comes from
 * PropertyBagUtils.create, with the locale taken from the context's shared data or, when there is
 * no context, from the JVM default. Lookups and copies are recursive: the public and private
 * getPropertyByDef overloads call each other to walk nested bags. CVOMPropertyContainer owners and
 * properties get their own paths in flattening, filtering and copying. Custom properties are
 * string values stored by name in the ROM property container of a report element and reached
 * through a ROMCustomPropertyBinding.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.common.model.props.IFilterable;
import com.torvevia.rebean.common.model.props.IMSProperty;
import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.IPropertyBagOwner;
import com.torvevia.rebean.common.model.props.IPropertyChoice;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.internal.model.props.MSPropertyImpl;
import com.torvevia.rebean.internal.model.props.PropertyImpl;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.model.props.PropertyBagUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.AbstractRSReportElement;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.ROMCustomPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyContainer;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyDict;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationPropertiesHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PropertyServiceImpl implements IPropertyService
{
   private static final ILogger LOGGER = LoggerFactory.getLogger(PropertyServiceImpl.class);

	/**
	 * With no context, the bag uses the JVM default locale.
	 */
	public IPropertyBag getPropertyBag(IPropertyBagOwner bagOwner)
	{
      return getPropertyBag ((IContext) null, bagOwner);
	}

	/**
	 * The bag is built with the given locale; a null locale falls back to the JVM default locale,
	 * as with a null context.
	 */
	public IPropertyBag getPropertyBag (Locale locale, IPropertyBagOwner bagOwner)
	{
      if (locale == null)
         return getPropertyBag ((IContext) null, bagOwner);
      Check.isNotNull (bagOwner, "bagOwner");
      return PropertyBagUtils.create (locale, bagOwner);
	}

	/**
	 * Fails through Check when bagOwner is null. The locale shared in the context under
	 * ContextParams.LOCALE replaces the default only when a context is given.
	 */
	public IPropertyBag getPropertyBag (IContext context, IPropertyBagOwner bagOwner)
   {
      Check.isNotNull (bagOwner, "bagOwner");

      Locale locale = Locale.getDefault ();
      if (context != null)
         locale = (Locale) CoreContext.getSharedData (context, ContextParams.LOCALE);

      return PropertyBagUtils.create (locale, bagOwner);
	}

	public List<IProperty> getFlatProperties(IPropertyBagOwner bagOwner)
	{
      return getFlatProperties (null, bagOwner);
	}

   /**
    * Returns every leaf property under the owner in depth-first order. For example, an owner with
    * properties a and g, where g holds b and c, gives [a, b, c] for an ordinary owner.
    */
   public List<IProperty> getFlatProperties(IContext context, IPropertyBagOwner bagOwner)
   {
      // A null owner yields an empty list rather than failing, and nested calls rely on this.
      if (bagOwner == null)
         return Collections.emptyList ();

		List<IProperty> allProperties = new ArrayList <IProperty> ();

		List<IProperty> crtProps = getPropertyBag (context, bagOwner).getProperties();
		for (IProperty property : crtProps)
		{
			if (property.hasProperties())
			{
            // CVOMPropertyContainer owners descend into the property itself and keep it in the
            // list when it is not a group, so both a parent and its children can appear. Other
            // owners descend into the owner held as the property's value and leave the parent out.
            if (bagOwner instanceof CVOMPropertyContainer)
            {
               if(!property.isAGroup())
                  allProperties.add (property);  // a group property is not an effective property, so it is not added to the list

               List<IProperty> innerProps = getFlatProperties(context, property);
			      allProperties.addAll(innerProps);
            }
            else
            {
               IPropertyBagOwner innerBag = (IPropertyBagOwner)property.getValue();
               List<IProperty> innerProps = getFlatProperties(context, innerBag);
   			   allProperties.addAll(innerProps);
            }
			}
			else
			{
				allProperties.add (property);
			}
		}

		// The result cannot be modified, so callers must copy it before changing it.
		return java.util.Collections.unmodifiableList (allProperties);
	}

	/**
	 * Concatenates the toString form of each direct property, in bag order, using a default-locale
	 * bag. Nested properties are not expanded.
	 */
	public String toString (IPropertyBagOwner bagOwner)
	{
		Check.isNotNull (bagOwner, "owner");

		StringBuilder builder = new StringBuilder ();

		List<IProperty> props = getPropertyBag (bagOwner).getProperties ();
		for (IProperty property : props)
			builder.append (toString (property));

		return builder.toString ();
	}

	/**
	 * Each property becomes a bracketed block with one tab-indented line each for id, type,
	 * read-only flag, name and value.
	 */
	public String toString (IProperty property)
	{
		Check.isNotNull (property, "property");

		StringBuilder builder = new StringBuilder ();

		builder.append ("PROPERTY["); builder.append ("\n");
		builder.append ("\t"); builder.append ("id="); builder.append (property.getID ()); builder.append ("\n");
		builder.append ("\t"); builder.append ("type="); builder.append (property.getType ()); builder.append ("\n");
		builder.append ("\t"); builder.append ("r/o="); builder.append (property.isReadOnly ()); builder.append ("\n");
		builder.append ("\t"); builder.append ("name="); builder.append (property.getName ()); builder.append ("\n");
		builder.append ("\t"); builder.append ("val="); builder.append (property.getValue ()); builder.append ("\n");
		builder.append ("]"); builder.append ("\n");

		return builder.toString ();
	}


   public IPropertyBag getFilteredPropertyBag(IPropertyBagOwner bagOwner, String filter)
   {
      return getFilteredPropertyBag (null, bagOwner, filter);
   }
   /**
    * Only a CVOMPropertyContainer owner has the filter applied. Any other owner gets its full bag,
    * and the filter is ignored.
    */
   public IPropertyBag getFilteredPropertyBag(IContext context, IPropertyBagOwner bagOwner, String filter)
   {
      Locale locale = Locale.getDefault ();
      if (context != null)
         locale = (Locale) CoreContext.getSharedData (context, ContextParams.LOCALE);

      if (bagOwner instanceof CVOMPropertyContainer)
         return PropertyBagUtils.create (locale, bagOwner, filter);
      return getPropertyBag(context, bagOwner);
   }

   /**
    * Owners that are not IFilterable report an empty list, meaning no filters are available.
    */
   @SuppressWarnings("unchecked")
   public List<String> getFilters(IPropertyBagOwner bagOwner)
   {
      if (bagOwner instanceof IFilterable)
         return ((IFilterable) bagOwner).getFilters();
      return Collections.emptyList ();
   }

   public IProperty getPropertyByDef (IPropertyBagOwner bagOwner, PropertyDef propertyDef)
   {
      return getPropertyByDef (null, bagOwner, propertyDef);
   }

   /**
    * Looks the definition up in the owner's bag and, through the private overload, in any nested
    * bag. Returns null when nothing matches.
    */
   public IProperty getPropertyByDef (IContext context,
                                      IPropertyBagOwner bagOwner,
                                      PropertyDef propertyDef)
   {
      IProperty propertyToFind = null;
      IPropertyBag bag = getPropertyBag(context, bagOwner);
      propertyToFind = getPropertyByDef(context, bag, propertyDef);
      return propertyToFind;
   }

   /**
    * A choice-typed property has no single nested bag. Instead, the visualization helper supplies
    * one bag per choice, and the choices are searched in order until the first match. Any other
    * property is searched through its own bag.
    */
   @SuppressWarnings("unchecked")
   public IProperty getPropertyByDef (IContext context,
                                      IProperty property,
                                      PropertyDef propertyDef)
   {
      IProperty propertyToFind = null;
      if (property.getType ().equals (IPropertyChoice.class))
      {
         IVisualizationPropertiesHelper vph = Core.getService(IVisualizationPropertiesHelper.class);
         List<IPropertyChoice> choices = (List<IPropertyChoice>)property.getChoices ();
         for (IPropertyChoice choice : choices)
         {
            IPropertyBag bag = vph.getPropertyBag (property, choice);
            propertyToFind = getPropertyByDef(context, bag, propertyDef);
            if (propertyToFind != null)
            {
               return propertyToFind;
            }
         }
      }
      else
      {
         IPropertyBag bag = getPropertyBag (context, property);
         propertyToFind = getPropertyByDef(context, bag, propertyDef);
      }
      return propertyToFind;
   }

   /**
    * Tries a direct lookup in the bag first and only then goes depth-first into each property with
    * children. It calls the public IProperty overload, which calls back here for the nested bag.
    * Returns the first match or null.
    */
   private IProperty getPropertyByDef (IContext context,
                                      IPropertyBag bag,
                                      PropertyDef propertyDef )
   {
      IProperty propertyToFind = null;
      propertyToFind = bag.getPropertyByDef(propertyDef);
      if (propertyToFind == null)
      {
         List<IProperty> properties = bag.getProperties ();
         for (IProperty prop : properties)
         {
            if (prop.hasProperties ())
            {
               propertyToFind = getPropertyByDef(context, prop, propertyDef);
               if (propertyToFind != null)
               {
                  return propertyToFind;
               }
            }
         }
         return propertyToFind;
      }
      return propertyToFind;
   }

   public void setProperties (IPropertyBagOwner bagOwner, IPropertyBag bag)
   {
      setProperties (bagOwner, bag, null);
   }
   /**
    * Copies values from bag into the owner's properties that have the same definition. A null
    * propsToCopy copies every definition. Otherwise only definitions in the set are written, and
    * read-only or missing destinations are skipped.
    */
   public void setProperties (IPropertyBagOwner bagOwner, IPropertyBag bag, Set<PropertyDef> propsToCopy)
   {
      IPropertyBag destinationBag = getPropertyBag (bagOwner);

      List<IProperty> properties = bag.getProperties ();
      for (IProperty prop : properties)
      {
         // Ordinary nested groups are not matched themselves. Their children are copied into the
         // same owner, which flattens the source tree onto the destination.
         if (prop instanceof CVOMPropertyContainer == false &&
             prop.hasProperties())
         {
            setProperties (bagOwner, getPropertyBag (prop), propsToCopy);
         }
         else
         {
            // The filter is checked on leaf properties and CVOMPropertyContainer properties only,
            // so a group is never excluded by its own definition.
            if (propsToCopy == null || propsToCopy.contains (prop.getDef ()))
            {
               IProperty destinationProp = destinationBag.getPropertyByDef (prop.getDef ());

               if (destinationProp == null)
               {
                  // not found among the direct properties, so search the whole property tree of the owner
                  destinationProp = getPropertyByDef (bagOwner, prop.getDef ());
               }

               // The value is written even when it already equals the current one, unlike
               // setPropertiesIfChanged.
               if (destinationProp != null && !destinationProp.isReadOnly())
                    destinationProp.setValue(prop.getValue());
            }
         }

         // After its own value is copied, a CVOMPropertyContainer with children has its nested
         // properties copied with change checking and the same filter.
         if (prop instanceof CVOMPropertyContainer && prop.hasProperties())
         {
            setPropertiesIfChanged (bagOwner, getPropertyBag (prop), propsToCopy);
         }
      }
   }

   public void setPropertiesIfChanged (IPropertyBagOwner bagOwner, IPropertyBag bag)
   {
      setPropertiesIfChanged (bagOwner, bag, null);
   }

   /**
    * Works like setProperties, but writes a destination only when Cmp.equals says the new value
    * differs from the current one, so unchanged properties are left untouched.
    */
   public void setPropertiesIfChanged (IPropertyBagOwner bagOwner, IPropertyBag bag, Set<PropertyDef> propsToCopy)
   {
      IPropertyBag destinationBag = getPropertyBag(bagOwner);

      List<IProperty> properties = bag.getProperties ();
      for (IProperty prop : properties)
      {
         // A selected definition applies to the property itself or, for an ordinary group, to its
         // whole subtree.
         if ((propsToCopy == null || propsToCopy.contains(prop.getDef()))) {
            if ((prop instanceof CVOMPropertyContainer) || !prop.hasProperties()) {
               IProperty destinationProp = destinationBag.getPropertyByDef(prop.getDef());

               if (destinationProp == null) {
                  // not found among the direct properties, so search the whole property tree of the owner
                  destinationProp = getPropertyByDef(bagOwner, prop.getDef());
               }

               if (destinationProp != null && !destinationProp.isReadOnly()) {
                  Object currentValue = destinationProp.getValue ();
                  Object newValue = prop.getValue ();
                  // Cmp.equals is used to compare values, so writes happen only on a real change.
                  // For example, a current value of 10 and a new value of 10 cause no write.
                  if (!Cmp.equals (currentValue, newValue)) {
                     destinationProp.setValue (newValue);
                  }
               }
            } else {
               // A group picked by the filter is copied in full, so the filter is dropped for its
               // children.
               setPropertiesIfChanged(bagOwner, getPropertyBag(prop), null);
            }
         } else if (!(prop instanceof CVOMPropertyContainer) && prop.hasProperties()) {
            // A group not picked by the filter is still searched, because its children may be in
            // the set.
            setPropertiesIfChanged(bagOwner, getPropertyBag(prop), propsToCopy);
         }


         // This also runs for a CVOMPropertyContainer that was copied above, so its nested
         // properties are visited with the same filter.
         if (prop instanceof CVOMPropertyContainer && prop.hasProperties())
         {
            setPropertiesIfChanged (bagOwner, getPropertyBag (prop), propsToCopy);
         }
      }
   }

   public List<IMSProperty> getMultiSelectionProperties(IPropertyBagOwner... bagOwners)
   {
      return getMultiSelectionProperties (null, bagOwners);
   }

	/**
	 * Each returned MSPropertyImpl groups matching properties across the owners. Fails through
	 * Check when bagOwners is null.
	 */
	public List<IMSProperty> getMultiSelectionProperties(IContext context, IPropertyBagOwner... bagOwners)
	{
      Check.isNotNull (bagOwners, "bagOwners");

      ArrayList<IMSProperty> multiPropertyArray = new ArrayList<IMSProperty>();

      // single selection
      if (bagOwners.length == 1)
      {
         // With one owner, every flat property becomes a one-element multi-selection property, so
         // nothing is filtered out.
         List<IProperty> ps = getFlatProperties(context, bagOwners[0]);
         for (IProperty p : ps)
         {
            List<IProperty> l = new ArrayList<IProperty>(1);
            l.add(p);
            multiPropertyArray.add(new MSPropertyImpl(l));
         }
      }
      // multi selection
      else
      {
         // 1. put all the properties of the input items into arrays
         IProperty[][] props = new IProperty[bagOwners.length][];
         // Each owner's flat property list is turned into an array, indexed by the owner's
         // position in bagOwners.
         for (int i = 0; i < props.length; ++i)
         {
            List<IProperty> bps = getFlatProperties(context, bagOwners[i]);
            IProperty[] bpa = new IProperty[bps.size()];
            props[i] = bps.toArray(bpa);
         }

         // 2. for each property in first selected element search for common property in all other elements
         IProperty[] firstProps = props[0];
         // The first owner's order decides the result order. Each of its properties is kept only
         // when every other owner has a compatible one. For example, owners A{x, y} and B{y, z}
         // give one result, [A.y, B.y].
         for (int i = 0; i < firstProps.length; ++i)
         {
            List<IProperty> commonProps = new ArrayList<IProperty>(props.length);
            IProperty currentProp = props[0][i];
            // NOTE: the first element of a common property list is always the property from the first selected element
            commonProps.add(currentProp);
            boolean isSupported = true;
            for (int j = 1; j < props.length; ++ j)
            {
               // search for the current property in each subsequent bag
               boolean foundOne = false;
               // Only the first compatible property of each owner is taken, so duplicates in one
               // owner are not grouped.
               for (int k = 0; k < props[j].length; ++k)
               {
                  IProperty p = props[j][k];
                  if (isCompatibleWith(currentProp, p))
                  {
                     foundOne = true;
                     commonProps.add(p);
                     break;
                  }
               }
               // if one property is not common, then skip the current property and mark isSupported to false
               if (! foundOne)
               {
                  // One owner without a match drops the property, and the remaining owners are not
                  // searched.
                  isSupported = false;
                  break;
               }
            }

            // if the property is supported by all selected element, add it to the result
            if (isSupported)
               multiPropertyArray.add(new MSPropertyImpl(commonProps));
         }
      }

      return multiPropertyArray;
   }

   /**
   * Sets a property whose value persists as a free form string in the ROM of a report element.
   *
   * @param context
   * @param bagOwner
   * @param propertyID
   * @param value Null value means remove
   *
   * @throws IllegalArgumentException - if the propertyID is a predefined ROM property.
   */
   public void setCustomProperty(IContext context, IPropertyBagOwner bagOwner, String propertyID, String value)
   {
      // Only report elements are handled. Any other owner passes these checks and is then ignored
      // without error.
      Check.isNotNull (bagOwner, "bagOwner");
      Check.isNotEmpty (propertyID, "propertyID");

      if (bagOwner instanceof IRSReportElement)
      {
         // A report element must also be an AbstractRSReportElement, or Check fails, because the
         // ROM container comes from getWrapped.
         AbstractRSReportElement rsel = Check.isInstanceOf(bagOwner, AbstractRSReportElement.class, "owner");

         IProperties romPropertyContainer = rsel.getWrapped ();

         // Predefined ROM property names are rejected so that built-in properties cannot be
         // overwritten or removed through this free-form path.
         if (isRomProperty(romPropertyContainer, propertyID))
            throw ExceptionBuilder.make (com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] {"propertyID"});

         // A null value removes the entry by name instead of storing a null.
         if (value != null)
            rsel.getWrapped ().setPropertyByName (propertyID, value);
         else
            rsel.getWrapped ().removePropertyByName (propertyID);
      }
   }

   /**
   * Gets a property whose value persists as a free form string in the ROM of a report element.
   *
   * @param context
   * @param bagOwner
   * @param propertyID
   *
   * @return Null if the owner is not a report element or the requested property does not exist.
   *
   * @throws IllegalArgumentException - if the propertyID is a predefined ROM property.
   */
   public IProperty getCustomProperty(IContext context, IPropertyBagOwner bagOwner, String propertyID)
   {
      Check.isNotNull (bagOwner, "bagOwner");
      Check.isNotEmpty (propertyID, "propertyID");

      // Non-report-element owners give null. The same predefined-name rejection applies as in
      // setCustomProperty.
      if (bagOwner instanceof IRSReportElement)
      {
         AbstractRSReportElement rsel = Check.isInstanceOf(bagOwner, AbstractRSReportElement.class, "owner");

         IProperties romPropertyContainer = rsel.getWrapped ();

         if (isRomProperty(romPropertyContainer, propertyID))
            throw ExceptionBuilder.make (com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] {"propertyID"});

         // A new PropertyImpl is built on each call, and only when the ROM already has an entry
         // with this name. Its binding to the ROM container carries reads and writes, so the
         // property's bag serves only as its parent.
         if (romPropertyContainer.hasPropertyByName (propertyID))
         {
            IPropertyBag bag = getPropertyBag(context, bagOwner);
            PropertyImpl property = new PropertyImpl(new PropertyDef(propertyID), bag);

            ROMCustomPropertyBinding binding = new ROMCustomPropertyBinding(property, romPropertyContainer);

            property.setBinding(binding);

            return property;
         }
      }

      return null;
   }

	/**
	 * A name counts as a ROM property when it is a key among the predefined property definitions
	 * in the session's property dictionary.
	 */
	private boolean isRomProperty(IProperties romPropertyContainer, String propertyID)
	{
		IPropertyDict dict = romPropertyContainer.getSession().getPropertyDict();
		if(dict.getPredefinedPropertyDefinitions().containsKey(propertyID) ) {
			return true;
		}
		return false;
	}

	/**
	 * @param p1
	 * @param p2
	 * @return true if p1 is compatible with p2 (meaning that they will appear
	 *         as the same property in the multi-select element properties view
	 */
	private boolean isCompatibleWith(IProperty p1, IProperty p2)
	{
		// Compatibility depends only on the two IDs, as decided by Strings.reverseEquals.
		if (Strings.reverseEquals(p1.getID(), p2.getID()))
		{
			return true;
		}
		return false;
	}

   /**
    * Fails through Check on a null context, structure or definition, or when the structure is not
    * an RSReportStructure. Unlike getCustomProperty, it checks neither whether the name exists nor
    * whether it is predefined.
    */
   @Override
   public IProperty getProperty (IContext context, IRSReportStructure structure,
       PropertyDef propertyDef)
   {
      Check.isNotNull(context, "context");
      Check.isNotNull(structure, "structure");
      Check.isNotNull(propertyDef, "propertyDef");

      RSReportStructure rs = Check.isInstanceOf(structure, RSReportStructure.class, "structure");
      IProperties romPropertyContainer = rs.getWrapped();

      // A placeholder bag that exists only as the property's parent: it returns the structure as
      // its owner, holds no properties or definitions, finds nothing by definition, and ignores
      // listeners.
      IPropertyBag bag =  new IPropertyBag()
      {
         @Override
         public Object getOwner()
         {
            return rs;
         }

         @Override
         public IProperty getPropertyByDef(PropertyDef def)
         {
            return null;
         }

         @Override
         public List<IProperty> getProperties()
         {
            return CollectionUtils.emptyList();
         }

         @Override
         public List<PropertyDef> getPropertyDefs()
         {
            return CollectionUtils.emptyList ();
         }

         @Override
         public void addPropertyChangeListener(IProperty p, PropertyChangeListener listener)
         {
         }

         @Override
         public void removePropertyChangeListener(IProperty p, PropertyChangeListener listener)
         {
         }
      };

      PropertyImpl property = new PropertyImpl(propertyDef, bag);

      // The binding ties the property's value to the structure's ROM container, so reads and
      // writes go there and not to the empty bag.
      ROMCustomPropertyBinding binding = new ROMCustomPropertyBinding(property, romPropertyContainer);


      property.setBinding(binding);
      return property;
   }
}
