/*
 * Manages the list of input forms under the first INPUTFORMS element of a parsed document. The
 * constructor locates that element and takes the report ID from its parent. The other methods then
 * create, find, count, iterate and remove INPUTFORM children on it, keeping each child's INDEX
 * attribute a dense 0-based position. Every child of the INPUTFORMS node is treated as an element,
 * so the lookups cast each one without a type check.
 */
package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InputForms extends XMLRenderer implements Iterable<InputForm> {

	public static final String TAG = "INPUTFORMS";
	public static final String TAG_ROOT = "REPORT";
	public static final String ATT_ROOT_ID = "ID";

	private Document _docXML = null;
	private Node _inputFormsNode = null;

	/**
	 * Prefix for new form IDs; createNewID appends ".IF" and a number.
	 */
	private String _id = null;
	private String _reportID = null;

	public InputForms(Document docXML, String id) throws Exception {
		_docXML = docXML;
		_id = id;

		try {
			NodeList nodes = docXML.getElementsByTagName(InputForms.TAG);
			if (nodes == null || nodes.getLength() <= 0) {
				String errMsg = "Could not found " + InputForms.TAG
						+ " node in the XML: " + docXML.toString();
				WILogger.error(this, errMsg);
				throw new WIException(errMsg);
			}
			_inputFormsNode = nodes.item(0);
			Node node = _inputFormsNode.getParentNode();
			// The parent of INPUTFORMS must be an element; its ID becomes the report ID.
			_reportID = ((Element) node).getAttribute(ATT_ROOT_ID);

		} catch (Exception e) {
			WILogger.error(this, e,
					"Error occured when trying to create inputForms object: "
							+ e.getMessage());
			// Any failure, including the missing-node case above, reaches the caller wrapped again
			// in a WIException.
			throw new WIException(e);
		}
	}

	public InputForm createInputForm() throws Exception {
		InputForm inputForm = null;
		try {
			WILogger.info(this, ">> create input form");
			Element inputFormElement = _docXML.createElement(InputForm.TAG);

			String nodeID = createNewID();
			inputFormElement.setAttribute(InputForm.ATT_ID, nodeID);

			// The new form's INDEX is the current child count, so with 0, 1 and 2 present it gets
			// 3, matching its append at the end.
			int nbChilds = getNbChilds();
			String strNbChilds = Integer.toString(nbChilds);
			inputFormElement.setAttribute(InputForm.ATT_INDEX, strNbChilds);
			// Every attribute is set, X and Y as empty, so the InputForm constructor and getters
			// can read them.
			inputFormElement.setAttribute(InputForm.ATT_OPERATOR, "");
			inputFormElement.setAttribute(InputForm.ATT_LABEL, "");
			inputFormElement.setAttribute(InputForm.ATT_DESCRIPTION, "");
			inputFormElement.setAttribute(InputForm.ATT_VISIBLE, "true");
			inputFormElement.setAttribute(InputForm.ATT_X, "");
			inputFormElement.setAttribute(InputForm.ATT_Y, "");
			inputFormElement.setAttribute(InputForm.ATT_RESTRICTEDLOV, "false");
			inputFormElement.setAttribute(InputForm.ATT_BLOCKID, "");
			WILogger.info(this, ">> input form created with id = " + nodeID);
			_inputFormsNode.appendChild(inputFormElement);
			inputForm = new InputForm(_docXML, inputFormElement);
			WILogger.info(this, "<< create input form");
		} catch (Exception e) {
			throw new WIException(e);
		}
		return inputForm;
	}

	public int getCount() {
		return getNbChilds();
	}

	public String getReportID() {
		return _reportID;
	}

	public InputForm getItem(int index) throws Exception,
			ArrayIndexOutOfBoundsException {
		InputForm inputForm = null;
		try {
			WILogger.info(this, ">> get input form by index " + index);
			NodeList nodes = _inputFormsNode.getChildNodes();
			int len = nodes.getLength();
			// The range check uses the child count, then the loop finds the child whose INDEX
			// attribute equals index; if none matches the result is null. An out-of-range index
			// reaches the caller wrapped in a WIException.
			if (index >= 0 && index < len) {
				for (int i = 0; i < len; i++) {
					Node node = nodes.item(i);
					String indexAttrib = ((Element) node)
							.getAttribute(InputForm.ATT_INDEX);
					int curIndex = Integer.parseInt(indexAttrib);
					if (index == curIndex) {
						inputForm = new InputForm(_docXML, (Element) node);
						break;
					}
				}
			} else {
				throw new ArrayIndexOutOfBoundsException();
			}
			WILogger.info(this, "<< get input form by index");
		} catch (Exception e) {
			throw new WIException(e);
		}
		return inputForm;
	}

	public InputForm getItemByID(String id) throws Exception {
		InputForm inputForm = null;
		// A null or unmatched ID gives null.
		if (id != null) {
			try {
				WILogger.info(this, ">> get input form by ID " + id);
				NodeList nodes = _inputFormsNode.getChildNodes();
				int len = nodes.getLength();
				for (int i = 0; i < len; i++) {
					Node node = nodes.item(i);
					String curID = ((Element) node)
							.getAttribute(InputForm.ATT_ID);
					if (id.equals(curID)) {
						inputForm = new InputForm(_docXML, (Element) node);
						break;
					}
				}
				WILogger.info(this, "<< get input form by ID");
			} catch (Exception e) {
				throw new WIException(e);
			}
		}
		return inputForm;
	}

	public void remove(String id) throws Exception {
		if (id != null) {
			try {
				WILogger.info(this, ">> remove input form " + id);
				NodeList nodes = _inputFormsNode.getChildNodes();
				// MAX_VALUE means nothing was removed; no index exceeds it, so the second loop
				// then changes nothing.
				int index = Integer.MAX_VALUE;
				int len = nodes.getLength();
				for (int i = 0; i < len; i++) {
					Node node = nodes.item(i);
					String curID = ((Element) node)
							.getAttribute(InputForm.ATT_ID);
					if (id.equals(curID)) {
						String strIndex = ((Element) node)
								.getAttribute(InputForm.ATT_INDEX);
						index = Integer.parseInt(strIndex);
						_inputFormsNode.removeChild(node);
						break;
					}
				}
				// The NodeList is live, so its length is read again after the removal. Indexes
				// above the removed one shift down by one: removing index 1 of 0, 1, 2 leaves 0
				// and 1.
				len = nodes.getLength();
				for (int i = 0; i < len; i++) {
					Node node = nodes.item(i);
					String indexAttrib = ((Element) node)
							.getAttribute(InputForm.ATT_INDEX);
					int curIndex = Integer.parseInt(indexAttrib);
					if (curIndex > index) {
						curIndex--;
						indexAttrib = Integer.toString(curIndex);
						((Element) node).setAttribute(InputForm.ATT_INDEX,
								indexAttrib);
					}
				}

				WILogger.info(this, "<< remove input form");
			} catch (Exception e) {
				throw new WIException(e);
			}
		}
	}

	public Iterator<InputForm> iterator() {
		return new InputFormsIterator(_docXML, _inputFormsNode);
	}

	@Override
	public String toString() {
		String xmlOutput = null;
		try {
			// Renders the whole document, not just the INPUTFORMS node; returns null if rendering
			// fails.
			xmlOutput = this.render(_docXML);
		} catch (Exception e) {
			WILogger.error(this, e, e.getMessage());
		}
		return xmlOutput;
	}

	private int getNbChilds() {
		int nbChilds = 0;
		if (_inputFormsNode.hasChildNodes()) {
			NodeList nodeList = _inputFormsNode.getChildNodes();
			nbChilds = nodeList.getLength();
		}
		return nbChilds;
	}

	/**
	 * Finds the largest number after ".IF" in any existing ID and adds one. For example, existing
	 * R5.IF0 and R5.IF3 with prefix R5 give R5.IF4, and with no forms the number starts at 0. The
	 * text after ".IF" must be an integer or parseInt throws.
	 */
	private String createNewID() {
		String id = _id;
		int index = -1;
		String key = ".IF";
		int keyLength = key.length();

		if (_inputFormsNode.hasChildNodes()) {
			NodeList nodeList = _inputFormsNode.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				String curID = ((Element) node).getAttribute(InputForm.ATT_ID);
				int curIndex = 0;
				int iPos = curID.indexOf(key);
				if (iPos >= 0) {
					String strIndex = curID.substring(iPos + keyLength);
					curIndex = Integer.parseInt(strIndex);
					if (curIndex > index) {
						index = curIndex;
					}
				}
			}
		}
		index++;
		id += key + Integer.toString(index);
		return id;
	}

}
