package com.altafen.xml;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.net.URL;

public class BusScheduleXMLParser{

	/**
	 * Only route elements directly under body reach the listener, once each as it closes. Any
	 * network or parse failure is printed and swallowed, so the listener just stops receiving
	 * routes.
	 */
	public void parse(URL url,EndElementListener endElementListener){

		try{
			//Open the stream and register the listener for each route element
			InputStream in = url.openConnection().getInputStream();
			RootElement root = new RootElement("body");
			Element route = root.getChild("route");
			route.setEndElementListener(endElementListener);
			//This is the parsing process for XML stream
			try{
				Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
			}finally{
				in.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
