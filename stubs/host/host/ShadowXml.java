// Stands in for android.util.Xml's parse on this host: Android parses with native Expat, which
// Robolectric lacks. This Robolectric shadow parses with the JDK's namespace-aware SAX parser and
// hands the events to the given ContentHandler, as Android does. Listed in robolectric.properties.
package host;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	public static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
			throws IOException, SAXException {
		try {
			SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(contentHandler);
			InputSource source = new InputSource(in);
			source.setEncoding(encoding.name().replace('_', '-'));
			reader.parse(source);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}
}
