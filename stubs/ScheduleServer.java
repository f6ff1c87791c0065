/*
 * Stand-in for the TV schedule server, which can't be had here. GET /TV/poland/{channel} answers
 * {"<channel>": [...]} with the programmes in stubs/schedule/<channel>.json, and 404 for a channel
 * it has no data for. From the project's root: java stubs/ScheduleServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ScheduleServer {
    private static final String PREFIX = "/TV/poland/";

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, exchange -> {
            String channel = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Path file = data.resolve(channel + ".json");
            if (channel.matches("\\w+") && Files.isRegularFile(file)) {
                byte[] body = ("{\"" + channel + "\": " + Files.readString(file) + "}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get("stubs", "schedule"));
        System.out.println("Schedule stand-in on " + server.getAddress());
    }
}
