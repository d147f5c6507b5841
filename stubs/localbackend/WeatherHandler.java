// Stand-in for the Dark Sky forecast service (api.darksky.net): the real service is not reachable
// here; this answers GET /forecast/{key}/{lat},{lng},{time}?units=si with weather computed from the
// position and time, holding only the fields the app's client reads.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Answers in Dark Sky's shape and SI units: latitude, longitude, timezone, offset, currently (the
 * asked time), hourly (every hour of the asked day) and daily (that day as one point). Days and
 * hours are those of the server JVM's default time zone. Missing or empty key: 403; a bad
 * location or time: 400. Both errors are {"code": ..., "error": "..."}.
 *
 * <p>The same position (to 0.1 degree) and day always give the same weather. Temperature follows
 * latitude, season and the sun's hour at the longitude; clouds, precipitation, wind, humidity and
 * pressure come from a random generator seeded with the rounded position and the day.
 */
public class WeatherHandler implements HttpHandler {

    private static final String PREFIX = "/forecast/";

    /** Dark Sky's cap on visibility: 10 miles. */
    private static final double MAX_VISIBILITY_KM = 16.09;
    /** Wind speed from which an hour is "Windy", in m/s. */
    private static final double WINDY = 10;
    /** Visibility under which an hour is "Foggy", in km. */
    private static final double FOGGY = 1;

    private static final String[] SEGMENT_PHRASES = {
            "overnight", "in the morning", "in the afternoon", "in the evening"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rest = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            int slash = rest.indexOf('/');
            if (slash <= 0) {
                sendError(exchange, 403, "permission denied");
                return;
            }
            String[] parts = rest.substring(slash + 1).split(",", -1);
            boolean twoOrThree = parts.length == 2 || parts.length == 3;
            Double lat = twoOrThree ? LocalServer.parseCoordinate(parts[0]) : null;
            Double lng = twoOrThree ? LocalServer.parseCoordinate(parts[1]) : null;
            if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                sendError(exchange, 400, "The given location is invalid.");
                return;
            }
            long time;
            try {
                time = parts.length == 3 ? Long.parseLong(parts[2]) : System.currentTimeMillis() / 1000;
            } catch (NumberFormatException e) {
                sendError(exchange, 400, "The given time is invalid.");
                return;
            }
            LocalServer.send(exchange, 200, forecast(lat, lng, time));
        } finally {
            exchange.close();
        }
    }

    /**
     * The whole answer for a position and a unix time in seconds.
     */
    JsonObject forecast(double lat, double lng, long time) {
        ZoneId zone = ZoneId.systemDefault();
        Day day = new Day(lat, lng, Instant.ofEpochSecond(time).atZone(zone).toLocalDate(), zone);

        List<Conditions> hours = new ArrayList<>();
        for (long hour = day.start; hour < day.end; hour += 3600) {
            hours.add(day.at(hour));
        }
        Conditions dailyConditions = dailyOf(hours);
        String summary = summaryOf(day, hours);

        JsonObject response = new JsonObject();
        response.addProperty("latitude", lat);
        response.addProperty("longitude", lng);
        response.addProperty("timezone", zone.getId());
        response.addProperty("offset",
                zone.getRules().getOffset(Instant.ofEpochSecond(time)).getTotalSeconds() / 3600.0);
        response.add("currently", point(day.at(time), false));

        JsonArray hourly = new JsonArray();
        for (Conditions hour : hours) {
            hourly.add(point(hour, true));
        }
        response.add("hourly", block(summary, dailyConditions.icon(), hourly));

        JsonArray daily = new JsonArray();
        daily.add(point(dailyConditions, true));
        response.add("daily", block(summary, dailyConditions.icon(), daily));
        return response;
    }

    private static JsonObject block(String summary, String icon, JsonArray data) {
        JsonObject block = new JsonObject();
        block.addProperty("summary", summary);
        block.addProperty("icon", icon);
        block.add("data", data);
        return block;
    }

    /**
     * A Dark Sky data point. precipType is only there when something falls, and
     * precipAccumulation (cm of snow) only when snow falls and withAccumulation is set.
     */
    private static JsonObject point(Conditions c, boolean withAccumulation) {
        JsonObject point = new JsonObject();
        point.addProperty("time", c.time);
        point.addProperty("icon", c.icon());
        point.addProperty("temperature", round(c.temperature, 2));
        point.addProperty("apparentTemperature", round(c.apparentTemperature, 2));
        point.addProperty("windSpeed", round(c.windSpeed, 2));
        point.addProperty("windBearing", c.windBearing);
        point.addProperty("humidity", round(c.humidity, 2));
        point.addProperty("cloudCover", round(c.cloudCover, 2));
        point.addProperty("pressure", round(c.pressure, 1));
        point.addProperty("visibility", round(c.visibility, 2));
        point.addProperty("precipIntensity", round(c.precipIntensity, 2));
        point.addProperty("precipProbability", round(c.precipProbability, 2));
        if (c.precipType != null) {
            point.addProperty("precipType", c.precipType);
        }
        if (withAccumulation && c.snowCm > 0) {
            point.addProperty("precipAccumulation", round(c.snowCm, 2));
        }
        return point;
    }

    /**
     * The day as one point: means of the hours (wind as a vector mean), the highest precipitation
     * probability, the type that brings the most water, and the total snow. Its label is the main
     * precipitation if at least 1 mm falls, else the label most daylight hours have.
     */
    private static Conditions dailyOf(List<Conditions> hours) {
        Conditions day = new Conditions();
        day.time = hours.get(0).time;
        day.isDay = true;
        double windX = 0;
        double windY = 0;
        Map<String, Double> water = new LinkedHashMap<>();
        for (Conditions hour : hours) {
            day.temperature += hour.temperature;
            day.apparentTemperature += hour.apparentTemperature;
            day.humidity += hour.humidity;
            day.cloudCover += hour.cloudCover;
            day.pressure += hour.pressure;
            day.visibility += hour.visibility;
            day.precipIntensity += hour.precipIntensity;
            day.precipProbability = Math.max(day.precipProbability, hour.precipProbability);
            day.snowCm += hour.snowCm;
            windX += hour.windSpeed * Math.sin(Math.toRadians(hour.windBearing));
            windY += hour.windSpeed * Math.cos(Math.toRadians(hour.windBearing));
            day.windSpeed += hour.windSpeed;
            if (hour.precipType != null) {
                water.merge(hour.precipType, hour.precipIntensity, Double::sum);
            }
        }
        int n = hours.size();
        double totalWater = day.precipIntensity;
        day.temperature /= n;
        day.apparentTemperature /= n;
        day.humidity /= n;
        day.cloudCover /= n;
        day.pressure /= n;
        day.visibility /= n;
        day.precipIntensity /= n;
        day.windSpeed /= n;
        day.windBearing = (int) Math.round((Math.toDegrees(Math.atan2(windX, windY)) + 360) % 360) % 360;
        day.precipType = mostOf(water);

        if (day.precipType != null && totalWater >= 1) {
            Conditions wettest = null;
            for (Conditions hour : hours) {
                if (day.precipType.equals(hour.precipType)
                        && (wettest == null || hour.precipIntensity > wettest.precipIntensity)) {
                    wettest = hour;
                }
            }
            day.label = wettest.label;
        } else {
            // In polar night, with no daylight hour, every hour counts.
            boolean polarNight = hours.stream().noneMatch(hour -> hour.isDay);
            Map<String, Double> counts = new LinkedHashMap<>();
            for (Conditions hour : hours) {
                if (hour.isDay || polarNight) {
                    counts.merge(hour.label, 1.0, Double::sum);
                }
            }
            day.label = mostOf(counts);
        }
        day.iconType = iconTypeOf(day.label);
        return day;
    }

    /**
     * For example "Clear throughout the day." or "Partly Cloudy overnight and in the morning,
     * light rain in the afternoon and in the evening." Each quarter of the day (0-6, 6-12, 12-18,
     * 18-24 local clock hours) takes the label most of its hours have; equal neighbours merge.
     */
    private static String summaryOf(Day day, List<Conditions> hours) {
        List<Map<String, Double>> segments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            segments.add(new LinkedHashMap<String, Double>());
        }
        for (Conditions hour : hours) {
            int clockHour = Instant.ofEpochSecond(hour.time).atZone(day.zone).getHour();
            Map<String, Double> counts = segments.get(clockHour / 6);
            counts.merge(hour.label, 1.0, Double::sum);
        }
        List<String> labels = new ArrayList<>();
        List<List<String>> phrases = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String label = mostOf(segments.get(i));
            if (label == null) {
                continue;
            }
            if (labels.isEmpty() || !labels.get(labels.size() - 1).equals(label)) {
                labels.add(label);
                phrases.add(new ArrayList<String>());
            }
            phrases.get(phrases.size() - 1).add(SEGMENT_PHRASES[i]);
        }
        if (labels.size() == 1) {
            return labels.get(0) + " throughout the day.";
        }
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < labels.size(); i++) {
            if (i > 0) {
                summary.append(", ");
            }
            summary.append(i == 0 ? labels.get(i) : labels.get(i).toLowerCase(Locale.ENGLISH))
                    .append(' ')
                    .append(String.join(" and ", phrases.get(i)));
        }
        return summary.append('.').toString();
    }

    /** The key with the largest value, the first one on a tie; null for an empty map. */
    private static String mostOf(Map<String, Double> values) {
        String best = null;
        for (Map.Entry<String, Double> entry : values.entrySet()) {
            if (best == null || entry.getValue() > values.get(best)) {
                best = entry.getKey();
            }
        }
        return best;
    }

    /**
     * Dark Sky icon name for a label, without the -day / -night ending where there is one.
     */
    private static String iconTypeOf(String label) {
        if (label.endsWith("Rain")) return "rain";
        if (label.endsWith("Snow")) return "snow";
        if (label.endsWith("Sleet")) return "sleet";
        switch (label) {
            case "Windy":
                return "wind";
            case "Foggy":
                return "fog";
            case "Overcast":
            case "Mostly Cloudy":
                return "cloudy";
            case "Partly Cloudy":
                return "partly-cloudy";
            default:
                return "clear";
        }
    }

    /** The weather of one point in time, in SI units. */
    private static final class Conditions {
        long time;
        boolean isDay;
        double temperature;
        double apparentTemperature;
        double windSpeed;
        int windBearing;
        double humidity;
        double cloudCover;
        double pressure;
        double visibility;
        double precipIntensity;
        double precipProbability;
        String precipType;
        /** Snow over the hour (or day), in cm: 1 mm of water as 1 cm of snow. */
        double snowCm;
        String label;
        String iconType;

        String icon() {
            if (iconType.equals("clear") || iconType.equals("partly-cloudy")) {
                return iconType + (isDay ? "-day" : "-night");
            }
            return iconType;
        }
    }

    /**
     * The weather parameters of one position and local day, drawn from a generator seeded with
     * both, and the conditions they give at any second of that day.
     */
    private static final class Day {
        final double lat;
        final double lng;
        final ZoneId zone;
        final int dayOfYear;
        /** Unix seconds of the day's local midnight and of the next one. */
        final long start;
        final long end;

        /** Mean temperature of the day at this latitude and season, in deg C. */
        final double meanTemperature;
        /** Half the day's temperature swing, in deg C. */
        final double diurnalAmplitude;
        /** Hours of daylight; 0 in polar night, 24 in polar day. */
        final double dayLength;

        final double cloudBase;
        final double cloudSwing;
        final double cloudPhase;
        /** Above WET_THRESHOLD, cloudy hours bring precipitation. */
        final double wetness;
        final double windBase;
        final double windDirection;
        final double windTurn;
        final double humidityBase;
        final double pressureBase;
        final double pressureTrend;

        private static final double WET_THRESHOLD = 0.55;
        private static final double RAIN_CLOUD = 0.65;

        Day(double lat, double lng, LocalDate date, ZoneId zone) {
            this.lat = lat;
            this.lng = lng;
            this.zone = zone;
            this.dayOfYear = date.getDayOfYear();
            this.start = date.atStartOfDay(zone).toEpochSecond();
            this.end = date.plusDays(1).atStartOfDay(zone).toEpochSecond();

            long seed = Math.round(lat * 10) * 7_919L + Math.round(lng * 10);
            seed = seed * 1_000_003L + date.toEpochDay();
            Random random = new Random(seed);

            double absLat = Math.abs(lat);
            // 28 deg C at the equator, about 9 at 55 degrees, -22 at the poles; coldest around
            // 20 January in the north and 20 July in the south.
            double annualMean = 28 - 0.0062 * absLat * absLat;
            double seasonal = -Math.signum(lat) * 0.18 * absLat
                    * Math.cos(2 * Math.PI * (dayOfYear - 20) / 365.25);
            meanTemperature = annualMean + seasonal + random.nextGaussian() * 2.5;

            dayLength = dayLength(lat, dayOfYear);
            diurnalAmplitude = 1 + 5 * Math.sin(Math.PI * dayLength / 24);

            cloudBase = random.nextDouble();
            cloudSwing = 0.1 + 0.25 * random.nextDouble();
            cloudPhase = 24 * random.nextDouble();
            wetness = random.nextDouble();
            double windDraw = random.nextDouble();
            windBase = 1 + 11 * windDraw * windDraw;
            windDirection = 360 * random.nextDouble();
            windTurn = 80 * random.nextDouble() - 40;
            humidityBase = 0.5 + 0.4 * random.nextDouble();
            pressureBase = 1013 + 9 * random.nextGaussian();
            pressureTrend = 12 * random.nextDouble() - 6;
        }

        /** Hours from sunrise to sunset, from the sun's declination on that day of the year. */
        private static double dayLength(double lat, int dayOfYear) {
            double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (dayOfYear + 10) / 365));
            double cosHourAngle = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
            if (cosHourAngle <= -1) return 24;
            if (cosHourAngle >= 1) return 0;
            return 2 * Math.toDegrees(Math.acos(cosHourAngle)) / 15;
        }

        Conditions at(long time) {
            Conditions c = new Conditions();
            c.time = time;
            // Clock hours since local midnight, and the sun's hour at this longitude.
            double hour = (time - start) / 3600.0;
            double solarHour = ((Math.floorMod(time, 86400L) / 3600.0 + lng / 15) % 24 + 24) % 24;
            double afternoon = Math.cos(2 * Math.PI * (solarHour - 15) / 24);
            c.isDay = Math.abs(solarHour - 12) < dayLength / 2;

            c.cloudCover = clamp(cloudBase + cloudSwing * Math.sin(2 * Math.PI * (hour - cloudPhase) / 24), 0, 1);
            c.temperature = meanTemperature + diurnalAmplitude * (1 - 0.6 * c.cloudCover) * afternoon;

            if (wetness > WET_THRESHOLD && c.cloudCover > RAIN_CLOUD) {
                c.precipIntensity = round(6 * (c.cloudCover - RAIN_CLOUD) / (1 - RAIN_CLOUD)
                        * (wetness - WET_THRESHOLD) / (1 - WET_THRESHOLD), 2);
            }
            // Over 0.5 exactly when something falls: half of the smaller of the two margins to
            // the thresholds, each scaled to -1..1.
            c.precipProbability = 0.5 + 0.5 * Math.min(margin(c.cloudCover, RAIN_CLOUD), margin(wetness, WET_THRESHOLD));
            if (c.precipIntensity > 0) {
                c.precipType = c.temperature <= 0 ? "snow" : c.temperature < 2 ? "sleet" : "rain";
                if (c.precipType.equals("snow")) {
                    c.snowCm = c.precipIntensity;
                }
            }

            c.windSpeed = windBase * (0.75 + 0.25 * afternoon);
            c.windBearing = (int) Math.round(((windDirection + windTurn * (hour / 24 - 0.5)) % 360 + 360) % 360) % 360;
            c.humidity = clamp(humidityBase + 0.12 * c.cloudCover - 0.12 * afternoon
                    + (c.precipIntensity > 0 ? 0.1 : 0), 0.1, 1);
            c.pressure = pressureBase + pressureTrend * (hour / 24 - 0.5)
                    - 20 * Math.max(0, wetness - WET_THRESHOLD);

            if (c.humidity > 0.95 && c.windSpeed < 2.5) {
                c.visibility = 0.2 + (1 - c.humidity) * 10;
            } else {
                c.visibility = MAX_VISIBILITY_KM / (1 + 2 * c.precipIntensity);
            }

            // Steadman's apparent temperature, from the water vapour pressure in hPa.
            double vapour = c.humidity * 6.105 * Math.exp(17.27 * c.temperature / (237.7 + c.temperature));
            c.apparentTemperature = c.temperature + 0.33 * vapour - 0.70 * c.windSpeed - 4.00;

            c.label = labelOf(c);
            c.iconType = iconTypeOf(c.label);
            return c;
        }

        /** How far value is past threshold, as a fraction of the room on that side: -1..1. */
        private static double margin(double value, double threshold) {
            return value > threshold ? (value - threshold) / (1 - threshold) : (value - threshold) / threshold;
        }

        private static String labelOf(Conditions c) {
            if (c.precipType != null) {
                String strength = c.precipIntensity < 1 ? "Light " : c.precipIntensity < 4 ? "" : "Heavy ";
                String kind = c.precipType.equals("snow") ? "Snow" : c.precipType.equals("sleet") ? "Sleet" : "Rain";
                return strength + kind;
            }
            if (c.windSpeed >= WINDY) return "Windy";
            if (c.visibility < FOGGY) return "Foggy";
            if (c.cloudCover >= 0.9) return "Overcast";
            if (c.cloudCover >= 0.75) return "Mostly Cloudy";
            if (c.cloudCover >= 0.25) return "Partly Cloudy";
            return "Clear";
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double round(double value, int places) {
        double factor = Math.pow(10, places);
        return Math.round(value * factor) / factor;
    }

    private void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("error", message);
        LocalServer.send(exchange, code, error);
    }
}
