/*
 * Part of the replacement server (StubServer): songs, the albums that hold them, a song picked at
 * random, and each album's static list of all its songs. Data: the "music" key ("songs", and
 * "albums" whose "songIds" list their songs in order). Album and radio calls join this group.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MusicEndpoints extends Endpoints {

    final Map<String, JsonObject> songs = new LinkedHashMap<>();
    final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Random random = new Random();

    public MusicEndpoints() {
        super("music");
    }

    @Override
    protected void start(JsonObject data) {
        array(data, "songs").forEach(s -> songs.put(str(s.getAsJsonObject(), "id"), s.getAsJsonObject()));
        array(data, "albums").forEach(a -> albums.put(str(a.getAsJsonObject(), "id"), a.getAsJsonObject()));
        route("api/music/detail", r -> song(r.str("id")));
        route("api/music/shuffle", this::shuffle);
        route("api/music/related", this::related);
        route("static/{tenant}/album/{file}", this::albumAll);
    }

    JsonObject song(String id) {
        JsonObject song = id == null ? null : songs.get(id);
        if (song == null) {
            throw fail(FAIL, "音频不存在");
        }
        return song;
    }

    JsonObject album(String id) {
        JsonObject album = id == null ? null : albums.get(id);
        if (album == null) {
            throw fail(FAIL, "专辑不存在");
        }
        return album;
    }

    /** The songs of an album, in its order. */
    List<JsonObject> albumSongs(JsonObject album) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : array(album, "songIds")) {
            list.add(song(id.getAsString()));
        }
        return list;
    }

    private static boolean alive(JsonObject song) {
        return integer(song, "status") == 1 && integer(song, "publishStatus") == 1;
    }

    /** A listed, published song other than "id", or that one when it is the only one. */
    private Object shuffle(Request request) {
        List<JsonObject> alive = new ArrayList<>();
        for (JsonObject song : songs.values()) {
            if (alive(song)) {
                alive.add(song);
            }
        }
        List<JsonObject> others = new ArrayList<>(alive);
        others.removeIf(song -> str(song, "id").equals(request.str("id")));
        List<JsonObject> from = others.isEmpty() ? alive : others;
        if (from.isEmpty()) {
            throw fail(FAIL, "暂无音频");
        }
        return from.get(random.nextInt(from.size()));
    }

    /** The album that holds the song; both null for a single. */
    private Object related(Request request) {
        String id = str(song(request.str("id")), "id");
        for (JsonObject album : albums.values()) {
            for (JsonElement songId : array(album, "songIds")) {
                if (id.equals(songId.getAsString())) {
                    return obj("albumId", str(album, "id"), "albumName", str(album, "name"));
                }
            }
        }
        return obj("albumId", null, "albumName", null);
    }

    /** "{albumId}.json" lists all its songs in order, "{albumId}_desc.json" reversed. */
    private Object albumAll(Request request) {
        String file = request.path("file").replaceFirst("\\.json$", "");
        boolean desc = file.endsWith("_desc");
        List<JsonObject> list = albumSongs(album(desc ? file.substring(0, file.length() - 5) : file));
        if (desc) {
            Collections.reverse(list);
        }
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }
}
