// Web stand-in (stubs/): replaces the internet sites (2ch/5ch, image hosts, history pages) that the
// programs fetch, since no machine here reaches the internet. A single-file Java program:
//   java stubs/WebStub.java ROOT PORT
// It answers GET for any host, as an HTTP proxy (absolute request URI) or directly (Host header),
// with the file ROOT/<host>/<path> (a path ending in / serves its index.html; the query is ignored),
// and 404 when there is no such file. It writes the header names as web servers do
// (Content-Type, Last-Modified), which the programs look up by those exact names; the JDK's
// com.sun.net.httpserver would send them as "Content-type", so plain sockets are used.
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class WebStub {

    public static void main(String[] args) throws Exception {
        File root = new File(args[0]);
        ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("WebStub: " + root + " on port " + args[1]);
        while (true) {
            Socket s = server.accept();
            new Thread(() -> serve(root, s)).start();
        }
    }

    static void serve(File root, Socket s) {
        try (s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            if (line == null) {
                return;
            }
            System.out.println(line);
            String host = null;
            for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
                if (h.toLowerCase().startsWith("host:")) {
                    host = h.substring(5).trim().replaceAll(":\\d+$", "");
                }
            }
            // プロキシなら絶対URIのホスト、直接ならHostヘッダ
            URI uri = new URI(line.split(" ")[1]);
            if (uri.getHost() != null) {
                host = uri.getHost();
            }
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            if (path.endsWith("/")) {
                path += "index.html";
            }
            File file = new File(new File(root, host == null ? "localhost" : host), path);
            String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.now().atOffset(ZoneOffset.UTC));
            OutputStream out = s.getOutputStream();
            if (!file.isFile()) {
                out.write(("HTTP/1.1 404 Not Found\r\nDate: " + date + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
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
            String modified = DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(Instant.ofEpochMilli(file.lastModified()).atOffset(ZoneOffset.UTC));
            // Every response closes the connection, unlike most HTTP/1.1 servers, which keep it
            // open for more requests.
            out.write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                    + body.length + "\r\nLast-Modified: " + modified + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            if (!line.startsWith("HEAD")) {
                out.write(body);
            }
            out.flush();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
