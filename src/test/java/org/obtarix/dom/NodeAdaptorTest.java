/*
 * Checks NodeAdaptor against small DOM trees parsed from strings: it keeps the wrapped node,
 * rejects null, reports name, type and text value, and finds child elements by case-insensitive
 * name in document order. Text, comment and whitespace nodes never count as children. A missing
 * name throws an exception whose message names the wanted name, the parent and the existing
 * children.
 */
package org.obtarix.dom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class NodeAdaptorTest {

    /**
     * Uses a default factory, so the whitespace between tags stays as text nodes, which the count
     * and lookup tests rely on.
     */
    private static NodeAdaptor parse(String xml) throws Exception {
        return new NodeAdaptor(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement());
    }

    @Test
    public void wrapsNodeAndRefusesNull() throws Exception {
        Node node = parse("<r/>").getNode();
        assertSame(node, new NodeAdaptor(node).getNode());
        assertThrows(RuntimeException.class, () -> new NodeAdaptor(null));
    }

    @Test
    public void readsNameTypeAndValue() throws Exception {
        NodeAdaptor a = parse("<a>  x y  </a>");
        assertEquals("a", a.getName());
        assertEquals(Node.ELEMENT_NODE, a.getType());
        assertEquals("  x y  ", a.getValue());
        assertEquals("x y", a.getValueTrimmed());
        // The element's first child is the text node itself, whose value must match the element's
        // untrimmed value.
        NodeAdaptor text = new NodeAdaptor(a.getNode().getFirstChild());
        assertEquals("  x y  ", text.getValue());
    }

    @Test
    public void valueIsNullUnlessContentIsOneTextNode() throws Exception {
        // a holds an element and c holds text plus a comment, so neither has one text node as its
        // only content.
        NodeAdaptor r = parse("<r><a><b/></a><c>x<!--c--></c></r>");
        assertNull(r.getNodeAdaptor("a").getValue());
        assertNull(r.getNodeAdaptor("c").getValue());
        assertNull(r.getNodeAdaptor("c").getValueTrimmed());
    }

    @Test
    public void countsOnlyChildElements() throws Exception {
        // Only a and b are direct child elements; the nested x is a grandchild and is not counted.
        assertEquals(2, parse("<r>\n  text <a><x/></a>\n  <!-- c --> <b/>\n</r>").getNodeAdaptorCount());
    }

    @Test
    public void findsFirstChildElementIgnoringCase() throws Exception {
        // The leading newline is a text node and x has another name; A comes before a, so the
        // uppercase one is returned.
        NodeAdaptor r = parse("<r>\n<x>0</x><A>1</A><a>2</a></r>");
        assertEquals("1", r.getNodeAdaptor("a").getValue());
    }

    @Test
    public void findsAllChildElementsInDocumentOrderIgnoringCase() throws Exception {
        List<NodeAdaptor> found = parse("<r><a>1</a>\n<x>0</x><A>2</A></r>").getNodeAdaptors("a");
        assertEquals(2, found.size());
        assertEquals("1", found.get(0).getValue());
        assertEquals("2", found.get(1).getValue());
    }

    @Test
    public void tellsWhetherChildElementExists() throws Exception {
        NodeAdaptor r = parse("<r><x/><Item/></r>");
        assertTrue(r.hasNodeAdaptor("ITEM"));
        assertFalse(r.hasNodeAdaptor("missing"));
        // Lookup checks direct children only, and x has none.
        assertFalse(r.getNodeAdaptor("x").hasNodeAdaptor("item"));
    }

    @Test
    public void namesMatchOnlyElements() throws Exception {
        NodeAdaptor r = parse("<r>text<!--c--><a/></r>");
        assertFalse(r.hasNodeAdaptor("#text"));
        assertThrows(RuntimeException.class, () -> r.getNodeAdaptor("#comment"));
        assertThrows(RuntimeException.class, () -> r.getNodeAdaptors("#text"));
    }

    @Test
    public void missingChildElementIsAnError() throws Exception {
        NodeAdaptor r = parse("<r><a/>\n<b/></r>");
        assertThrows(RuntimeException.class, () -> r.getNodeAdaptor("a").getNodeAdaptor("x"));
        String message = assertThrows(RuntimeException.class, () -> r.getNodeAdaptor("x")).getMessage();
        assertTrue(message, message.contains("\"x\"") && message.contains("\"r\"")
                && message.contains("\"a\"") && message.contains("\"b\""));
        // The list lookup also throws the same message rather than returning an empty list.
        assertEquals(message, assertThrows(RuntimeException.class, () -> r.getNodeAdaptors("x")).getMessage());
    }
}
