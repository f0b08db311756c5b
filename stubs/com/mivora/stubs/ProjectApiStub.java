/*
 * Stand-in for the project API service, which can't be reached from here: a small in-memory server
 * on the JDK's HTTP server. It serves the POST paths of ProjectApiSdkClient under /v1/project/,
 * refuses a request whose x-ycs-security-authorization signature was not made with its own app id
 * and secret, and keeps projects and their members in memory until it stops.
 */
package com.mivora.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ProjectApiStub {

    private static final Pattern AUTHORIZATION = Pattern.compile(
            "Authorization: YCS1-HMAC-SHA1 Credential=([^,]*),SignedHeaders=x-ycs-requestid;x-ycs-timestamp,Signature=(.*)");

    private final String appId;
    private final String appSecret;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Map<String, Object>> projects = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> members = new LinkedHashMap<>();
    private int lastSn;
    private HttpServer server;

    public ProjectApiStub(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * Settings: -Dport (8081), -DappId (demo-app) and -DappSecret (demo-secret).
     */
    public static void main(String[] args) throws IOException {
        int port = new ProjectApiStub(System.getProperty("appId", "demo-app"), System.getProperty("appSecret", "demo-secret"))
                .start(Integer.getInteger("port", 8081));
        System.out.println("Project API stand-in listening on 127.0.0.1:" + port);
    }

    /**
     * Listens on the loopback address; port 0 takes a free port. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/project/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        Map<String, Object> answer;
        int status = 200;
        try {
            checkSignature(exchange, body);
            @SuppressWarnings("unchecked")
            Map<String, Object> request = mapper.readValue(body, Map.class);
            answer = answer(exchange.getRequestURI().getPath().substring("/v1/project".length()), request);
            answer.put("success", true);
            answer.put("code", 200);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = new LinkedHashMap<>();
            answer.put("success", false);
            answer.put("code", status);
            answer.put("message", refusal.getMessage());
        }
        answer.put("requestId", exchange.getRequestHeaders().getFirst("x-ycs-requestid"));
        byte[] json = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    /**
     * The signed text is the request id, timestamp and body, as key=value pairs in key order.
     */
    private void checkSignature(HttpExchange exchange, String body) {
        String authorization = exchange.getRequestHeaders().getFirst("x-ycs-security-authorization");
        Matcher matcher = AUTHORIZATION.matcher(authorization == null ? "" : authorization);
        if (!matcher.matches() || !matcher.group(1).equals(appId)) {
            throw new Refusal(401, "Unknown app id or malformed authorization");
        }
        String signed = "requestBody=" + body + "&x-ycs-requestid=" + exchange.getRequestHeaders().getFirst("x-ycs-requestid")
                + "&x-ycs-timestamp=" + exchange.getRequestHeaders().getFirst("x-ycs-timestamp");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
            if (!expected.equals(matcher.group(2))) {
                throw new Refusal(401, "Signature does not match");
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> answer(String path, Map<String, Object> request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (path) {
            case "/create": {
                Map<String, Object> project = new LinkedHashMap<>();
                project.put("sn", "prj-" + (++lastSn));
                project.put("name", required(request, "name"));
                projects.put((String) project.get("sn"), project);
                members.put((String) project.get("sn"), new LinkedHashMap<>());
                answer.put("sn", project.get("sn"));
                return answer;
            }
            case "/list": {
                List<Map<String, Object>> all = new ArrayList<>(projects.values());
                int curPage = Math.max(1, ((Number) request.getOrDefault("curPage", 1)).intValue());
                int perPage = Math.max(1, ((Number) request.getOrDefault("perPage", 10)).intValue());
                int from = Math.min(all.size(), (curPage - 1) * perPage);
                Map<String, Object> pager = new LinkedHashMap<>();
                pager.put("curPage", curPage);
                pager.put("perPage", perPage);
                pager.put("totalRecords", all.size());
                pager.put("pageData", all.subList(from, Math.min(all.size(), from + perPage)));
                answer.put("pager", pager);
                return answer;
            }
            case "/detail":
                answer.put("project", project(required(request, "projectSn")));
                return answer;
            case "/update": {
                Map<String, Object> project = project(required(request, "projectSn"));
                if (request.get("name") != null) {
                    project.put("name", request.get("name"));
                }
                return answer;
            }
            case "/member/list":
                project(required(request, "sn"));
                answer.put("objects", new ArrayList<>(members.get(request.get("sn")).values()));
                return answer;
            case "/member/add": {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("userId", required(request, "userId"));
                member.put("role", request.get("role"));
                project(required(request, "projectSn"));
                members.get(request.get("projectSn")).put((String) member.get("userId"), member);
                return answer;
            }
            case "/member/update":
                member(request).put("role", required(request, "role"));
                return answer;
            case "/member/remove":
                member(request);
                members.get(request.get("projectSn")).remove(request.get("userId"));
                return answer;
            default:
                throw new Refusal(404, "No such API: " + path);
        }
    }

    private static String required(Map<String, Object> request, String field) {
        Object value = request.get(field);
        if (value == null) {
            throw new Refusal(400, "Required attribute '" + field + "' not specified");
        }
        return value.toString();
    }

    private Map<String, Object> project(String sn) {
        Map<String, Object> project = projects.get(sn);
        if (project == null) {
            throw new Refusal(404, "No such project: " + sn);
        }
        return project;
    }

    private Map<String, Object> member(Map<String, Object> request) {
        project(required(request, "projectSn"));
        Map<String, Object> member = members.get(request.get("projectSn")).get(required(request, "userId"));
        if (member == null) {
            throw new Refusal(404, "No such member: " + request.get("userId"));
        }
        return member;
    }

    /**
     * A refused request: its status and the message of the error body.
     */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
