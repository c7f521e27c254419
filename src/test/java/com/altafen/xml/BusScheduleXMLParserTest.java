/*
 * Counts how often the schedule parser's listener is called while it parses one route's schedule
 * URL.
 */
package com.altafen.xml;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusScheduleXMLParserTest {

	@Test
	public void theListenerHearsEachRouteOfASchedule() throws Exception {
		// An AtomicInteger gives the lambda a final holder that it can increment.
		final AtomicInteger routes = new AtomicInteger();
		new BusScheduleXMLParser().parse(new URL("http://webservices.nextbus.com/service/publicXMLFeed?command=schedule&a=ttc&r=504"),
				() -> routes.incrementAndGet());
		// Two directions, each with its weekday, Saturday and Sunday timetable.
		assertEquals(6, routes.get());
	}
}
