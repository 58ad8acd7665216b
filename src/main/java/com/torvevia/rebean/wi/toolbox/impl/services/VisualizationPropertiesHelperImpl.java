/*
 * Groups the properties of a CVOM visualization property bag into categories, and builds child
 * property bags for CVOM properties. Both getCategories overloads bucket each property by its CVOM
 * Category through getCategory. They then dissolve any category whose only property is a group and
 * re-bucket that group's own properties. The filtered overload also drops empty categories and
 * orders the rest to follow the filter's category order for the area. getPropertyBag scans the
 * definitions reachable from a property and a choice, and creates one bound property per
 * definition.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.IPropertyBagOwner;
import com.torvevia.rebean.common.model.props.IPropertyChoice;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.ReadOnly;
import com.torvevia.rebean.internal.model.props.IPropertyBinding;
import com.torvevia.rebean.internal.model.props.PropertyBagImpl;
import com.torvevia.rebean.internal.model.props.PropertyImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyContainer;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyScanner;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationPropertyHelper;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationPropertiesHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.graphic.Category;
import com.torvevia.visualization.graphic.PropertyFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VisualizationPropertiesHelperImpl implements IVisualizationPropertiesHelper
{
   /**
    * Categories are identified by their CVOM Category object; the name is fixed at construction,
    * and the description comes from the first added property unless one was set earlier.
    */
   class CategoryImpl implements ICategory
   {
      private final String       name;
      private String             description;
      private List<IProperty>    properties = new ArrayList<IProperty>();
      private final Category     cvomCat;

      public CategoryImpl(Category cat, String name)
      {
         this.cvomCat = cat;
         this.name = name;
      }

      @Override
      public String getName()
      {
         return this.name;
      }

      @Override
      public String getDescription()
      {
         return description;
      }

      void setDescription(String catDescription)
      {
         description = catDescription;
      }

      @Override
      public List<IProperty> getProperties()
      {
         // Returns the live list, which getCategories edits in place when it factors out a lone
         // group.
         return properties;
      }

      Category getCategory()
      {
         return cvomCat;
      }

      void addProperty(IProperty property)
      {
         if (description == null)
         {
            // Assumes every added property is a CVOMPropertyImpl.
            description = ((CVOMPropertyImpl) property).getCategoryDescription();
         }
         properties.add(property);
      }

   }

   @Override
   public List<ICategory> getCategories(IPropertyBag bag)
   {
      // Only the owner type is checked; the casts below also require every property in the bag to
      // be a CVOMPropertyImpl.
      Check.isInstanceOf(bag.getOwner(), CVOMPropertyContainer.class, "bag");

      List<ICategory> categories = new ArrayList<ICategory>();
      List<PropertyDef> defs = bag.getPropertyDefs();
      for (PropertyDef propertyDef : defs)
      {
         CVOMPropertyImpl p = (CVOMPropertyImpl) bag.getPropertyByDef(propertyDef);
         CategoryImpl c = getCategory(p.getCategory(), p.getCategoryName(), categories);
         c.addProperty(p);
      }
      List<IProperty> unusedGroups = new ArrayList<IProperty>();
      IPropertyService ps = Core.getService(IPropertyService.class);
      for (ICategory cat : categories)
      {
         List<IProperty> props = cat.getProperties();
         // If category X holds only group G, X is emptied and G's children are re-bucketed,
         // possibly back into X. In this overload, an emptied category stays in the result.
         if (props.size() == 1)
         {
            CVOMPropertyImpl cvomp = (CVOMPropertyImpl) props.get(0);
            if (cvomp.isAGroup())
            {
               //this category has just one property which is a group, factor it
               props.remove(0);
               unusedGroups.add(cvomp);
            }
         }
      }
      for (IProperty gr : unusedGroups)
      {
         // Uses the group's unfiltered bag here; the filtered overload asks for the group's
         // filtered bag instead. Children are unfolded one level only, and a lone group among them
         // is not factored again.
         IPropertyBag gbag = ps.getPropertyBag(gr);
         List<IProperty> gpProperties = gbag.getProperties();
         for (IProperty p : gpProperties)
         {
            CVOMPropertyImpl cvomp = (CVOMPropertyImpl) p;
            getCategory(cvomp.getCategory(), cvomp.getCategoryName(), categories).addProperty(p);
         }
      }

      return categories;
   }

   @Override
   public List<ICategory> getCategories(IContext context, IPropertyBagOwner bagOwner, String filter)
   {
      CVOMPropertyContainer cvomContainer = Check.isInstanceOf(bagOwner, CVOMPropertyContainer.class, "bag");

      IPropertyService ps = Core.getService(IPropertyService.class);
      IPropertyBag bag = ps.getFilteredPropertyBag(context, bagOwner, filter);

      List<ICategory> categories = new ArrayList<ICategory>();
      List<PropertyDef> defs = bag.getPropertyDefs();
      for (PropertyDef propertyDef : defs)
      {
         CVOMPropertyImpl p = (CVOMPropertyImpl) bag.getPropertyByDef(propertyDef);
         CategoryImpl c = getCategory(p.getCategory(), p.getCategoryName(), categories);
         c.addProperty(p);
      }
      List<IProperty> unusedGroups = new ArrayList<IProperty>();
      for (ICategory cat : categories)
      {
         List<IProperty> props = cat.getProperties();
         if (props.size() == 1)
         {
            CVOMPropertyImpl cvomp = (CVOMPropertyImpl) props.get(0);
            if (cvomp.isAGroup())
            {
               //this category has just one property which is a group, factor it
               props.remove(0);
               unusedGroups.add(cvomp);
            }
         }
      }
      for (IProperty gr : unusedGroups)
      {
         IPropertyBag gbag = ps.getFilteredPropertyBag(context, gr, filter);
         List<IProperty> gpProperties = gbag.getProperties();
         for (IProperty p : gpProperties)
         {
            CVOMPropertyImpl cvomp = (CVOMPropertyImpl) p;
            getCategory(cvomp.getCategory(), cvomp.getCategoryName(), categories).addProperty(p);
         }
      }

      // Decrementing i after each removal keeps the next element from being skipped: for
      // [A(empty), B], A is removed, i goes back to 0, and B is checked next.
      for (int i = 0; i < categories.size(); i++)
      {
         ICategory cat = categories.get(i);
         if (cat.getProperties().size() < 1)
         {
            categories.remove(i);
            i--;
         }
      }

      // When no CVOM filter exists for this filter string, categories are returned in the order
      // they were first found.
      PropertyFilter cvomFilter = VisualizationPropertyHelper.getInstance().getFilterManager().getFilter(filter);
      if (cvomFilter != null)
      {
         List<Category> cats = cvomFilter.getCategories(((IArea) cvomContainer).getID());
         List<ICategory> orderedCategories = new ArrayList<ICategory>(categories.size());

         for (Category cat : cats)
         {
            // Passing a null name means no new category is created; filter categories that have no
            // properties are skipped. Example: with filter order [C, A] and found categories [A,
            // B, C], the result is [C, A, B].
            CategoryImpl cii = getCategory(cat, null, categories);
            if (cii != null)
            {
               categories.remove(cii);
               orderedCategories.add(cii);
            }
         }
         if (categories.size() > 0)
         {
            orderedCategories.addAll(categories);
         }
         return orderedCategories;
      }
      else
      {
         return categories;
      }
   }

   /**
    * Linear search by equals on the CVOM Category; when none matches, a new category is appended
    * only if a name is given, otherwise null is returned.
    */
   private CategoryImpl getCategory(Category cvomCat, String name, List<ICategory> categories)
   {
      for (ICategory c : categories)
      {
         if (((CategoryImpl) c).getCategory().equals(cvomCat))
         {
            return (CategoryImpl) c;
         }
      }
      if (name != null)
      {
         CategoryImpl c = new CategoryImpl(cvomCat, name);
         categories.add(c);
         return c;
      }
      else
      {
         return null;
      }
   }

   @Override
   public IPropertyBag getPropertyBag(IProperty property, IPropertyChoice choice)
   {

      // Child properties are created in the parent property's locale.
      CVOMPropertyImpl prop = Check.isInstanceOf(property, CVOMPropertyImpl.class, "property");
      Locale locale = prop.getLocale();

      final PropertyBagImpl bag = new PropertyBagImpl(property);

      List<IProperty> properties = new ArrayList<IProperty>();

      CVOMPropertyScanner scanner = new CVOMPropertyScanner();
      List<PropertyDef> propDefs = scanner.getPropertyDefs(property, choice);

      for (PropertyDef propertyDef : propDefs)
      {
         Map<Object, Object> metas = scanner.getMetas(propertyDef);

         PropertyImpl newProp = (PropertyImpl) scanner.createProperty(locale, propertyDef, bag);
         // A PROPERTY_NAME meta overrides the property's name, and a ReadOnly.class meta forces it
         // read-only; the cast assumes the scanner returns a PropertyImpl.
         if (null != metas.get(IProperty.PROPERTY_NAME))
         {
            newProp.setName(metas.get(IProperty.PROPERTY_NAME).toString());
         }
         if (null != metas.get(ReadOnly.class))
         {
            newProp.forceReadOnly();
         }

         // Each new property gets its own binding that wraps it.
         IPropertyBinding binding = new CVOMPropertyBinding(newProp);
         newProp.setBinding(binding);

         properties.add(newProp);
      }

      // The full list is installed once, after every definition has been turned into a property.
      bag.setInternalProperties(properties);
      return bag;

   }


}
