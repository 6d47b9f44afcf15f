/*
 * Stands in for the app's backend server (http://203.0.113.10:8080/marketGateway/<endpoint>), for
 * the chat service it talks to (/chat/<call>) and for the file host of the URLs in its data
 * (/files/<name>). Neither can be had, so this small server answers instead, from the seed data
 * standin/seed.json. It is the target of the app's HTTP proxy setting (http.proxyHost/proxyPort),
 * so it takes absolute-form request lines and routes by the path whatever the host.
 * Run on its own: java -cp <classes>:<fastjson>:stubs/server/data standin.StandInServer [port]
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    private final HttpServer server;
    private final Data data;
    private final Gateway gateway;
    private final Chat chat;

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json")) {
            data = new Data(in);
        }
        gateway = new Gateway(data);
        chat = new Chat(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on port " + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
                return;
            }
            Params p = Params.of(ex);
            Object answer = null;
            synchronized (data) {
                if (path.startsWith("/marketGateway/")) {
                    answer = gateway.handle(path.substring("/marketGateway/".length()), p);
                } else if (path.startsWith("/chat/")) {
                    answer = chat.handle(path.substring("/chat/".length()), p);
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8",
                        JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void sendFile(HttpExchange ex, String name) throws IOException {
        InputStream in = name.contains("/") || name.contains("..") ? null
                : StandInServer.class.getResourceAsStream("/standin/files/" + name);
        if (in == null) {
            send(ex, 404, "text/plain;charset=UTF-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes;
        try (in) {
            bytes = in.readAllBytes();
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = switch (ext) {
            case "png" -> "image/png";
            case "pdf" -> "application/pdf";
            case "txt" -> "text/plain;charset=UTF-8";
            case "html" -> "text/html;charset=UTF-8";
            case "mp4" -> "video/mp4";
            case "wav" -> "audio/wav";
            default -> "application/octet-stream";
        };
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's parameters: query string, urlencoded body and multipart/form-data fields merged. */
    static class Params {
        private final Map<String, List<String>> map = new LinkedHashMap<>();

        static Params of(HttpExchange ex) throws IOException {
            Params p = new Params();
            p.addEncoded(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                p.addMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            } else if (body.length > 0) {
                p.addEncoded(new String(body, StandardCharsets.UTF_8));
            }
            return p;
        }

        private void add(String key, String value) {
            key = key.replaceAll("\\[\\d*\\]$", "");
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        private void addEncoded(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void addMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String name = attr(head, "name");
                if (name == null || attr(head, "filename") != null) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                add(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private static String attr(String head, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /** The first value; null when absent, empty or "null". */
        String get(String key) {
            List<String> vs = map.get(key);
            String v = vs == null ? null : vs.get(0).trim();
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        Integer integer(String key) {
            String v = get(key);
            return v == null ? null : (int) Double.parseDouble(v);
        }

        Double number(String key) {
            String v = get(key);
            return v == null ? null : Double.valueOf(v);
        }

        int integer(String key, int dflt) {
            Integer v = integer(key);
            return v == null ? dflt : v;
        }

        /** Every value of a repeated key, each split at commas, blanks left out, each once. */
        List<String> ids(String key) {
            Set<String> out = new LinkedHashSet<>();
            for (String v : map.getOrDefault(key, List.of())) {
                for (String id : v.split(",")) {
                    if (!id.trim().isEmpty()) out.add(id.trim());
                }
            }
            return new ArrayList<>(out);
        }
    }
}
