// Stand-in for the recipe web API (the real one is not reachable here). Surefire starts it once as a
// run listener, on localhost at the port of the system property api.port (default 8080), and it answers
// the app's calls over the recipes of stubs/api/postres.json.
package com.telrorix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RecipeApiServer extends RunListener {

    private static final String PATH = "/apps/ensaladas/postres";
    private static final String[] LIST = {"id", "titulo", "calificacion", "imagen"};
    private static final String[] DETAIL = {"id", "titulo", "imagen", "introduccion", "ingredientes", "preparacion", "dificultad"};
    /** Each query parameter that filters the list, and the data field it looks in. */
    private static final String[][] FILTERS = {{"categoria", "categorias_postres"}, {"ingrediente", "ingredientes_postres"}};

    private JsonArray recipes;

    @Override
    public void testRunStarted(Description description) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/api/postres.json"))) {
            recipes = JsonParser.parseReader(reader).getAsJsonArray();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("api.port", 8080)), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring(PATH.length()).replaceFirst("^/", "");
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonArray out = new JsonArray();
        if (rest.equals("filtros")) {
            for (String[] filter : FILTERS) {
                JsonArray names = new JsonArray();
                for (JsonElement recipe : recipes) {
                    for (JsonElement name : recipe.getAsJsonObject().getAsJsonArray(filter[1])) {
                        if (!names.contains(name)) {
                            names.add(name);
                            JsonObject shown = new JsonObject();
                            shown.addProperty("tipo", filter[1]);
                            shown.add("nombre", name);
                            out.add(shown);
                        }
                    }
                }
            }
        } else {
            // The list is chosen by favoritos (ids joined by commas) and the filters; a detail by its id.
            String favoritos = query.get("favoritos");
            for (JsonElement element : recipes) {
                JsonObject recipe = element.getAsJsonObject();
                String id = recipe.get("id").getAsString();
                boolean chosen = rest.isEmpty()
                        ? favoritos == null || Arrays.asList(favoritos.split(",")).contains(id) : rest.equals(id);
                for (String[] filter : FILTERS) {
                    String value = query.get(filter[0]);
                    chosen &= value == null || recipe.getAsJsonArray(filter[1]).contains(new JsonPrimitive(value));
                }
                if (chosen) {
                    JsonObject shown = new JsonObject();
                    for (String key : rest.isEmpty() ? LIST : DETAIL) {
                        shown.add(key, recipe.get(key));
                    }
                    out.add(shown);
                }
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
