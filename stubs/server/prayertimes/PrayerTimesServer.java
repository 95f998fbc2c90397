// Stand-in for the two prayer-times sources that GetDatesTask posts to, which cannot be had here:
// a small HTTP server on 127.0.0.1:80 (the stubs/hosts file points both host names at it) that
// computes 30 days of times from today with the adhan library for the places of yetmis.mp3.
//   /tr-TR/<cityId>                      the monthly page, for places in Türkiye: a weekly table,
//                                        then the monthly one, whose rows start at row 9, seven
//                                        cells each; other places get a page without a table
//   /DiyanetYDK2/<countryId>_<cityId>.txt the fallback file, for every place: only the rows, eight
//                                        cells each; a place it does not know gets a 404
package prayertimes;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.Qibla;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PrayerTimesServer {

    /** cityId of yetmis.mp3: countryId, latitude, longitude, time zone */
    static final Map<Integer, Object[]> PLACES = Map.of(
            9541, new Object[]{2, 40.99, 29.03, "Europe/Istanbul"},
            9542, new Object[]{2, 41.02, 29.02, "Europe/Istanbul"},
            9206, new Object[]{2, 39.92, 32.85, "Europe/Istanbul"},
            9207, new Object[]{2, 39.98, 32.86, "Europe/Istanbul"},
            9560, new Object[]{2, 38.42, 27.13, "Europe/Istanbul"},
            11001, new Object[]{13, 52.52, 13.40, "Europe/Berlin"},
            11011, new Object[]{13, 50.94, 6.96, "Europe/Berlin"});
    static final String[] MONTHS = {"", "Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz",
            "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};
    static final String[] WEEKDAYS = {"", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi", "Pazar"};

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/tr-TR/", ex -> {
            Object[] place = PLACES.get(number(ex.getRequestURI().getPath().substring(7)));
            answer(ex, 200, place == null || !place[0].equals(2) ? "<html><body><p>Bölge bulunamadı.</p></body></html>"
                    : "<html><body><table><tr><th>Haftalık</th></tr>" + rows(place, 7, false)
                    + "</table><table><tr><th>Aylık</th></tr>" + rows(place, 30, false)
                    + "</table></body></html>");
        });
        server.createContext("/DiyanetYDK2/", ex -> {
            String[] ids = ex.getRequestURI().getPath().substring(13).replace(".txt", "").split("_");
            Object[] place = ids.length == 2 ? PLACES.get(number(ids[1])) : null;
            if (place == null || !place[0].equals(number(ids[0]))) answer(ex, 404, "Bulunamadı");
            // the reader opens the first row itself
            else answer(ex, 200, rows(place, 30, true).substring(4));
        });
        server.start();
    }

    static Integer number(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** count days from today in the place's zone: date cell and the six times, with qibla the eighth */
    static String rows(Object[] place, int count, boolean qibla) {
        Coordinates coordinates = new Coordinates((Double) place[1], (Double) place[2]);
        ZoneId zone = ZoneId.of((String) place[3]);
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
        hour.setTimeZone(TimeZone.getTimeZone(zone));
        StringBuilder sb = new StringBuilder();
        LocalDate day = LocalDate.now(zone);
        for (int i = 0; i < count; i++, day = day.plusDays(1)) {
            PrayerTimes t = new PrayerTimes(coordinates,
                    new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()),
                    CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
            sb.append("<tr><td>").append(day.getDayOfMonth()).append(' ').append(MONTHS[day.getMonthValue()])
                    .append(' ').append(day.getYear()).append(' ').append(WEEKDAYS[day.getDayOfWeek().getValue()]).append("</td>");
            for (Date d : new Date[]{t.fajr, t.sunrise, t.dhuhr, t.asr, t.maghrib, t.isha}) {
                sb.append("<td>").append(hour.format(d)).append("</td>");
            }
            if (qibla) sb.append(String.format(Locale.ROOT, "<td>%.1f</td>", new Qibla(coordinates).direction));
            sb.append("</tr>\n");
        }
        return sb.toString();
    }

    static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
