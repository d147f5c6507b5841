// Stand-in for the rules backend's database: the areas and rules are read from the text files in
// data/ (areas.txt, rules.txt; their header comments give the columns); only what LocalServer answers.
package localbackend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Areas (polygons) and the rules tied to them, in file order.
 */
final class HuntData {

    private static final Pattern PIPE = Pattern.compile("\\|");
    /** Any season will do to check the rules' month-day windows. */
    private static final Season SAMPLE = new Season(2000);

    /** A hunting area: a single ring of lat,lng points (not closed). */
    static final class Area {
        final String id;
        final String name;
        final String country;
        final double[][] ring;

        Area(String id, String name, String country, double[][] ring) {
            this.id = id;
            this.name = name;
            this.country = country;
            this.ring = ring;
        }

        /**
         * Ray casting: counts the ring edges crossed by a ray going east from the point, treating
         * latitude as y and longitude as x.
         */
        boolean contains(double lat, double lng) {
            boolean inside = false;
            for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
                double yi = ring[i][0], xi = ring[i][1];
                double yj = ring[j][0], xj = ring[j][1];
                if ((yi > lat) != (yj > lat)
                        && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
            return inside;
        }
    }

    /** One row of rules.txt; from and till are "MM-dd" or empty. */
    static final class RuleRow {
        final String id;
        final Area area;
        final String category;
        final String animal;
        final String animalKey;
        final String animalShortKey;
        final String animalAge;
        final String animalSex;
        final String animalSil;
        final String from;
        final String till;
        final int status;
        final int order;
        final String notes;

        RuleRow(String[] f, Area area) {
            this.id = f[0];
            this.area = area;
            this.category = f[2];
            this.animal = f[3];
            this.animalKey = f[4];
            this.animalShortKey = f[5];
            this.animalAge = f[6];
            this.animalSex = f[7];
            this.animalSil = f[8];
            this.from = f[9];
            this.till = f[10];
            this.status = Integer.parseInt(f[11]);
            this.order = Integer.parseInt(f[12]);
            this.notes = f[13];
        }
    }

    final List<Area> areas = new ArrayList<>();
    final List<RuleRow> rules = new ArrayList<>();

    /** Reads dataDir/areas.txt and dataDir/rules.txt; a malformed line fails the load. */
    static HuntData load(File dataDir) throws IOException {
        HuntData data = new HuntData();
        Map<String, Area> areasById = new LinkedHashMap<>();
        for (String[] f : readRows(new File(dataDir, "areas.txt"), 4)) {
            String[] points = f[3].split(";");
            double[][] ring = new double[points.length][];
            for (int i = 0; i < points.length; i++) {
                String[] latLng = points[i].split(",");
                ring[i] = new double[]{Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())};
            }
            Area area = new Area(f[0], f[1], f[2], ring);
            areasById.put(area.id, area);
            data.areas.add(area);
        }
        for (String[] f : readRows(new File(dataDir, "rules.txt"), 14)) {
            Area area = areasById.get(f[1]);
            if (area == null) throw new IOException("rules.txt: rule " + f[0] + " names unknown area " + f[1]);
            try {
                // Each window must read as MM-dd inside a season; both ends are given or neither.
                if (f[9].isEmpty() != f[10].isEmpty()) throw new IOException("rules.txt: rule " + f[0] + " has one date only");
                if (!f[9].isEmpty() && SAMPLE.dateOf(f[9]).isAfter(SAMPLE.dateOf(f[10]))) {
                    throw new IOException("rules.txt: rule " + f[0] + " ends before it starts within a season");
                }
            } catch (DateTimeParseException e) {
                throw new IOException("rules.txt: rule " + f[0] + ": " + e.getMessage());
            }
            data.rules.add(new RuleRow(f, area));
        }
        return data;
    }

    /** The non-comment, non-blank lines of a file, split on '|' into exactly `columns` fields. */
    private static List<String[]> readRows(File file, int columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] fields = PIPE.split(line, -1);
                if (fields.length != columns) {
                    throw new IOException(file.getName() + ": expected " + columns + " columns in: " + line);
                }
                for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
                rows.add(fields);
            }
        }
        return rows;
    }

    /** The areas holding the point, in file order; country null means any country. */
    List<Area> areasAt(double lat, double lng, String country) {
        List<Area> found = new ArrayList<>();
        for (Area area : areas) {
            if ((country == null || area.country.equalsIgnoreCase(country)) && area.contains(lat, lng)) {
                found.add(area);
            }
        }
        return found;
    }

    RuleRow ruleById(String id) {
        for (RuleRow rule : rules) {
            if (rule.id.equals(id)) return rule;
        }
        return null;
    }
}
