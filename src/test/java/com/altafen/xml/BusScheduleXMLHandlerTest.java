/*
 * Parses a route's schedule through the service locator and checks that the handler gives each
 * block of the first timetable its own stop-time map.
 */
package com.altafen.xml;

import static org.junit.Assert.assertEquals;

import com.altafen.util.ServiceLocator;
import com.altafen.xml.bean.BusRouteSchedule;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusScheduleXMLHandlerTest {

	@Test
	public void eachBlockOfATimetableKeepsItsOwnStopTimes() {
		BusRouteSchedule eastWeekdays = ServiceLocator.getInstance().getBusScheduleService()
				.getBusSchduleFromService("http://webservices.nextbus.com/service/publicXMLFeed?command=schedule&a=ttc&r=504").get(0);
		// Eastbound weekday trips leave Spadina (stop 1001) every 10 minutes, taken in turn by ten blocks.
		Map<String, Map<String, String>> blocks = eastWeekdays.getBlockIdToStopTagTimeMap();
		assertEquals(10, blocks.size());
		Set<String> departures = new HashSet<String>();
		for (Map<String, String> stopTimes : blocks.values()) {
			// If the blocks shared one map, later rows would overwrite earlier ones, leaving fewer
			// than ten distinct departures.
			departures.add(stopTimes.get("1001"));
		}
		assertEquals(10, departures.size());
	}
}
