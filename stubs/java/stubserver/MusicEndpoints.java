/*
 * Part of the replacement server (StubServer): songs, the albums that hold them, a song picked at
 * random, each album's static list of all its songs, an album's detail and paged songs, and the
 * radio stations with their dates and program lists. Data: the "music" key ("songs", "albums"
 * whose "songIds" list their songs in order, and "radios" whose "programs" make a day's list).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MusicEndpoints extends Endpoints {

    final Map<String, JsonObject> songs = new LinkedHashMap<>();
    final Map<String, JsonObject> albums = new LinkedHashMap<>();
    final Map<String, JsonObject> radios = new LinkedHashMap<>();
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
        array(data, "radios").forEach(r -> radios.put(str(r.getAsJsonObject(), "id"), r.getAsJsonObject()));
        route("api/music/album/detail", this::albumDetail);
        route("api/music/album/musicList", this::albumMusicList);
        route("api/music/radio/detail", this::radioDetail);
        route("api/music/radio/programList", this::radioProgramList);
        route("api/music/radio/list", this::radioList);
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

    /** An absolute address on this server for a path of the data (one already absolute stays). */
    private static String absolute(Request request, String path) {
        return path == null || path.startsWith("http") ? path : "http://" + request.header("Host") + "/" + path;
    }

    private Object albumDetail(Request request) {
        JsonObject album = album(request.str("id"));
        return obj("id", str(album, "id"), "name", str(album, "name"), "author", str(album, "author"),
                "albumImage", absolute(request, str(album, "albumImage")),
                "coverImage", absolute(request, str(album, "coverImage")),
                "introduction", str(album, "introduction"), "albumContentNum", array(album, "songIds").size());
    }

    /** A page ("current" from 1, "size") of an album's songs; "model" names the album and its order (0 reversed). */
    private Object albumMusicList(Request request) {
        JsonObject model = request.params.getAsJsonObject("model");
        List<JsonObject> list = albumSongs(album(str(model, "id")));
        if (integer(model, "order") == 0) {
            Collections.reverse(list);
        }
        int size = Math.max(1, request.integer("size", 10));
        int current = Math.max(1, request.integer("current", 1));
        int pages = (list.size() + size - 1) / size;
        List<JsonObject> records = list.subList(Math.min(list.size(), (current - 1) * size), Math.min(list.size(), current * size));
        return obj("records", records, "current", current, "pages", String.valueOf(pages), "total", list.size());
    }

    JsonObject radio(String id) {
        JsonObject radio = id == null ? null : radios.get(id);
        if (radio == null) {
            throw fail(FAIL, "电台不存在");
        }
        return radio;
    }

    /** The dates of a station's program lists: "daysBefore" days before today to "daysAfter" after; none without programs. */
    private static List<String> dates(JsonObject radio) {
        List<String> dates = new ArrayList<>();
        if (array(radio, "programs").size() > 0) {
            for (int day = -integer(radio, "daysBefore"); day <= integer(radio, "daysAfter"); day++) {
                dates.add(LocalDate.now().plusDays(day).toString());
            }
        }
        return dates;
    }

    private Object radioDetail(Request request) {
        JsonObject radio = radio(request.str("id"));
        return obj("id", str(radio, "id"), "title", str(radio, "title"), "logoUrl", absolute(request, str(radio, "logoUrl")),
                "description", str(radio, "description"), "stream", absolute(request, str(radio, "stream")), "dateList", dates(radio));
    }

    /**
     * A station's programs of a date, each with its state at the server's time: "2" over (heard
     * again from its replay), "1" on air (the station's stream), "3" to come (no address).
     */
    private Object radioProgramList(Request request) {
        JsonObject radio = radio(request.str("id"));
        String date = request.str("date");
        JsonArray answer = new JsonArray();
        if (!dates(radio).contains(date)) {
            return answer;
        }
        int today = LocalDate.parse(date).compareTo(LocalDate.now());
        LocalTime now = LocalTime.now();
        for (JsonElement element : array(radio, "programs")) {
            JsonObject program = element.getAsJsonObject();
            int start = minutes(str(program, "startTime"));
            int end = minutes(str(program, "endTime"));
            int minute = now.getHour() * 60 + now.getMinute();
            String state = today < 0 || today == 0 && end <= minute ? "2" : today == 0 && start <= minute ? "1" : "3";
            String id = str(program, "id") + "-" + date;
            String url = "1".equals(state) ? str(radio, "stream")
                    : "2".equals(state) ? "static/radio/" + str(radio, "id") + "/" + id + ".mp3" : null;
            answer.add(obj("id", id, "name", str(program, "name"), "author", str(program, "author"),
                    "startTime", str(program, "startTime"), "endTime", str(program, "endTime"),
                    "length", end - start, "state", state, "url", absolute(request, url)));
        }
        return answer;
    }

    /** "HH:mm" as minutes of the day ("24:00" is 1440). */
    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private Object radioList(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject radio : radios.values()) {
            answer.add(obj("id", str(radio, "id"), "title", str(radio, "title"), "logoUrl", absolute(request, str(radio, "logoUrl"))));
        }
        return answer;
    }
}
