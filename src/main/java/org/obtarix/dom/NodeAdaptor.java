package org.obtarix.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides a cleaner (less fussy programming) way to access
 * DOM Node objects in Java.
 * 
 */
public class NodeAdaptor {

    private Node node;
    
    /**
     * Every adaptor wraps a non-null node, which the other methods rely on without checking.
     */
    private void setNode(Node node) {
        if (null == node) {
            throw new RuntimeException(
                "Node being set in DataNodeAdaptor is null"
            );
        }
        this.node = node;
    }
    
    private void throwNodeAdaptorNotFound(String elementName) {
        StringBuffer message = new StringBuffer();
        message.append("Element");
        message.append(" \"");
        message.append(elementName);
        message.append("\"");
        message.append(" not found.  Elements in node");
        message.append(" \"");
        message.append(getNode().getNodeName());
        message.append("\"");
        message.append(" are: ");
        
        NodeList list = getNode().getChildNodes();
        for (int i = 0, ilen = list.getLength(); i < ilen; i++) {
            Node found = list.item(i);            
            if (Node.ELEMENT_NODE == found.getNodeType()) {
                message.append("\"");
                message.append(found.getNodeName());
                message.append("\"");   
                message.append(" ");
            }
        }
        
        throw new RuntimeException(message.toString());
    }
    
    /**
     * Constructor.
     * @param node Mandatory.
     */
    public NodeAdaptor(Node node) {
        super();
        setNode(node);
    }
    
    /**
     * @return Returns the node.
     */
    public Node getNode() {
        return node;
    }

    /**
     * @return count Returns the number of NodeAdaptors enclosed within
     * this NodeAdaptor.
     */
    public int getNodeAdaptorCount() {
        int count = 0;
        NodeList list = getNode().getChildNodes();
        for (int i = 0, ilen = list.getLength(); i < ilen; i++) {
            Node found = list.item(i);            
            // Only element children are counted, so whitespace text and comments between elements
            // are ignored.
            if (Node.ELEMENT_NODE == found.getNodeType()) {
                count++;
            }
        }            
        return count;
    }
    
    /**
     * @return String name of element.
     */
    public String getName() {
        return getNode().getNodeName();
    }
    
    /**
     * @return int type of element.
     */
    public int getType() {
        return getNode().getNodeType();
    }
    
    /**
     * This is not a bulletproof function.
     * @return String value of element.  If no value is found, null is
     * returned.
     */
    public String getValue() {
        String retval = null;
        if (getType() == Node.TEXT_NODE) {
            retval = getNode().getNodeValue();
        } else if (getNode().getChildNodes().getLength() == 1) {
            Node zero = getNode().getChildNodes().item(0);
            if (zero.getNodeType() == Node.TEXT_NODE) {
                retval = zero.getNodeValue();
            }
        }
        return (retval);
    }
    
    /**
     * @return String value of element with whitespace trimmed off.  If
     * no value is found, null is returned.
     */
    public String getValueTrimmed() {
        String s = getValue();
        // A missing value stays null rather than becoming an empty string.
        return ((null == s) ? (s) : (s.trim()));
    }
    
    /**
     * @param elementName String name of element
     * @return NodeAdaptor representing the element specified to the function
     */
    public NodeAdaptor getNodeAdaptor(String elementName) {
        // Unlike hasNodeAdaptor, a node with no children is an error here rather than a false
        // result.
        if (getNode().getChildNodes().getLength() == 0) {
            throw new RuntimeException(
                    "DataNodeAdaptor's node has no children");
        }
        Node found = null;
        NodeList list = getNode().getChildNodes();
        // The loop stops at the first match, so the first matching child element in document order
        // is returned; a child that does not match resets found to null so the search goes on.
        for (int i = 0, ilen = list.getLength(); (null == found) && (i < ilen); i++) {
            found = list.item(i);            
            // Names are compared ignoring case, and text, comment and other non-element children
            // never match.
            if (Node.ELEMENT_NODE != found.getNodeType()
                    || !found.getNodeName().equalsIgnoreCase(elementName)) {
                found = null;
            }
        }
        if (null == found) {
            // This call always throws, so the return below runs only with a matching element.
            throwNodeAdaptorNotFound(elementName);
        }
        return new NodeAdaptor(found);
    }
    
    /**
     * @param elementName String name of element.
     * @return List of NodeAdaptors enclosed within this NodeAdaptor.
     */
    public List<NodeAdaptor> getNodeAdaptors(String elementName) {
        if (getNode().getChildNodes().getLength() == 0) {
            throw new RuntimeException(
                    "DataNodeAdaptor's node has no children");
        }
        ArrayList<NodeAdaptor> retval = new ArrayList<NodeAdaptor>();
        NodeList list = getNode().getChildNodes();
        for (int i = 0, ilen = list.getLength(); i < ilen; i++) {
            Node found = list.item(i);            
            if ((Node.ELEMENT_NODE == found.getNodeType())
                    && found.getNodeName().equalsIgnoreCase(elementName)) {
                retval.add(new NodeAdaptor(found));
            }
        }            
        // Callers get either a non-empty list or an exception, never an empty list.
        if (retval.isEmpty()) {
            throwNodeAdaptorNotFound(elementName);
        }
        return retval;
    }
    
    /**
     * @param elementName String name of element.
     * @return True if there is a node adapted for the name provided.
     */
    public boolean hasNodeAdaptor(String elementName) {
        if (getNode().getChildNodes().getLength() == 0) {
            // This never throws for a missing element, so it can be used as a test before calling
            // getNodeAdaptor.
            return false;
        }
        boolean found = false;
        NodeList list = getNode().getChildNodes();
        for (int i = 0, ilen = list.getLength(); (!found) && (i < ilen); i++) {
            Node child = list.item(i);
            found = ((Node.ELEMENT_NODE != child.getNodeType())) ?
                    (false) : (child.getNodeName().equalsIgnoreCase(elementName));
        }         
        return found;
    }
    
}
