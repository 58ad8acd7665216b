/*
 * Converts a query specification to and from an XML string through a DOM tree, walking the model
 * reflectively so that no class needs its own code. Writing first numbers every contained object,
 * depth first, then emits elements and uses those numbers for references. Reading builds the
 * object tree element by element, records each number, and links references only once the whole
 * tree exists. Answer values and their fields get their own element layout, since they are not
 * model objects. Reading failures reach the caller as runtime exceptions, mostly
 * IllegalArgumentException, and writing failures as IllegalStateException.
 */
package com.sap.sl.queryspec.serialization;

import com.sap.sl.common.CommonFactory;
import com.sap.sl.common.Field;
import com.sap.sl.common.FieldType;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.FlatValue;
import com.sap.sl.parameter.HierarchicalValue;
import com.sap.sl.parameter.impl.FlatValueImpl;
import com.sap.sl.parameter.impl.HierarchicalValueImpl;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.util.factories.QuerySpecFactory;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Writes a query specification as XML and reads it back. Each object is an element named after
 * the feature that holds it (the root is "QuerySpec"), with its model class and a number; its
 * single values are attributes, its lists of values, the objects it contains and the objects it
 * refers to (by number) are child elements, in the model's order. The same specification always
 * gives the same text, so two texts compare as their specifications do.
 */
public class QuerySpecSerializer
{
    /**
     * XML attribute names for an object's model class, its number, and the number a reference
     * points to.
     */
    private static final String CLASS = "class";
    private static final String ID = "id";
    private static final String REF = "ref";

    /**
     * Takes the XML text itself, despite the parameter's name; the root element's class attribute
     * is ignored, and the root is always the object the factory makes.
     */
    public static QuerySpec fromXML(String name)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any document that declares a DOCTYPE fails to parse; a parser that lacks this
            // feature fails here, and the failure is wrapped below.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(name)));
            QuerySpec querySpec = QuerySpecFactory.createQuerySpec();
            Map<String, EObject> objects = new HashMap<String, EObject>();
            // Each entry is owner, feature and target number, kept until every object has been
            // read, because a reference can point to an element further down the text.
            List<Object[]> references = new ArrayList<Object[]>();
            read(document.getDocumentElement(), querySpec, querySpec.eClass().getEPackage(), objects, references);
            // Resolved in document order, so a many-valued reference list gets its targets in the
            // order they were written.
            for (Object[] reference : references)
            {
                EObject target = objects.get(reference[2]);
                if (target == null)
                {
                    // A ref with no matching id means the text does not hold the whole
                    // specification.
                    throw new IllegalArgumentException("No object " + reference[2] + " in the query specification");
                }
                add((EObject) reference[0], (EReference) reference[1], target);
            }
            return querySpec;
        }
        catch (RuntimeException e)
        {
            // Runtime failures, including the ones thrown above, pass through unwrapped; checked
            // parser and I/O errors are wrapped below.
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Not a query specification: " + e.getMessage(), e);
        }
    }

    /**
     * Numbering must come first, because a reference can name an object that is written after it.
     */
    public static String toXML(QuerySpec querySpec)
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // Keyed by object identity, so each object gets its own number.
            Map<EObject, String> ids = new IdentityHashMap<EObject, String>();
            number(querySpec, ids);
            document.appendChild(write(document, "QuerySpec", querySpec, ids));
            StringWriter writer = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The text starts directly with the root element, with no XML declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e)
        {
            // Every failure, checked or not, reaches the caller as an IllegalStateException.
            throw new IllegalStateException("The query specification cannot be written: " + e.getMessage(), e);
        }
    }

    /**
     * Numbers the object and the objects it contains, depth first.
     */
    private static void number(EObject object, Map<EObject, String> ids)
    {
        // The map's size is the next free number: the root gets 0, its first contained object 1,
        // that object's first child 2, in getEAllContainments order.
        ids.put(object, String.valueOf(ids.size()));
        // Only containments are followed, so an object that is merely referred to gets a number
        // only if some container in the tree holds it.
        for (EReference reference : object.eClass().getEAllContainments())
        {
            for (EObject child : values(object, reference, EObject.class))
            {
                number(child, ids);
            }
        }
    }

    private static Element write(Document document, String tag, EObject object, Map<EObject, String> ids)
    {
        // The tag is the feature holding the object, which tells the reader where to attach it;
        // the class attribute tells it what to create.
        Element element = document.createElement(tag);
        element.setAttribute(CLASS, object.eClass().getName());
        element.setAttribute(ID, ids.get(object));
        // Features come in the model's order, supertype features first, so the order of child
        // elements is fixed by the model.
        for (EStructuralFeature feature : object.eClass().getEAllStructuralFeatures())
        {
            // Unset features are skipped; empty lists therefore write nothing, and an unset
            // version is left out.
            if (!object.eIsSet(feature))
            {
                continue;
            }
            if (feature instanceof EAttribute && !feature.isMany())
            {
                // Single attributes become XML attributes, enums by constant name.
                element.setAttribute(feature.getName(), toString(object.eGet(feature)));
            }
            else if (feature instanceof EAttribute)
            {
                // Each list entry becomes its own child element named after the feature, in list
                // order.
                for (Object value : values(object, feature, Object.class))
                {
                    element.appendChild(writeValue(document, feature.getName(), value));
                }
            }
            else if (((EReference) feature).isContainment())
            {
                for (EObject child : values(object, feature, EObject.class))
                {
                    // Contained objects nest under their owner, recursively.
                    element.appendChild(write(document, feature.getName(), child, ids));
                }
            }
            else
            {
                for (EObject target : values(object, feature, EObject.class))
                {
                    // An object outside the specification is not written.
                    if (ids.containsKey(target))
                    {
                        // A reference is an empty element carrying the target's number; a boQuery
                        // pointing at object 3 becomes a boQuery element with ref set to 3.
                        Element reference = document.createElement(feature.getName());
                        reference.setAttribute(REF, ids.get(target));
                        element.appendChild(reference);
                    }
                }
            }
        }
        return element;
    }

    private static void read(Element element, EObject object, EPackage ePackage, Map<String, EObject> objects, List<Object[]> references)
    {
        // Registered before its children are read, so any reference, wherever it appears, can find
        // it later.
        objects.put(element.getAttribute(ID), object);
        EClass eClass = object.eClass();
        for (EAttribute attribute : eClass.getEAllAttributes())
        {
            // Single attributes come from XML attributes of the same name; missing ones stay
            // unset.
            if (!attribute.isMany() && element.hasAttribute(attribute.getName()))
            {
                object.eSet(attribute, fromString(attribute.getEAttributeType().getInstanceClass(), element.getAttribute(attribute.getName())));
            }
        }
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            // Text and comment nodes between elements are skipped.
            if (!(node instanceof Element))
            {
                continue;
            }
            Element child = (Element) node;
            // The tag is looked up among the features of this object's class, inherited ones
            // included.
            EStructuralFeature feature = eClass.getEStructuralFeature(child.getTagName());
            if (feature == null)
            {
                throw new IllegalArgumentException("No feature " + child.getTagName() + " in " + eClass.getName());
            }
            if (feature instanceof EAttribute)
            {
                // A child element for an attribute is one list entry, converted according to the
                // attribute's type.
                add(object, feature, readValue(child, feature.getEType().getInstanceClass()));
            }
            else if (child.hasAttribute(REF))
            {
                // Deferred, because the target may not have been read yet.
                references.add(new Object[] { object, feature, child.getAttribute(REF) });
            }
            else
            {
                // The class attribute names the model class, and the package's factory makes the
                // object for it.
                EClass childClass = (EClass) ePackage.getEClassifier(child.getAttribute(CLASS));
                EObject childObject = ePackage.getEFactoryInstance().create(childClass);
                // Attached to its owner before its own contents are read.
                add(object, feature, childObject);
                read(child, childObject, ePackage, objects, references);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void add(EObject object, EStructuralFeature feature, Object value)
    {
        // List features get the value appended; a unique reference list skips a target it already
        // holds.
        if (feature.isMany())
        {
            ((EList<Object>) object.eGet(feature)).add(value);
        }
        else
        {
            // Single features are replaced, so a repeated element keeps its last value.
            object.eSet(feature, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> values(EObject object, EStructuralFeature feature, Class<T> type)
    {
        // Lets callers loop over any feature: a list comes back as is, and a single value as a
        // list of zero or one entries.
        Object value = object.eGet(feature);
        if (feature.isMany())
        {
            // This is the live list, not a copy.
            return (List<T>) value;
        }
        List<T> values = new ArrayList<T>();
        if (value != null)
        {
            values.add(type.cast(value));
        }
        return values;
    }

    private static String toString(Object value)
    {
        // Enums are written with name() so that Enum.valueOf can read them back; everything else,
        // Booleans included, uses String.valueOf.
        return value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object fromString(Class<?> type, String text)
    {
        if (type.isEnum())
        {
            // An unknown constant name throws IllegalArgumentException, which fromXML passes on.
            return Enum.valueOf((Class<? extends Enum>) type, text);
        }
        if (type == boolean.class || type == Boolean.class)
        {
            // Only true, in any letter case, gives true; any other text gives false.
            return Boolean.valueOf(text);
        }
        // Strings, and Object-typed values such as the custom script, come back as plain text.
        return text;
    }

    /**
     * A value of a list: a text, or an answer value with its caption, its key and the values
     * above it.
     */
    private static Element writeValue(Document document, String tag, Object value)
    {
        Element element = document.createElement(tag);
        if (value instanceof AnswerValue)
        {
            AnswerValue answerValue = (AnswerValue) value;
            // The class attribute tells readValue which kind to build; only a hierarchical value
            // also writes its path.
            element.setAttribute(CLASS, value instanceof HierarchicalValue ? "HierarchicalValue" : "FlatValue");
            writeField(document, element, "caption", answerValue.getCaptionField());
            writeField(document, element, "key", answerValue.getKeyField());
            if (value instanceof HierarchicalValue)
            {
                for (FlatValue parent : ((HierarchicalValue) value).getValuePath())
                {
                    // Each ancestor is written the same way, as a nested path element in path
                    // order.
                    element.appendChild(writeValue(document, "path", parent));
                }
            }
        }
        else
        {
            // Plain list values become the element's text.
            element.setTextContent(toString(value));
        }
        return element;
    }

    private static Object readValue(Element element, Class<?> type)
    {
        // A type other than AnswerValue is read from the whole text content.
        if (!AnswerValue.class.isAssignableFrom(type))
        {
            return fromString(type, element.getTextContent());
        }
        // A field stays null when its element is missing, which happens when writeField left out a
        // null or untyped field.
        Field caption = null;
        Field key = null;
        List<FlatValue> path = new ArrayList<FlatValue>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element)
            {
                Element child = (Element) node;
                if (child.getTagName().equals("caption"))
                {
                    caption = readField(child);
                }
                else if (child.getTagName().equals("key"))
                {
                    key = readField(child);
                }
                else
                {
                    // Any other child is taken as a path entry and read as a flat value.
                    path.add((FlatValue) readValue(child, FlatValue.class));
                }
            }
        }
        // Without the HierarchicalValue class attribute, a missing one included, the result is a
        // flat value, and any path read is dropped.
        if (!"HierarchicalValue".equals(element.getAttribute(CLASS)))
        {
            return new FlatValueImpl(caption, key);
        }
        // The path is added after construction, in document order.
        HierarchicalValueImpl value = new HierarchicalValueImpl(caption, key);
        value.getValuePath().addAll(path);
        return value;
    }

    private static void writeField(Document document, Element parent, String tag, Field field)
    {
        // A field with no type is left out, because readField needs the type to parse the text
        // back.
        if (field != null && field.getType() != null)
        {
            Element element = document.createElement(tag);
            element.setAttribute("type", field.getType().name());
            element.setTextContent(field.getValue());
            parent.appendChild(element);
        }
    }

    /**
     * A field of its type; a date with a time of day is a date-time.
     */
    private static Field readField(Element element)
    {
        // The type attribute decides which setter receives the parsed text.
        Field field = CommonFactory.eINSTANCE.createField();
        String text = element.getTextContent();
        // An unknown type name makes FieldType.valueOf throw.
        switch (FieldType.valueOf(element.getAttribute("type")))
        {
        case DOUBLE:
            // A malformed number throws NumberFormatException, which fromXML passes on unwrapped.
            field.setDouble(Double.valueOf(text));
            break;
        case DATE:
            try
            {
                // The date-only pattern yyyy-MM-dd is ten characters long, so any longer text is
                // parsed as a date with a time of day.
                if (text.length() > 10)
                {
                    field.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text));
                }
                else
                {
                    // Both patterns parse in the JVM's default time zone.
                    field.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(text));
                }
            }
            catch (ParseException e)
            {
                // Wrapped so that a bad date reaches the caller as IllegalArgumentException, like
                // other bad input.
                throw new IllegalArgumentException("Not a date: " + text, e);
            }
            break;
        default:
            // Every other field type keeps the text as a string.
            field.setString(text);
            break;
        }
        return field;
    }
}
