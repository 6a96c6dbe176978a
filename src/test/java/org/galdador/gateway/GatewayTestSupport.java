/*
 * Base class for the integration tests. It picks a free port for the gateway, starts a small
 * in-process HTTP backend once when the class loads, and points the gateway at both through
 * dynamic properties. Each test gets a WebTestClient, JDBC access and helpers for unique names and
 * polling.
 */
package org.galdador.gateway;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.reactive.server.WebTestClient;

/**
 * 所有测试共用一个运行中的网关（固定的随机端口，供 Feign 心跳使用）和一个本机后端
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class GatewayTestSupport {
    /**
     * Port 0 lets the OS choose; the socket is closed before Spring binds that number through
     * server.port.
     */
    protected static final int GATEWAY_PORT = freePort();
    /** 后端：路径含 /fail 时回 500，否则回 200；路径含 /slow 时先等 200 毫秒；记下每个路径的请求次数 */
    protected static final Map<String, Integer> BACKEND_HITS = new ConcurrentHashMap<>();
    protected static final HttpServer BACKEND = startBackend();

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Talks to the real server over HTTP, not to a mock, and allows 30 seconds per response.
     */
    protected final WebTestClient client = WebTestClient.bindToServer().baseUrl("http://localhost:" + GATEWAY_PORT)
            .responseTimeout(Duration.ofSeconds(30)).build();

    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        // Both values are the same for every subclass, so all test classes can share one cached
        // application context.
        registry.add("server.port", () -> GATEWAY_PORT);
        registry.add("gateway.backend-uri", () -> "http://localhost:" + BACKEND.getAddress().getPort());
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpServer startBackend() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // Counted before the response is sent, so tests can check that refused requests
                // never reached the backend.
                BACKEND_HITS.merge(path, 1, Integer::sum);
                if (path.contains("/slow")) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                // Echoing the path lets tests see what the gateway forwarded, e.g. a request to
                // /backend/x/signed arrives as /x/signed.
                byte[] body = ("{\"path\":\"" + path + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(path.contains("/fail") ? 500 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String unique() {
        // The first 8 characters of a random UUID, used to keep paths and names distinct in the
        // shared database.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** 等到条件成立，最多 30 秒 */
    protected static void await(Supplier<Boolean> condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        // A null result counts as false; the deadline is checked before each 200 ms sleep.
        while (!Boolean.TRUE.equals(condition.get())) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(200);
        }
    }
}
