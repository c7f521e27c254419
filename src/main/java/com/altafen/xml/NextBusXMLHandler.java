/*
 * Collects bus arrival predictions from a SAX stream into NextBusPredictions objects, one per
 * predictions element. The current holder, direction and lists are shared fields. A predictions
 * start makes the holder and an empty direction list, a direction start makes a new prediction
 * list, and each prediction is added to that list as soon as its element opens. Closing a
 * direction attaches its list, and closing predictions attaches the directions and appends the
 * holder.
 */
package com.altafen.xml;

import com.altafen.xml.bean.Direction;
import com.altafen.xml.bean.NextBusPredictions;
import com.altafen.xml.bean.Prediction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NextBusXMLHandler extends DefaultHandler{

	Boolean currentElement;
	String currentValue;
	NextBusPredictions nextBusPredictions;
	List<NextBusPredictions> nextBusPredictionList = new ArrayList<NextBusPredictions>();
	Direction direction;
	List<Direction> directionList;
	Prediction prediction;
	List<Prediction> predictionList;
	
	String routeTag;
	String routeTitle;
	String stopTag;
	String stopTitle;
	String directionTitle;
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		this.currentElement = true;
		
		if(localName.equals("predictions")){
			nextBusPredictions = new NextBusPredictions();
			directionList = new LinkedList<Direction>();
			nextBusPredictions.setRouteTag(attributes.getValue("routeTag"));
			nextBusPredictions.setRouteTitle(attributes.getValue("routeTitle"));
			nextBusPredictions.setStopTag(attributes.getValue("stopTag"));
			nextBusPredictions.setStopTitle(attributes.getValue("stopTitle"));
		}
		else if(localName.equals("direction")){
			// Each direction gets its own list, so prediction elements must sit inside a
			// direction; one that appeared before any direction would find predictionList still
			// null.
			predictionList = new LinkedList<Prediction>();
			direction = new Direction();
			direction.setTitle(attributes.getValue("title"));
		}
		else if(localName.equals("prediction")){
			
			prediction = new Prediction();
			prediction.setAffectedByLayover(attributes.getValue("affectedByLayover"));
			prediction.setDirTag(attributes.getValue("dirTag"));
			prediction.setEpochTime(attributes.getValue("epochTime"));
			prediction.setMinutes(attributes.getValue("minutes"));
			prediction.setSeconds(attributes.getValue("seconds"));
			prediction.setVehicle(attributes.getValue("vehicle"));
			prediction.setBranch(attributes.getValue("branch"));
			predictionList.add(prediction);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		this.currentElement = false;
		
		if(localName.equals("predictions")){
			nextBusPredictions.setDirectionList(directionList);
			this.nextBusPredictionList.add(nextBusPredictions);
		}
		else if(localName.equals("direction")){
			direction.setPredictionList(predictionList);
			directionList.add(direction);
		}
	}
	
	/**
	 * Returns the list the handler keeps filling, holding each predictions element closed so far,
	 * in document order.
	 */
	public List<NextBusPredictions> getNextBusPredictionList(){
		return nextBusPredictionList;
	}
}
