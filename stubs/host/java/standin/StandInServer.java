// Stand-in for the service the app logs in to (accounts, channels, EPG, VOD); it serves this machine only (127.0.0.1).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
  private static final String API = "/api/";
  private final HttpServer server;
  private final JsonObject data;
  private final Map<String, Integer> hits = new ConcurrentHashMap<>();

  private StandInServer(int port) throws IOException {
    try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data.json")) {
      if (in == null) throw new IOException("resource /standin/data.json not found");
      data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
  }

  public static StandInServer start(int port) {
    try {
      StandInServer s = new StandInServer(port);
      s.server.start();
      return s;
    } catch (IOException e) {
      throw new IllegalStateException("stand-in server cannot start on port " + port, e);
    }
  }

  public void stop() {
    server.stop(0);
  }

  public int hits(String path) {
    return hits.getOrDefault(path, 0);
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    JsonElement body = null;
    try {
      if ("GET".equals(ex.getRequestMethod())) {
        hits.merge(path, 1, Integer::sum);
        if (path.startsWith(API)) body = answer(path.substring(API.length()), query(ex.getRequestURI().getRawQuery()), ex);
      }
    } catch (RuntimeException e) {
      e.printStackTrace(); // a broken data file shows up in the log, the client gets a 404
    }
    byte[] out = (body == null ? "{\"status\":404}" : body.toString()).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  private JsonElement answer(String name, Map<String, String> q, HttpExchange ex) {
    JsonObject vod = data.getAsJsonObject("vod");
    switch (name) {
      case "login": return login(q);
      case "channels": return data.get("channels");
      case "epg": return data.get("epg");
      case "vod": {
        JsonArray groups = vod.getAsJsonArray("groups").deepCopy();
        String host = ex.getRequestHeaders().getFirst("Host");
        for (JsonElement g : groups) {
          for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) {
            JsonObject it = item.getAsJsonObject();
            it.addProperty("url", "http://" + host + "/api/vod/" + it.get("id").getAsInt());
          }
        }
        return groups;
      }
      default:
        String key = name.startsWith("vod/") ? name.substring(4) : "-10".equals(name) ? name : null;
        return key == null || key.isEmpty() ? null : vod.getAsJsonObject("titles").get(key);
    }
  }

  private JsonObject login(Map<String, String> q) {
    JsonObject found = null;
    int status = -11;
    for (JsonElement e : data.getAsJsonArray("accounts")) {
      JsonObject a = e.getAsJsonObject();
      if (q.containsKey("device") ? q.get("device").equals(str(a, "device"))
          : q.containsKey("user") && q.get("user").equals(str(a, "login"))) {
        found = a;
        status = q.containsKey("device") || String.valueOf(q.get("pass")).equals(str(a, "pass")) ? 0 : -10;
        break;
      }
    }
    if (status == 0) {
      JsonObject u = found.getAsJsonObject("user");
      long end = u.has("EndTime") ? u.get("EndTime").getAsLong() : 0;
      if (u.get("user_status").getAsInt() == 0 || (end > 0 && end < System.currentTimeMillis())) status = -12;
    }
    JsonObject r = new JsonObject();
    r.addProperty("status", status);
    if (status == 0) {
      r.add("service", found.get("service"));
      r.add("user", found.get("user"));
    }
    return r;
  }

  private static String str(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> m = new HashMap<>();
    if (raw == null) return m;
    for (String p : raw.split("&")) {
      int i = p.indexOf('=');
      if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
          URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
    }
    return m;
  }
}
