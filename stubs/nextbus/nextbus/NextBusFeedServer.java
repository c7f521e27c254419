// Stands in for the NextBus public XML feed (http://webservices.nextbus.com/service/publicXMLFeed),
// which no machine here can reach. It serves the five commands the app sends (routeList, routeConfig,
// predictions, schedule, vehicleLocations) from the routes, stops, directions and timetables in
// stubs/nextbus/ttc-feed.txt, computing predictions and vehicle positions from the timetable and the
// clock in America/Toronto. The app's URLs reach it through http.proxyHost/http.proxyPort.
package nextbus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class NextBusFeedServer {

	static final ZoneId ZONE = ZoneId.of("America/Toronto");
	static final String[] SERVICE_CLASSES = { "wkd", "sat", "sun" };

	static class Stop {
		String tag, stopId, title;
		double lat, lon;
	}

	static class Direction {
		Route route;
		String tag, name, title;
		int index;
		List<String> stopTags = new ArrayList<>();
		List<Integer> minutes = new ArrayList<>();
		Map<String, int[]> service = new HashMap<>();
		Set<String> skips = new HashSet<>();
	}

	static class Route {
		String tag, title, color, oppositeColor;
		int index;
		Map<String, Stop> stops = new LinkedHashMap<>();
		List<Direction> directions = new ArrayList<>();
	}

	/** One trip of a service day: when it reaches each stop of its direction, or -1 where it skips it. */
	static class Trip {
		Direction direction;
		int number;
		long[] times;

		String vehicle() {
			return String.valueOf(4000 + 200 * direction.route.index + 100 * direction.index + number % 100);
		}

		String block() {
			return direction.route.tag + "_" + direction.index + "_" + (number % 10 + 1);
		}
	}

	final Map<String, Route> routes = new LinkedHashMap<>();
	private HttpServer server;

	public NextBusFeedServer(String dataFile) throws IOException {
		Map<String, Direction> directions = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(" ");
			switch (f[0]) {
			case "route":
				Route route = new Route();
				route.tag = f[1];
				route.title = f[2];
				route.color = f[3];
				route.oppositeColor = f[4];
				route.index = routes.size();
				routes.put(route.tag, route);
				break;
			case "stop":
				Stop stop = new Stop();
				stop.tag = f[2];
				stop.stopId = "-".equals(f[3]) ? null : f[3];
				stop.lat = Double.parseDouble(f[4]);
				stop.lon = Double.parseDouble(f[5]);
				stop.title = rest(f, 6);
				routes.get(f[1]).stops.put(stop.tag, stop);
				break;
			case "direction":
				Direction direction = new Direction();
				direction.route = routes.get(f[1]);
				direction.tag = f[2];
				direction.name = f[3];
				for (String stopAndMinutes : f[4].split(",")) {
					String[] sm = stopAndMinutes.split(":");
					direction.stopTags.add(sm[0]);
					direction.minutes.add(Integer.parseInt(sm[1]));
				}
				direction.title = rest(f, 5);
				direction.index = direction.route.directions.size();
				direction.route.directions.add(direction);
				directions.put(direction.tag, direction);
				break;
			case "service":
				String[] hm = f[3].split(":");
				directions.get(f[1]).service.put(f[2],
						new int[] { Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]), Integer.parseInt(f[4]) });
				break;
			case "skip":
				directions.get(f[1]).skips.add(f[2] + " " + f[3] + " " + f[4]);
				break;
			default:
				throw new IOException("Unknown line in " + dataFile + ": " + line);
			}
		}
	}

	private static String rest(String[] f, int from) {
		return String.join(" ", java.util.Arrays.copyOfRange(f, from, f.length));
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/service/publicXMLFeed", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		byte[] body = answer(query, System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	String answer(Map<String, String> query, long now) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<body copyright=\"Test data\">\n");
		String command = query.getOrDefault("command", "");
		Route route = routes.get(query.get("r"));
		// Only the agency tag "ttc" is served; any other value of "a" gets an Error element, while
		// the NextBus feed answers for every agency it carries.
		if (!"ttc".equals(query.get("a"))) {
			error(xml, "Agency parameter \"a=" + query.get("a") + "\" is not valid.");
		} else if ("routeList".equals(command)) {
			for (Route r : routes.values()) {
				xml.append("<route").append(attr("tag", r.tag)).append(attr("title", r.title)).append("/>\n");
			}
		} else if ("predictions".equals(command)) {
			// Stops are found only by stopId, optionally narrowed by routeTag. The NextBus feed's
			// other form of this command, route "r" with stop tag "s", is not read here, so such a
			// request gets the "Stop id ... is not valid" error.
			predictions(xml, query.get("stopId"), query.get("routeTag"), now);
		} else if (route == null) {
			error(xml, "Could not get route \"" + query.get("r") + "\".");
		} else if ("routeConfig".equals(command)) {
			routeConfig(xml, route);
		} else if ("schedule".equals(command)) {
			schedule(xml, route);
		} else if ("vehicleLocations".equals(command)) {
			vehicleLocations(xml, route, now);
		} else {
			error(xml, "Command \"" + command + "\" is not valid.");
		}
		return xml.append("</body>\n").toString();
	}

	private static void error(StringBuilder xml, String message) {
		xml.append("<Error shouldRetry=\"false\">").append(escape(message)).append("</Error>\n");
	}

	private void routeConfig(StringBuilder xml, Route route) {
		double latMin = 90, latMax = -90, lonMin = 180, lonMax = -180;
		for (Stop stop : route.stops.values()) {
			latMin = Math.min(latMin, stop.lat);
			latMax = Math.max(latMax, stop.lat);
			lonMin = Math.min(lonMin, stop.lon);
			lonMax = Math.max(lonMax, stop.lon);
		}
		xml.append("<route").append(attr("tag", route.tag)).append(attr("title", route.title))
				.append(attr("color", route.color)).append(attr("oppositeColor", route.oppositeColor))
				.append(attr("latMin", latMin)).append(attr("latMax", latMax))
				.append(attr("lonMin", lonMin)).append(attr("lonMax", lonMax)).append(">\n");
		for (Stop stop : route.stops.values()) {
			xml.append("<stop").append(attr("tag", stop.tag)).append(attr("title", stop.title))
					.append(attr("lat", stop.lat)).append(attr("lon", stop.lon));
			if (stop.stopId != null) {
				xml.append(attr("stopId", stop.stopId));
			}
			xml.append("/>\n");
		}
		for (Direction direction : route.directions) {
			xml.append("<direction").append(attr("tag", direction.tag)).append(attr("title", direction.title))
					.append(attr("name", direction.name)).append(attr("useForUI", "true")).append(">\n");
			for (String stopTag : direction.stopTags) {
				xml.append("<stop").append(attr("tag", stopTag)).append("/>\n");
			}
			xml.append("</direction>\n");
		}
		xml.append("</route>\n");
	}

	private void schedule(StringBuilder xml, Route route) {
		for (Direction direction : route.directions) {
			for (String serviceClass : SERVICE_CLASSES) {
				xml.append("<route").append(attr("tag", route.tag)).append(attr("title", route.title))
						.append(attr("scheduleClass", "default")).append(attr("serviceClass", serviceClass))
						.append(attr("direction", direction.name)).append(">\n<header>\n");
				for (String stopTag : direction.stopTags) {
					if (skipsAll(direction, serviceClass, stopTag)) {
						continue;
					}
					xml.append("<stop").append(attr("tag", stopTag)).append(">")
							.append(escape(route.stops.get(stopTag).title)).append("</stop>\n");
				}
				xml.append("</header>\n");
				for (Trip trip : trips(direction, serviceClass, 0)) {
					xml.append("<tr").append(attr("blockID", trip.block())).append(">\n");
					for (int i = 0; i < trip.times.length; i++) {
						if (skipsAll(direction, serviceClass, direction.stopTags.get(i))) {
							continue;
						}
						long ms = trip.times[i];
						xml.append("<stop").append(attr("tag", direction.stopTags.get(i))).append(attr("epochTime", ms))
								.append(">").append(ms < 0 ? "--" : String.format("%02d:%02d:%02d",
										ms / 3600000, ms / 60000 % 60, ms / 1000 % 60))
								.append("</stop>\n");
					}
					xml.append("</tr>\n");
				}
				xml.append("</route>\n");
			}
		}
	}

	private void predictions(StringBuilder xml, String stopId, String routeTag, long now) {
		boolean found = false;
		for (Route route : routes.values()) {
			if (routeTag != null && !routeTag.equals(route.tag)) {
				continue;
			}
			for (Stop stop : route.stops.values()) {
				if (stop.stopId == null || !stop.stopId.equals(stopId)) {
					continue;
				}
				found = true;
				xml.append("<predictions").append(attr("agencyTitle", "Toronto Transit Commission"))
						.append(attr("routeTitle", route.title)).append(attr("routeTag", route.tag))
						.append(attr("stopTitle", stop.title)).append(attr("stopTag", stop.tag)).append(">\n");
				for (Direction direction : route.directions) {
					int index = direction.stopTags.indexOf(stop.tag);
					if (index < 0) {
						continue;
					}
					List<Trip> arrivals = new ArrayList<>();
					// Arrivals come straight from the timetable, so a prediction never moves with
					// traffic or delays. Trips of the day before and after are included so that
					// service running past midnight still shows.
					for (Trip trip : recentTrips(direction, now)) {
						if (trip.times[index] >= now) {
							arrivals.add(trip);
						}
					}
					arrivals.sort((a, b) -> Long.compare(a.times[index], b.times[index]));
					xml.append("<direction").append(attr("title", direction.title)).append(">\n");
					for (Trip trip : arrivals.subList(0, Math.min(5, arrivals.size()))) {
						long seconds = (trip.times[index] - now) / 1000;
						// isDeparture and affectedByLayover are always "false" here, while the
						// NextBus feed sets them for each prediction.
						xml.append("<prediction").append(attr("epochTime", trip.times[index]))
								.append(attr("seconds", seconds)).append(attr("minutes", seconds / 60))
								.append(attr("isDeparture", "false")).append(attr("affectedByLayover", "false"))
								.append(attr("branch", route.tag)).append(attr("dirTag", direction.tag))
								.append(attr("vehicle", trip.vehicle())).append(attr("block", trip.block()))
								.append("/>\n");
					}
					// A direction with no upcoming trips still gets an empty direction element.
					// The NextBus feed instead marks that case on the predictions element itself.
					xml.append("</direction>\n");
				}
				xml.append("</predictions>\n");
			}
		}
		if (!found) {
			error(xml, "Stop id \"" + stopId + "\" is not valid for agency \"ttc\".");
		}
	}

	/**
	 * The "t" query parameter is not read: each call lists every vehicle that is currently between
	 * two served stops. The NextBus feed lists only the vehicles that have reported since t.
	 */
	private void vehicleLocations(StringBuilder xml, Route route, long now) {
		for (Direction direction : route.directions) {
			for (Trip trip : recentTrips(direction, now)) {
				// The stops the trip serves, in order; the vehicle is between the last one passed and the next.
				long previousTime = -1;
				Stop previous = null;
				for (int i = 0; i < trip.times.length; i++) {
					if (trip.times[i] < 0) {
						continue;
					}
					Stop next = route.stops.get(direction.stopTags.get(i));
					if (previous != null && previousTime <= now && now < trip.times[i]) {
						double part = (double) (now - previousTime) / (trip.times[i] - previousTime);
						double heading = Math.toDegrees(Math.atan2(next.lon - previous.lon, next.lat - previous.lat));
						xml.append("<vehicle").append(attr("id", trip.vehicle())).append(attr("routeTag", route.tag))
								.append(attr("dirTag", direction.tag))
								.append(attr("lat", previous.lat + (next.lat - previous.lat) * part))
								.append(attr("lon", previous.lon + (next.lon - previous.lon) * part))
								.append(attr("secsSinceReport", now / 1000 % 20)).append(attr("predictable", "true"))
								.append(attr("heading", Math.round((heading + 360) % 360))).append("/>\n");
						break;
					}
					previous = next;
					previousTime = trip.times[i];
				}
			}
		}
		xml.append("<lastTime").append(attr("time", now)).append("/>\n");
	}

	/** The trips of yesterday's, today's and tomorrow's service in Toronto, with times in ms since the epoch. */
	private List<Trip> recentTrips(Direction direction, long now) {
		List<Trip> trips = new ArrayList<>();
		LocalDate today = java.time.Instant.ofEpochMilli(now).atZone(ZONE).toLocalDate();
		for (LocalDate day = today.minusDays(1); !day.isAfter(today.plusDays(1)); day = day.plusDays(1)) {
			DayOfWeek dayOfWeek = day.getDayOfWeek();
			String serviceClass = dayOfWeek == DayOfWeek.SATURDAY ? "sat" : dayOfWeek == DayOfWeek.SUNDAY ? "sun" : "wkd";
			trips.addAll(trips(direction, serviceClass, day.atStartOfDay(ZONE).toInstant().toEpochMilli()));
		}
		return trips;
	}

	/** The trips of one service day, every headway from the first departure until midnight. */
	private List<Trip> trips(Direction direction, String serviceClass, long midnight) {
		List<Trip> trips = new ArrayList<>();
		int[] service = direction.service.get(serviceClass);
		for (int number = 0, departure = service[0]; departure < 24 * 60; number++, departure += service[1]) {
			Trip trip = new Trip();
			trip.direction = direction;
			trip.number = number;
			trip.times = new long[direction.stopTags.size()];
			for (int i = 0; i < trip.times.length; i++) {
				boolean skipped = direction.skips.contains(serviceClass + " " + number + " " + direction.stopTags.get(i))
						|| skipsAll(direction, serviceClass, direction.stopTags.get(i));
				trip.times[i] = skipped ? -1 : midnight + (departure + direction.minutes.get(i)) * 60000L;
			}
			trips.add(trip);
		}
		return trips;
	}

	/** A stop that no trip of the service class serves: its timetable leaves it out, as the feed does. */
	private static boolean skipsAll(Direction direction, String serviceClass, String stopTag) {
		return direction.skips.contains(serviceClass + " * " + stopTag);
	}

	private static String attr(String name, Object value) {
		return " " + name + "=\"" + escape(String.valueOf(value)) + "\"";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	/** Starts the replacement for a test run (surefire's listener) on the port that -Dfeed.port names. */
	public static class Listener extends RunListener {

		private NextBusFeedServer feed;

		@Override
		public void testRunStarted(Description description) throws Exception {
			feed = new NextBusFeedServer("stubs/nextbus/ttc-feed.txt");
			feed.start(Integer.getInteger("feed.port"));
		}

		@Override
		public void testRunFinished(Result result) {
			feed.stop();
		}
	}
}
