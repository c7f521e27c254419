/*
 * Collects vehicle positions from a SAX stream, either every vehicle or only those whose ids are
 * in a given filter list. A vehicle start builds the VehicleLocation in a shared field when the
 * vehicle passes the filter. The matching vehicle end stores it and clears the field, so a vehicle
 * that fails the filter stores nothing.
 */
package com.altafen.xml;

import com.altafen.xml.bean.VehicleLocation;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VehicleLocationsXMLHandler extends DefaultHandler{
	
	List<VehicleLocation> vehicleLocationList;
	VehicleLocation vehicleLocation;
	List<String> filterVehicleId;
	String currentVehicleId;
	
	public VehicleLocationsXMLHandler(){
		vehicleLocationList = new ArrayList<VehicleLocation>();
	}
	
	public VehicleLocationsXMLHandler(List<String> filterVehicleId){
		this.filterVehicleId = filterVehicleId;
		
		// The list is padded with one null per filter id so that results can be placed by index; a
		// filtered id that never appears in the stream stays null.
		vehicleLocationList = new ArrayList<VehicleLocation>(filterVehicleId.size());
		for(int i=0; i<filterVehicleId.size(); i++){
			vehicleLocationList.add(null);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if(localName.equals("vehicle")){
			
			currentVehicleId = attributes.getValue("id").toString();
			
			if(filterVehicleId != null && filterVehicleId.contains(currentVehicleId)){
				vehicleLocation = populateVehicleLocation(attributes);
			}
			else if(filterVehicleId == null){
				vehicleLocation = populateVehicleLocation(attributes);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if(localName.equals("vehicle")){
			
			if(vehicleLocation != null){
				if(this.filterVehicleId == null){
					//Without a filter every vehicle is collected in document order.
					this.vehicleLocationList.add(vehicleLocation);
				}else{
					// Results follow the filter's order, not the stream's: a filter of [12, 7]
					// with vehicle 7 read first still gives [location of 12, location of 7].
					// indexOf picks the first match, so a repeated filter id leaves its later slot
					// null.
					int currentVehicleIdIndex = this.filterVehicleId.indexOf(this.currentVehicleId);
					this.vehicleLocationList.set(currentVehicleIdIndex, vehicleLocation);
				}
				vehicleLocation = null;
			}
		}
	}

	public List<VehicleLocation> getVehicleLocationList() {
		return vehicleLocationList;
	}
	
	//This common method will help to generate the VehicleLocation Object.
	private VehicleLocation populateVehicleLocation(Attributes attributes){
		
		vehicleLocation = new VehicleLocation();
		vehicleLocation.setId(attributes.getValue("id"));
		vehicleLocation.setRouteTag(attributes.getValue("routeTag"));
		vehicleLocation.setDirTag(attributes.getValue("dirTag"));
		vehicleLocation.setLat(attributes.getValue("lat"));
		vehicleLocation.setLon(attributes.getValue("lon"));
		vehicleLocation.setSecsSinceReport(attributes.getValue("secsSinceReport"));
		vehicleLocation.setPredictable(attributes.getValue("predictable"));
		vehicleLocation.setHeading(attributes.getValue("heading"));
		
		return vehicleLocation;
	}
}
