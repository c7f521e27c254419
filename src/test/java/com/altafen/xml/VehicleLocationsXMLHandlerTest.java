/*
 * Feeds a fixed three-vehicle document through a SAX reader into the vehicle handler, once with a
 * list of wanted ids and once without.
 */
package com.altafen.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altafen.xml.bean.VehicleLocation;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VehicleLocationsXMLHandlerTest {

	/**
	 * The document lists vehicles 4001, 4002 and 4003 in that order.
	 */
	private static final String VEHICLES = "<body><vehicle id=\"4001\" lat=\"43.1\" lon=\"-79.1\"/>"
			+ "<vehicle id=\"4002\" lat=\"43.2\" lon=\"-79.2\"/><vehicle id=\"4003\" lat=\"43.3\" lon=\"-79.3\"/></body>";

	private static List<VehicleLocation> parse(VehicleLocationsXMLHandler handler) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(VEHICLES)));
		return handler.getVehicleLocationList();
	}

	@Test
	public void theFilterKeepsItsOwnOrderAndLeavesUnseenVehiclesNull() throws Exception {
		// The result has one slot per wanted id, in the filter's order; 9999 is not in the
		// document, so its slot stays null.
		List<VehicleLocation> vehicles = parse(new VehicleLocationsXMLHandler(Arrays.asList("4003", "9999", "4001")));
		assertEquals(3, vehicles.size());
		assertEquals("4003", vehicles.get(0).getId());
		assertEquals("43.3", vehicles.get(0).getLat());
		assertNull(vehicles.get(1));
		// Slot 2 holds 4001, which is the first vehicle in the document.
		assertEquals("-79.1", vehicles.get(2).getLon());
	}

	@Test
	public void withoutFilterEveryVehicleIsKeptInDocumentOrder() throws Exception {
		// Without a filter, all three vehicles are kept.
		List<VehicleLocation> vehicles = parse(new VehicleLocationsXMLHandler());
		assertEquals(3, vehicles.size());
		assertEquals("4002", vehicles.get(1).getId());
	}
}
