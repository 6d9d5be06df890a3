/*
 * Parses the XML file named by the first argument, prints the root element's name and its number
 * of child elements, then prints each child element matching the second argument with its trimmed
 * text. A failed lookup prints the exception message and exits with status 1.
 */
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.obtarix.dom.NodeAdaptor;
import org.w3c.dom.Document;

/**
 * A first try of the library: java -cp target/classes example/Example.java FILE ELEMENT
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Document document = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(new File(args[0]));
        NodeAdaptor root = new NodeAdaptor(document.getDocumentElement());
        System.out.println(root.getName() + " has " + root.getNodeAdaptorCount() + " child elements");
        try {
            for (NodeAdaptor child : root.getNodeAdaptors(args[1])) {
                // getValueTrimmed gives null when the child's content is not one text node, so
                // "null" is printed then.
                System.out.println(child.getName() + ": " + child.getValueTrimmed());
            }
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
