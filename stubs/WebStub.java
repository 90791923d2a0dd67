// Web stand-in (stubs/): replaces the internet sites (2ch/5ch, image hosts, history pages) that the
// programs fetch, since no machine here reaches the internet. A single-file Java program:
//   java stubs/WebStub.java ROOT PORT
// It answers GET for any host, as an HTTP proxy (absolute request URI) or directly (Host header),
// with the file ROOT/<host>/<path> (a path ending in / serves its index.html; the query is ignored),
// and 404 when there is no such file.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class WebStub {

    public static void main(String[] args) throws Exception {
        File root = new File(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", ex -> serve(root, ex));
        server.start();
        System.out.println("WebStub: " + root + " on port " + args[1]);
    }

    static void serve(File root, HttpExchange ex) throws java.io.IOException {
        URI uri = ex.getRequestURI();
        System.out.println(ex.getRequestMethod() + " " + uri);
        // プロキシなら絶対URIのホスト、直接ならHostヘッダ
        String host = uri.getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "localhost" : host.replaceAll(":\\d+$", "");
        }
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        if (path.endsWith("/")) {
            path += "index.html";
        }
        File file = new File(new File(root, host), path);
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String name = file.getName().toLowerCase();
        String type = "text/html";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            type = "image/jpeg";
        } else if (name.endsWith(".png")) {
            type = "image/png";
        } else if (name.endsWith(".gif")) {
            type = "image/gif";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.ofEpochMilli(file.lastModified()).atOffset(ZoneOffset.UTC)));
        // Content-Length と Date はサーバが付ける
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
