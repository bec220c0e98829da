/*
 * Stand-in for the app's API server (the calls of retrofit/APIInterface.java), which can't be had
 * here. It keeps its data in memory, seeded from stubs/seed.json, and answers every call with HTTP
 * 200 and the JSON that the app's models read. Start it with `mvn test-compile exec:java`.
 */
package server;

import com.ar.zennerex.retrofit.APIClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiStubServer {
    static final List<String> RESULT_FIELDS = Arrays.asList("student_teachers_id", "grade_level", "test_type",
            "session", "miscued_word_count", "is_discontinue_test", "word_read_count", "seconds");

    static class Teacher {
        long id;
        String email, first_name, last_name, grade_level, password;
    }

    static class Seed {
        List<Teacher> teachers;
        List<JsonObject> students;
        Map<String, List<JsonObject>> sentences;
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final Map<String, Teacher> tokens = new ConcurrentHashMap<>();
    /** One-time password codes not yet spent, each with the email it was made for. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Every test result stored, with the fields as sent and the teacher who sent it. */
    public final List<Map<String, String>> results = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public ApiStubServer(String seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
    }

    /** Listens on the given port, or on a free one for 0; returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(APIClient.DEFAULT_BASE_URL).getPort();
        new ApiStubServer("stubs/seed.json").start(port);
        System.out.println("Stand-in API server on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>(parseForm(exchange.getRequestURI().getRawQuery()));
        String body = readBody(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            JsonObject json = gson.fromJson(body, JsonObject.class);
            for (String key : json.keySet()) {
                in.put(key, json.get(key).isJsonNull() ? null : json.get(key).getAsString());
            }
        } else {
            in.putAll(parseForm(body));
        }
        Object answer = answer(exchange.getRequestURI().getPath(), in, exchange.getRequestHeaders().getFirst("access-token"));
        byte[] bytes = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> in, String token) {
        switch (path) {
            case "/teachers-login": {
                Teacher teacher = teacher(in.get("student_teachers_email_address"));
                if (teacher == null || teacher.password == null
                        || !teacher.password.equals(in.get("student_teachers_password"))) {
                    return status(0, "message", "Invalid email or password");
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, teacher);
                Map<String, Object> details = details(teacher);
                details.put("unique_token", newToken);
                Map<String, Object> out = status(1, "message", "Login successful");
                out.put("teacher_details", details);
                return out;
            }
            case "/teachers-registration": {
                Teacher teacher = teacher(in.get("student_teachers_email_address"));
                String password = in.get("student_teachers_password");
                if (teacher == null) {
                    return status(0, "message", "This email is not on the teachers' list");
                } else if (teacher.password != null) {
                    return status(0, "message", "This account is already registered, please log in");
                } else if (password == null || password.isEmpty()) {
                    return status(0, "message", "Password is missing");
                }
                teacher.password = password;
                return status(1, "message", "Registration successful");
            }
            case "/fetch-all-teachers-email": {
                List<String> grades = grades(in.get("grade_level"));
                List<Map<String, Object>> result = new ArrayList<>();
                for (Teacher teacher : seed.teachers) {
                    if (grades.contains(teacher.grade_level)) {
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("student_teachers_email_address", teacher.email);
                        entry.put("student_teachers_id", teacher.id);
                        result.add(entry);
                    }
                }
                Map<String, Object> out = status(1, "message", "Teachers found");
                out.put("result", result);
                return out;
            }
            case "/fetch-student": {
                Teacher teacher = tokens.get(String.valueOf(token));
                if (teacher == null) {
                    return unauthorized();
                }
                List<String> grades = grades(in.get("grade_level"));
                List<JsonObject> students = new ArrayList<>();
                for (JsonObject student : seed.students) {
                    if (student.get("student_teachers_id").getAsLong() == teacher.id
                            && grades.contains(student.get("student_grade_level").getAsString())) {
                        students.add(student);
                    }
                }
                Map<String, Object> out = status(1, "message", "Students found");
                out.put("student_list", students);
                return out;
            }
            case "/forgot-password-new": {
                String email = in.get("email");
                if (teacher(email) == null) {
                    return status(0, "msg", "This email is not registered");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(code, email);
                System.out.println("One-time code for " + email + ": " + code);
                return status(1, "msg", "A one-time code has been sent to your email");
            }
            case "/verify-token-forgot-password": {
                String email = in.get("student_teachers_email_address");
                if (email == null || !email.equals(codes.get(String.valueOf(in.get("token"))))) {
                    return status(0, "message", "Invalid code");
                }
                Map<String, Object> out = status(1, "message", "Code verified");
                out.put("teacher_details", details(teacher(email)));
                return out;
            }
            case "/reset-password-new": {
                String email = codes.get(String.valueOf(in.get("otp")));
                String password = in.get("password");
                if (email == null) {
                    return status(0, "msg", "Invalid or expired code");
                } else if (password == null || password.isEmpty() || !password.equals(in.get("confirm_password"))) {
                    return status(0, "msg", "Both passwords must be the same");
                }
                teacher(email).password = password;
                codes.remove(in.get("otp"));
                return status(1, "msg", "Password changed successfully");
            }
            case "/sentence-list": {
                if (!tokens.containsKey(String.valueOf(token))) {
                    return unauthorized();
                }
                List<JsonObject> sentences = seed.sentences.get(in.get("grade_level"));
                Map<String, Object> out = status(1, "message", "Sentences found");
                out.put("sentence_list", sentences == null ? Collections.emptyList() : sentences);
                return out;
            }
            case "/save-sentence-fluency-test-result": {
                Teacher teacher = tokens.get(String.valueOf(token));
                if (teacher == null) {
                    return unauthorized();
                }
                Map<String, String> result = new LinkedHashMap<>();
                for (String field : RESULT_FIELDS) {
                    String value = in.get(field);
                    if (value == null || value.isEmpty()) {
                        return status(0, "message", "Missing field: " + field);
                    }
                    result.put(field, value);
                }
                result.put("teacher_email", teacher.email);
                results.add(result);
                System.out.println("Test result: " + result);
                return status(1, "message", "Test result saved successfully");
            }
            default:
                return null;
        }
    }

    private Teacher teacher(String email) {
        for (Teacher teacher : seed.teachers) {
            if (teacher.email.equals(email)) {
                return teacher;
            }
        }
        return null;
    }

    private static Map<String, Object> details(Teacher teacher) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("student_teachers_email_address", teacher.email);
        details.put("student_teachers_first_name", teacher.first_name);
        details.put("student_teachers_id", teacher.id);
        details.put("student_teachers_last_name", teacher.last_name);
        return details;
    }

    private static List<String> grades(String gradeLevel) {
        return gradeLevel == null ? Collections.<String>emptyList() : Arrays.asList(gradeLevel.split(","));
    }

    private static Map<String, Object> status(int status, String messageKey, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put(messageKey, message);
        return out;
    }

    private static Map<String, Object> unauthorized() {
        return status(401, "message", "Your session has expired, please log in again");
    }

    private static String readBody(InputStream body) throws IOException {
        StringBuilder text = new StringBuilder();
        try (Reader reader = new InputStreamReader(body, StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
