// Stands in for the app's backend servers, which can't be had here: its API (net/APIService), the
// Firebase Realtime Database holding its remote config, the pages its episode links come from and
// the video hosts those links point at. One HTTP server on localhost:18080 serves them all from
// stubs/backend/data.json (read relative to the project root), computing every answer from the
// request and that data. Addresses in the data are relative and answered as absolute ones here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * GET /.json: the whole Realtime Database. GET /api/get_animes_day_of_week, get_animes_season
 * (year), get_search_animes (query), get_episodes (uid), get_episodes_recent, each paged by limit,
 * offset, sort and order. GET /api/{uri}: the links page of the episode at that uri. GET /vh/...:
 * a video host page. GET /img/...: a small light blue PNG.
 */
public class Backend {
  public static final int PORT = 18080;
  public static final String URL = "http://localhost:" + PORT;
  public static final String DATA = "stubs/backend/data.json";

  private final JsonObject data;
  private final HttpServer server;

  /** Loads the data file and serves it on localhost:18080 until stop(). */
  public static Backend start() throws IOException {
    Backend backend = new Backend();
    backend.server.start();
    return backend;
  }

  private Backend() throws IOException {
    try (Reader r = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
      data = new JsonParser().parse(r).getAsJsonObject();
    }
    server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
    server.createContext("/api/", this::api);
    server.createContext("/", this::site);
  }

  /** Stops at once, freeing the port. */
  public void stop() {
    server.stop(0);
  }

  /** The AndroidAnimex node (config and flags), live: changes show in the next GET /.json. */
  public JsonObject config() {
    return data.getAsJsonObject("database").getAsJsonObject("AndroidAnimex");
  }

  /** The whole loaded data file, live. */
  public JsonObject data() {
    return data;
  }

  private void api(HttpExchange ex) throws IOException {
    String call = ex.getRequestURI().getPath().substring("/api/".length());
    // The links page: the episode's uri without its scheme, sent as one encoded path segment.
    for (JsonObject pack : packs()) {
      for (JsonObject episode : episodes(pack)) {
        if ((URL + episode.get("uri").getAsString()).replace("http:", "").equals(call)) {
          send(ex, 200, "text/html; charset=utf-8", linksPage(pack, episode));
          return;
        }
      }
    }
    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
    String key = call.startsWith("get_episodes") ? "videos" : "packs";
    JsonObject answer = new JsonObject();
    int code = 200;
    try {
      List<JsonObject> all = select(call, q);
      if (all != null) {
        JsonArray page = page(all, q);
        answer.addProperty("success", "true");
        answer.addProperty("size", all.size());
        answer.addProperty("count", page.size());
        answer.add(key, page);
        send(ex, 200, "application/json; charset=utf-8", absolute(answer).toString());
        return;
      }
      code = 404;
    } catch (RuntimeException e) {
      // a parameter missing or not a number, or an unknown sort field
    }
    answer.addProperty("success", "false");
    answer.addProperty("size", 0);
    answer.addProperty("count", 0);
    answer.add(key, new JsonArray());
    send(ex, code, "application/json; charset=utf-8", answer.toString());
  }

  /** All matches of a call, or null for an unknown call. */
  private List<JsonObject> select(String call, Map<String, String> q) {
    switch (call) {
      case "get_animes_day_of_week":
        return packs(p -> p.has("update_day_of_week"));
      case "get_animes_season":
        int year = Integer.parseInt(q.get("year"));
        return packs(p -> p.get("year").getAsInt() == year);
      case "get_search_animes":
        String text = q.get("query").toLowerCase(Locale.ROOT);
        return packs(p -> p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text));
      case "get_episodes":
        int uid = Integer.parseInt(q.get("uid"));
        return videos(p -> p.get("uid").getAsInt() == uid);
      case "get_episodes_recent":
        return videos(p -> true);
      default:
        return null;
    }
  }

  /** Sorts by sort (id meaning uid) in order ASC or DESC, then cuts limit items from offset. */
  private static JsonArray page(List<JsonObject> all, Map<String, String> q) {
    int limit = Integer.parseInt(q.get("limit"));
    int offset = Integer.parseInt(q.get("offset"));
    String sort = q.getOrDefault("sort", "uid");
    String field = sort.equals("id") ? "uid" : sort;
    Comparator<JsonObject> byField = (a, b) -> compare(a.get(field), b.get(field));
    all.sort("DESC".equalsIgnoreCase(q.get("order")) ? byField.reversed() : byField);
    JsonArray page = new JsonArray();
    for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
      page.add(all.get(i));
    }
    return page;
  }

  private static int compare(JsonElement a, JsonElement b) {
    if (a.getAsJsonPrimitive().isNumber()) return Double.compare(a.getAsDouble(), b.getAsDouble());
    return a.getAsString().compareToIgnoreCase(b.getAsString());
  }

  private List<JsonObject> packs(Predicate<JsonObject> filter) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject pack : packs()) {
      if (filter.test(pack)) list.add(packView(pack));
    }
    return list;
  }

  /** The episodes of the packs that pass the filter, each with its full_title, pack_title, pack. */
  private List<JsonObject> videos(Predicate<JsonObject> filter) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject pack : packs()) {
      if (!filter.test(pack)) continue;
      for (JsonObject episode : episodes(pack)) {
        JsonObject video = without(episode, "links");
        video.addProperty("full_title", fullTitle(pack, episode));
        video.addProperty("pack_title", pack.get("title").getAsString());
        video.add("pack", packView(pack));
        list.add(video);
      }
    }
    return list;
  }

  private static JsonObject packView(JsonObject pack) {
    return without(pack, "episodes");
  }

  private static JsonObject without(JsonObject o, String key) {
    JsonObject copy = new JsonObject();
    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
      if (!e.getKey().equals(key)) copy.add(e.getKey(), e.getValue());
    }
    return copy;
  }

  private static String fullTitle(JsonObject pack, JsonObject episode) {
    return pack.get("title").getAsString() + " " + episode.get("title").getAsString();
  }

  /**
   * The links as the config's scraprule reads them: anchors (selector "a") inside a config
   * element, the address in the rule's link attribute and a quality badge in a span that the
   * rule's text_except strips from the label.
   */
  private String linksPage(JsonObject pack, JsonObject episode) {
    String attr = config().getAsJsonObject("config").getAsJsonObject("scraprule").get("link")
        .getAsString();
    StringBuilder html = new StringBuilder("<html><body><h1>" + fullTitle(pack, episode)
        + "</h1>\n<config>\n");
    for (JsonElement l : episode.getAsJsonArray("links")) {
      JsonObject link = l.getAsJsonObject();
      html.append("<a href=\"#\" ").append(attr).append("=\"").append(URL)
          .append(link.get("url").getAsString()).append("\"><span>HD/SD</span>")
          .append(link.get("label").getAsString()).append("</a>\n");
    }
    return html.append("</config>\n</body></html>\n").toString();
  }

  private void site(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    // Firebase's REST API answers GET /<path>.json for any node; this stub answers only the root
    // /.json and gives 404 for other nodes.
    if (path.equals("/.json")) {
      send(ex, 200, "application/json; charset=utf-8",
          absolute(data.get("database")).toString());
    } else if (path.startsWith("/img/")) {
      BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
      int[] pixels = new int[48 * 48];
      Arrays.fill(pixels, 0xB3E5FC);
      image.setRGB(0, 0, 48, 48, pixels, 0, 48);
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(image, "png", png);
      send(ex, 200, "image/png", png.toByteArray());
    } else if (isLink(path)) {
      send(ex, 200, "text/html; charset=utf-8", hostPage(path));
    } else {
      send(ex, 404, "text/plain", "not found");
    }
  }

  private boolean isLink(String path) {
    for (JsonObject pack : packs()) {
      for (JsonObject episode : episodes(pack)) {
        for (JsonElement link : episode.getAsJsonArray("links")) {
          if (link.getAsJsonObject().get("url").getAsString().equals(path)) return true;
        }
      }
    }
    return false;
  }

  /**
   * A video host's page in the form of the first scrap rule whose host is in its address: for
   * type 0 player JSON with escaped slashes, SD before HD (found by the "720"/"360" substrings);
   * for the other types source tags, HD first (found by position).
   */
  private String hostPage(String path) {
    String media = URL + "/media" + path.substring(path.indexOf('/', 1));
    String hd = media + "-720.mp4";
    String sd = media + "-360.mp4";
    int type = 1;
    for (JsonElement h : config().getAsJsonObject("config").getAsJsonObject("scraprule")
        .getAsJsonArray("hosts")) {
      if ((URL + path).contains(absolute(h.getAsJsonObject().get("host")).getAsString())) {
        type = h.getAsJsonObject().get("type").getAsInt();
        break;
      }
    }
    if (type == 0) {
      return "<html><body><script>player.setup({\"sources\":[{\"file\":\""
          + sd.replace("/", "\\/") + "\",\"label\":\"360p\"},{\"file\":\""
          + hd.replace("/", "\\/") + "\",\"label\":\"720p\"}]});</script></body></html>\n";
    }
    return "<html><body><video controls><source src=\"" + hd + "\" type=\"video/mp4\"><source src=\""
        + sd + "\" type=\"video/mp4\"></video></body></html>\n";
  }

  private List<JsonObject> packs() {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : data.getAsJsonArray("packs")) {
      list.add(e.getAsJsonObject());
    }
    return list;
  }

  private static List<JsonObject> episodes(JsonObject pack) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : pack.getAsJsonArray("episodes")) {
      list.add(e.getAsJsonObject());
    }
    return list;
  }

  /** A copy in which every server-relative address ("/...", not "//...") is made absolute. */
  private static JsonElement absolute(JsonElement e) {
    if (e.isJsonObject()) {
      JsonObject o = new JsonObject();
      for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
        o.add(m.getKey(), absolute(m.getValue()));
      }
      return o;
    }
    if (e.isJsonArray()) {
      JsonArray a = new JsonArray();
      for (JsonElement x : e.getAsJsonArray()) {
        a.add(absolute(x));
      }
      return a;
    }
    if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
      String s = e.getAsString();
      if (s.startsWith("/") && !s.startsWith("//")) return new JsonPrimitive(URL + s);
    }
    return e;
  }

  private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
    Map<String, String> q = new HashMap<>();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq < 0) continue;
      q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
          URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    return q;
  }

  private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
    send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }
}
