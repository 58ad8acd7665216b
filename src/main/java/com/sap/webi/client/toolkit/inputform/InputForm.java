/*
 * Wraps one INPUTFORM element. The constructor reads its attributes into fields, typed getters
 * return them, and every setter writes the new value to both the field and the element. Child
 * elements are reached by scanning the element's direct children by node name and wrapping the
 * first match: a bound object, a widget or a target list. The widget and target list are built
 * with default content when absent, while the bound object is built only on request. Each lookup
 * returns a new wrapper over the same child element, so edits through it land in the shared
 * document.
 */
package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.logger.WILogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InputForm extends XMLRenderer {

	public static final String TAG = "INPUTFORM";
	public static final String ATT_ID = "ID";
	public static final String ATT_INDEX = "INDEX";
	public static final String ATT_OPERATOR = "OPERATOR";
	public static final String ATT_LABEL = "LABEL";
	public static final String ATT_DESCRIPTION = "DESCRIPTION";
	public static final String ATT_VISIBLE = "VISIBLE";
	public static final String ATT_X = "X";
	public static final String ATT_Y = "Y";
	public static final String ATT_RESTRICTEDLOV = "RESTRICTEDLOV";
	public static final String ATT_BLOCKID = "BLOCKID";

	/**
	 * Owning document, needed to create child elements that are appended to this form.
	 */
	private Document _docXML = null;
	private Element _inputFormElement = null;

	private String _id = null;
	private int _index = 0;
	private String _operator = null;
	private String _label = null;
	private String _description = null;
	private boolean _visible = true;
	private String _x = null;
	private String _y = null;
	private boolean _restrictedLov = false;
	private String _blockID = null;

	public InputForm(Document docXML, Element eleXML) {
		_docXML = docXML;
		_inputFormElement = eleXML;

		_id = eleXML.getAttribute(ATT_ID);
		// INDEX must be present and numeric; otherwise parseInt throws and no object is built.
		_index = Integer.parseInt(eleXML.getAttribute(ATT_INDEX));
		_operator = eleXML.getAttribute(ATT_OPERATOR);
		_label = eleXML.getAttribute(ATT_LABEL);
		String strVisible = eleXML.getAttribute(ATT_VISIBLE);
		_visible = (strVisible == null || strVisible.equals("true"));
		_description = eleXML.getAttribute(ATT_DESCRIPTION);
		_x = eleXML.getAttribute(ATT_X);
		_y = eleXML.getAttribute(ATT_Y);
		String strRestrictedLov = eleXML.getAttribute(ATT_RESTRICTEDLOV);
		// Only the exact text "true" turns on the restricted list; a missing attribute reads as
		// empty and gives false.
		_restrictedLov = (strRestrictedLov != null && strRestrictedLov
				.equals("true"));
		String strBlockID = eleXML.getAttribute(ATT_BLOCKID);
		// Kept as an empty string rather than null, so isBlockAsInputForm and InputFormsBuilder
		// can compare it with "" directly.
		_blockID = (strBlockID == null) ? "" : strBlockID;
	}

	public String getID() {
		return _id;
	}

	public int getIndex() {
		return _index;
	}

	public void setIndex(int index) {
		_index = index;
		_inputFormElement.setAttribute(ATT_INDEX, Integer.toString(index));
	}

	public OperatorType getOperator() {
		return OperatorType.getType(_operator);
	}

	public void setOperator(OperatorType operator) {
		_operator = operator.toString();
		_inputFormElement.setAttribute(ATT_OPERATOR, _operator);
	}

	public String getLabel() {
		return _label;
	}

	public void setLabel(String label) {
		_label = label;
		_inputFormElement.setAttribute(ATT_LABEL, label);
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
		_inputFormElement.setAttribute(ATT_DESCRIPTION, description);
	}

	public boolean getVisible() {
		return _visible;
	}

	public void setVisible(boolean visible) {
		this._visible = visible;
		String strVisible = (visible) ? "true" : "false";
		_inputFormElement.setAttribute(ATT_VISIBLE, strVisible);
	}

	public int getX() {
		// An empty X, as InputForms.createInputForm writes for new forms, reads as 0; any other
		// non-numeric text makes parseInt throw.
		return (_x.equals("")) ? 0 : Integer.parseInt(_x);
	}

	public void setX(int x) {
		_x = Integer.toString(x);
		_inputFormElement.setAttribute(ATT_X, _x);
	}

	public int getY() {
		return (_y.equals("")) ? 0 : Integer.parseInt(_y);
	}

	public void setY(int y) {
		_y = Integer.toString(y);
		_inputFormElement.setAttribute(ATT_Y, _y);
	}

	public boolean getRestrictedLov() {
		return _restrictedLov;
	}

	public void setRestrictedLov(boolean restrictedLov) {
		_restrictedLov = restrictedLov;
		String strRestrictedLov = (restrictedLov) ? "true" : "false";
		_inputFormElement.setAttribute(ATT_RESTRICTEDLOV, strRestrictedLov);
	}

	public String getBlockID() {
		return _blockID;
	}

	public void setBlockID(String blockID) {
		// Null is stored as an empty string, which makes isBlockAsInputForm return false.
		String strBlockID = (blockID == null) ? "" : blockID;
		_blockID = strBlockID;
		_inputFormElement.setAttribute(ATT_BLOCKID, strBlockID);
	}

	public boolean isBlockAsInputForm() {
		return (!"".equals(_blockID));
	}

	public BindedObject getBindedObject() {
		return getBindedObject(false);
	}

	/**
	 * Returns the first BINDEDOBJECT child or null. With bCreateIfNotExist true, a missing one is
	 * first appended with empty ID, data type and qualification and ISVARIABLE false, so the new
	 * bound object reads as not a variable and its data type as null.
	 */
	public BindedObject getBindedObject(boolean bCreateIfNotExist) {
		BindedObject bindedObject = null;
		NodeList nodes = _inputFormElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String nodeName = nodes.item(i).getNodeName();
			if (BindedObject.TAG.equals(nodeName)) {
				bindedObject = new BindedObject(_docXML, (Element) node);
				break;
			}
		}
		if (bindedObject == null && bCreateIfNotExist) {
			Element bindedObjectElement = _docXML
					.createElement(BindedObject.TAG);
			bindedObjectElement.setAttribute(BindedObject.ATT_ID, "");
			bindedObjectElement.setAttribute(BindedObject.ATT_DATATYPE, "");
			bindedObjectElement
					.setAttribute(BindedObject.ATT_QUALIFICATION, "");
			bindedObjectElement.setAttribute(BindedObject.ATT_ISVARIABLE,
					"false");
			_inputFormElement.appendChild(bindedObjectElement);

			bindedObject = new BindedObject(_docXML, bindedObjectElement);
		}
		return bindedObject;
	}

	public void removeBindedObject() {
		NodeList nodes = _inputFormElement.getChildNodes();
		// Only the first BINDEDOBJECT child is removed; the loop stops at once because removeChild
		// shifts the live NodeList.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String nodeName = nodes.item(i).getNodeName();
			if (BindedObject.TAG.equals(nodeName)) {
				_inputFormElement.removeChild(node);
				break;
			}
		}
	}

	/**
	 * Always returns a widget. When no WIDGET child exists, one is appended with empty value
	 * attributes, ISLIST false, five lines, and empty DEFAULTVALUES and CUSTOMVALUES children.
	 */
	public Widget getWidget() {
		Widget widget = null;
		NodeList nodes = _inputFormElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String nodeName = nodes.item(i).getNodeName();
			if ("WIDGET".equals(nodeName)) {
				widget = new Widget(_docXML, (Element) node);
				break;
			}
		}
		if (widget == null) {
			Element widgetElement = _docXML.createElement("WIDGET");
			widgetElement.setAttribute("TEXT", "");
			widgetElement.setAttribute("MINVALUE", "");
			widgetElement.setAttribute("MAXVALUE", "");
			widgetElement.setAttribute("INCREMENT", "");
			widgetElement.setAttribute("ISLIST", "false");
			Element defaultValuesElement = _docXML
					.createElement("DEFAULTVALUES");
			widgetElement.appendChild(defaultValuesElement);
			Element customValuesElement = _docXML
					.createElement("CUSTOMVALUES");
			widgetElement.appendChild(customValuesElement);
			widgetElement.setAttribute("NUMBEROFLINES",
					Integer.toString(5));

			_inputFormElement.appendChild(widgetElement);

			widget = new Widget(_docXML, widgetElement);
		}
		return widget;
	}

	public Targets getTargets() {
		Targets targets = null;
		NodeList nodes = _inputFormElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String nodeName = nodes.item(i).getNodeName();
			if ("TARGETS".equals(nodeName)) {
				// The form's own ID goes to each Targets wrapper, whether the element was found or
				// newly created.
				targets = new Targets(_docXML, (Element) node, _id);
				break;
			}
		}
		// A missing TARGETS child is appended empty, so this method never returns null.
		if (targets == null) {
			Element targetsElement = _docXML.createElement("TARGETS");
			_inputFormElement.appendChild(targetsElement);

			targets = new Targets(_docXML, targetsElement, _id);
		}
		return targets;
	}

	/**
	 * Renders only this form's element; returns null on a rendering failure, which is logged.
	 */
	@Override
	public String toString() {
		String xmlOutput = null;
		try {
			xmlOutput = this.render(_inputFormElement);
		} catch (Exception e) {
			WILogger.error(this, e, "toString failed");
		}
		return xmlOutput;
	}

}
