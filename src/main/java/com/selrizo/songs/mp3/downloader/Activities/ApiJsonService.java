/*
 * Fetches JSON from the one address given at construction and turns it into parallel string lists
 * or single string fields describing songs, albums and artists. Each fetch method starts a
 * background thread that sends a GET, most retrying up to three times until a 200 reply, reads the
 * body into the data field and passes it to one parse method. A parse method appends one entry per
 * row to each list it fills, with a placeholder for an absent or empty key, so index i means the
 * same row in all of them. The volatile parsingComplete flag marks the end, and results are read
 * after it turns false.
 */
package com.selrizo.songs.mp3.downloader.Activities;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No method clears the lists, so a second list parse on the same instance appends after the first
 * parse's rows, and count_limit then counts both. The lists are plain ArrayLists written by the
 * fetch thread and read through the getters by other threads, with parsingComplete as the only
 * volatile field.
 */
public class ApiJsonService {
    /**
     * Each instance keeps its own count, which getCountValue returns. It holds the number of rows
     * this instance's last list parse produced, or 0 after a non-200 reply, a failure or a missing
     * top-level key.
     */
    public int count_limit;
    /**
     * Artist name for a single track. baiduTrack and xiamiTrack set it, and baiduTrack uses "no
     * author found" when its songinfo has no author key.
     */
    public String author_name;
    /**
     * Raw response body of the latest fetch attempt, reset to null at the start of each attempt.
     * readJamendo_Album_Artist_Tracks also reuses it as scratch for each entry's tracks text,
     * which overwrites the body only after the parse has already received it as an argument.
     */
    String data;
    /**
     * Playable address of one track, set by the track parsers baiduTrack, xiamiTrack, chiaTrack,
     * kwoTrack, ytTrack and nachTrack. None of them clears it first, so a failed parse can leave a
     * value from an earlier call.
     */
    public String file_link;
    /**
     * Country code that readAndParseLoc copies from the reply's countryCode key; it is never
     * touched by any other method.
     */
    public String location;
    /**
     * Cover image for one track, set by baiduTrack and xiamiTrack. baiduTrack leaves it unchanged
     * when its reply has no pic_huge key, so it can keep a value from an earlier parse or stay
     * null.
     */
    public String song_image;
    /**
     * Set once by the constructor and read by every fetch method, so all requests from one
     * instance go to the same address and fetching another resource needs a new instance.
     */
    private String urlString = null;
    /**
     * Filled only by baidauapi, one entry per song row, with "No Artist ID Found" for a missing or
     * empty artist_id.
     */
    ArrayList<String> artistids = new ArrayList<>();
    /**
     * Filled only by baidauapi, one entry per song row, with "No Album ID Found" when album_id is
     * missing or empty.
     */
    ArrayList<String> albumids = new ArrayList<>();
    /**
     * Filled by baidauapi from album_title and by readAndParseJamendoTracks from album_name. The
     * two use different placeholders: "No Album Name Found" and "No Album Found".
     */
    ArrayList<String> albumnames = new ArrayList<>();
    /**
     * Display names, the list most parsers fill. readAndParseCheckNewApp stores id values here
     * instead of names.
     */
    ArrayList<String> allNames = new ArrayList<>();
    /**
     * Artist names per row. In readJamendo_Album_Artist_Tracks it gets one entry per outer entry
     * rather than per track, so there it does not line up with allNames.
     */
    ArrayList<String> authorNames = new ArrayList<>();
    /**
     * Image addresses per row. The placeholder is usually "noimagefound", but xiamiSearchTracks
     * writes "No image Found", so a caller testing for a missing image has to know which parser
     * ran.
     */
    ArrayList<String> allimages = new ArrayList<>();
    /**
     * Despite the name, this often holds identifiers rather than addresses: song, album or artist
     * ids in the baidau parsers, ids in qqSearchTracks and video ids in searchYTTracks. The
     * Jamendo parsers and xiamiSearchTracks store audio addresses, and readAndParseCoolStuffJSON
     * and readAndParseCheckNewApp store description text.
     */
    ArrayList<String> allurls = new ArrayList<>();
    /**
     * Track ids for the parsers whose count_limit follows this list. readAndParseMguiTracks stores
     * mp3 values here, and readAndParseKuwoSongs stores MUSICRID values.
     */
    ArrayList<String> allsongsids = new ArrayList<>();
    /**
     * Raw JSON text of each videoRenderer item found by searchYTTracks. It has no getter, and its
     * size becomes count_limit there.
     */
    ArrayList<String> allvideoRenders = new ArrayList<>();
    ArrayList<String> allThumbnails = new ArrayList<>();
    /**
     * Starts true and means a request is still in flight. On success, parse methods write their
     * lists and count_limit before setting it false. Under the Java memory model, a thread that
     * reads this volatile as false after that write also sees those earlier writes.
     */
    public volatile boolean parsingComplete = true;

    /**
     * No request is made here; the address is only stored for a later fetch call.
     */
    public ApiJsonService(String urlString) {
        this.urlString = urlString;
    }

    /**
     * Each getter hands back the live list, not a copy. Rows appended by a later parse on this
     * instance therefore appear in a list a caller already holds.
     */
    public ArrayList<String> get_ArtistIds() {
        return this.artistids;
    }

    public ArrayList<String> get_SongsIds() {
        return this.allsongsids;
    }

    public ArrayList<String> get_Albumids() {
        return this.albumids;
    }

    public ArrayList<String> get_AlbumNames() {
        return this.albumnames;
    }

    public ArrayList<String> get_names() {
        return this.allNames;
    }

    /**
     * count_limit is not volatile. Reading it after parsingComplete has been seen as false gives
     * the value a successful parse stored just before lowering the flag.
     */
    public int getCountValue() {
        return count_limit;
    }

    public ArrayList<String> Listurls() {
        return this.allurls;
    }

    public ArrayList<String> get_artistNames() {
        return this.authorNames;
    }

    public ArrayList<String> get_images() {
        return this.allimages;
    }

    /**
     * Parses a song search reply. Its song_info.song_list array yields one row per song across
     * seven lists: id, title, author, artist id, album id, album title and small picture. If
     * result has no song_info, nothing is added and count_limit becomes 0. A missing result key or
     * malformed text throws instead, and the catch lowers the flag without changing count_limit.
     */
    public void baidauapi(String resultString) {
        try {
            JSONObject jobj = new JSONObject(resultString);
            // getString gives the text of the result value, which is parsed again into a separate
            // JSONObject before its keys are checked.
            JSONObject jobject = new JSONObject(jobj.getString("result"));
            if (jobject.has("song_info")) {
                JSONArray jsonArray = jobject.getJSONObject("song_info").getJSONArray("song_list");
                // Rows are handled in array order and each field block appends exactly once per
                // row. Index i is therefore the same song in all seven lists, as long as they were
                // all empty or equally long before the call.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.has("song_id")) {
                        // Each field uses the same rule. A present, non-empty string is stored,
                        // while an absent key or an empty string both become the placeholder. For
                        // example, {"song_id":""} and an object with no song_id both add "No Url
                        // Found" to allurls.
                        if (!obj.getString("song_id").isEmpty() && !obj.getString("song_id").equals("") && obj.getString("song_id") != null) {
                            this.allurls.add(obj.getString("song_id"));
                        } else {
                            this.allurls.add("No Url Found");
                        }
                    } else {
                        this.allurls.add("No Url Found");
                    }
                    if (obj.has("title")) {
                        if (!obj.getString("title").isEmpty() && !obj.getString("title").equals("") && obj.getString("title") != null) {
                            this.allNames.add(obj.getString("title"));
                        } else {
                            this.allNames.add("No Name Found");
                        }
                    } else {
                        this.allNames.add("No Name Found");
                    }
                    if (obj.has("author")) {
                        if (!obj.getString("author").isEmpty() && !obj.getString("author").equals("") && obj.getString("author") != null) {
                            this.authorNames.add(obj.getString("author"));
                        } else {
                            this.authorNames.add("No Author Found");
                        }
                    } else {
                        this.authorNames.add("No Author Found");
                    }
                    if (obj.has("artist_id")) {
                        if (!obj.getString("artist_id").isEmpty() && !obj.getString("artist_id").equals("") && obj.getString("artist_id") != null) {
                            this.artistids.add(obj.getString("artist_id"));
                        } else {
                            this.artistids.add("No Artist ID Found");
                        }
                    } else {
                        this.artistids.add("No Artist ID Found");
                    }
                    if (obj.has("album_id")) {
                        if (!obj.getString("album_id").isEmpty() && !obj.getString("album_id").equals("") && obj.getString("album_id") != null) {
                            this.albumids.add(obj.getString("album_id"));
                        } else {
                            this.albumids.add("No Album ID Found");
                        }
                    } else {
                        this.albumids.add("No Album ID Found");
                    }
                    if (obj.has("album_title")) {
                        if (!obj.getString("album_title").isEmpty() && !obj.getString("album_title").equals("") && obj.getString("album_title") != null) {
                            this.albumnames.add(obj.getString("album_title"));
                        } else {
                            this.albumnames.add("No Album Name Found");
                        }
                    } else {
                        this.albumnames.add("No Album Name Found");
                    }
                    if (obj.has("pic_small")) {
                        if (!obj.getString("pic_small").isEmpty() && !obj.getString("pic_small").equals("") && obj.getString("pic_small") != null) {
                            this.allimages.add(obj.getString("pic_small"));
                        } else {
                            this.allimages.add("noimagefound");
                        }
                    } else {
                        this.allimages.add("noimagefound");
                    }
                }
                // count_limit is allurls' size. This equals the number of rows read only when
                // allurls was empty before this call; with 5 rows left from an earlier parse and 3
                // read now, it becomes 8.
                count_limit = this.allurls.size();
            } else {
                count_limit = 0;
            }
            // The flag is lowered only after the lists and count are written, so a thread waiting
            // on it sees the finished rows.
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        }
    }

    /**
     * Parses an album search reply from result.album_info.album_list into three parallel lists:
     * album id in allurls, small picture in allimages and title in allNames. An absent album_info
     * gives count_limit 0, while an exception leaves count_limit as it was.
     */
    public void baidauAlbumapi(String resultString) {
        try {
            JSONObject jobj = new JSONObject(resultString);
            JSONObject jobject = new JSONObject(jobj.getString("result"));
            if (jobject.has("album_info")) {
                JSONArray jsonArray = jobject.getJSONObject("album_info").getJSONArray("album_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.has("album_id")) {
                        if (!obj.getString("album_id").isEmpty() && !obj.getString("album_id").equals("") && obj.getString("album_id") != null) {
                            this.allurls.add(obj.getString("album_id"));
                        } else {
                            this.allurls.add("No Url Found");
                        }
                    } else {
                        this.allurls.add("No Url Found");
                    }
                    if (obj.has("pic_small")) {
                        if (!obj.getString("pic_small").isEmpty() && !obj.getString("pic_small").equals("") && obj.getString("pic_small") != null) {
                            this.allimages.add(obj.getString("pic_small"));
                        } else {
                            this.allimages.add("noimagefound");
                        }
                    } else {
                        this.allimages.add("noimagefound");
                    }
                    if (obj.has("title")) {
                        if (!obj.getString("title").isEmpty() && !obj.getString("title").equals("") && obj.getString("title") != null) {
                            // Highlight tags are cut out of the title, so "<em>Love</em> Song" is
                            // stored as "Love Song". replaceAll takes a regular expression, and
                            // these two patterns contain no special characters, so they match
                            // literally.
                            this.allNames.add(obj.getString("title").replaceAll("<em>", "").replaceAll("</em>", ""));
                        } else {
                            this.allNames.add("No Name Found");
                        }
                    } else {
                        this.allNames.add("No Name Found");
                    }
                }
                count_limit = this.allurls.size();
            } else {
                count_limit = 0;
            }
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        }
    }

    /**
     * Parses an artist search reply from result.artist_info.artist_list. Per artist it adds the
     * artist id to allurls, the middle avatar to allimages and the author name, with highlight
     * tags stripped, to allNames. The three lists stay the same length.
     */
    public void baidauArtistapi(String resultString) {
        try {
            JSONObject jobj = new JSONObject(resultString);
            JSONObject jobject = new JSONObject(jobj.getString("result"));
            if (jobject.has("artist_info")) {
                JSONArray jsonArray = jobject.getJSONObject("artist_info").getJSONArray("artist_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.has("artist_id")) {
                        if (!obj.getString("artist_id").isEmpty() && !obj.getString("artist_id").equals("") && obj.getString("artist_id") != null) {
                            this.allurls.add(obj.getString("artist_id"));
                        } else {
                            this.allurls.add("No Url Found");
                        }
                    } else {
                        this.allurls.add("No Url Found");
                    }
                    if (obj.has("avatar_middle")) {
                        if (!obj.getString("avatar_middle").isEmpty() && !obj.getString("avatar_middle").equals("") && obj.getString("avatar_middle") != null) {
                            this.allimages.add(obj.getString("avatar_middle"));
                        } else {
                            this.allimages.add("noimagefound");
                        }
                    } else {
                        this.allimages.add("noimagefound");
                    }
                    if (obj.has("author")) {
                        if (!obj.getString("author").isEmpty() && !obj.getString("author").equals("") && obj.getString("author") != null) {
                            this.allNames.add(obj.getString("author").replaceAll("<em>", "").replaceAll("</em>", ""));
                        } else {
                            this.allNames.add("No Name Found");
                        }
                    } else {
                        this.allNames.add("No Name Found");
                    }
                }
                count_limit = this.allurls.size();
            } else {
                count_limit = 0;
            }
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Reads data.songs, where the data value is parsed again from its text. Per song, it adds
     * song_name to allNames and song_id to allsongsids. No key check guards that path, so a reply
     * without data or songs throws and count_limit keeps its old value. On success count_limit is
     * allsongsids' size.
     */
    public void xiamiAlbumSongs(String resultString) {
        try {
            JSONArray jsonArray = new JSONObject(new JSONObject(resultString).getString("data")).getJSONArray("songs");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("song_name")) {
                    if (!obj.getString("song_name").isEmpty() && !obj.getString("song_name").equals("") && obj.getString("song_name") != null) {
                        this.allNames.add(obj.getString("song_name"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("song_id")) {
                    if (!obj.getString("song_id").isEmpty() && !obj.getString("song_id").equals("") && obj.getString("song_id") != null) {
                        this.allsongsids.add(obj.getString("song_id"));
                    } else {
                        this.allsongsids.add("No Id Found");
                    }
                } else {
                    this.allsongsids.add("No Id Found");
                }
            }
            count_limit = this.allsongsids.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Expects songlist at the top level of the reply rather than under result. Each song adds its
     * id to allurls, its small picture to allimages and its tag-stripped title to allNames. An
     * absent songlist gives count_limit 0.
     */
    public void baidauArtistSongs(String resultString) {
        try {
            JSONObject jobject = new JSONObject(resultString);
            if (jobject.has("songlist")) {
                JSONArray jsonArray = jobject.getJSONArray("songlist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.has("song_id")) {
                        if (!obj.getString("song_id").isEmpty() && !obj.getString("song_id").equals("") && obj.getString("song_id") != null) {
                            this.allurls.add(obj.getString("song_id"));
                        } else {
                            this.allurls.add("No Url Found");
                        }
                    } else {
                        this.allurls.add("No Url Found");
                    }
                    if (obj.has("pic_small")) {
                        if (!obj.getString("pic_small").isEmpty() && !obj.getString("pic_small").equals("") && obj.getString("pic_small") != null) {
                            this.allimages.add(obj.getString("pic_small"));
                        } else {
                            this.allimages.add("noimagefound");
                        }
                    } else {
                        this.allimages.add("noimagefound");
                    }
                    if (obj.has("title")) {
                        if (!obj.getString("title").isEmpty() && !obj.getString("title").equals("") && obj.getString("title") != null) {
                            this.allNames.add(obj.getString("title").replaceAll("<em>", "").replaceAll("</em>", ""));
                        } else {
                            this.allNames.add("No Name Found");
                        }
                    } else {
                        this.allNames.add("No Name Found");
                    }
                }
                count_limit = this.allurls.size();
            } else {
                count_limit = 0;
            }
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        }
    }

    /**
     * Reads an artist array at the top level. Per artist it adds artist_id to allurls,
     * avatar_middle to allimages and name, with highlight tags removed, to allNames. An absent
     * artist key gives count_limit 0.
     */
    public void baidauArtistList(String resultString) {
        try {
            JSONObject jobject = new JSONObject(resultString);
            if (jobject.has("artist")) {
                JSONArray jsonArray = jobject.getJSONArray("artist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.has("artist_id")) {
                        if (!obj.getString("artist_id").isEmpty() && !obj.getString("artist_id").equals("") && obj.getString("artist_id") != null) {
                            this.allurls.add(obj.getString("artist_id"));
                        } else {
                            this.allurls.add("No Url Found");
                        }
                    } else {
                        this.allurls.add("No Url Found");
                    }
                    if (obj.has("avatar_middle")) {
                        if (!obj.getString("avatar_middle").isEmpty() && !obj.getString("avatar_middle").equals("") && obj.getString("avatar_middle") != null) {
                            this.allimages.add(obj.getString("avatar_middle"));
                        } else {
                            this.allimages.add("noimagefound");
                        }
                    } else {
                        this.allimages.add("noimagefound");
                    }
                    if (obj.has("name")) {
                        if (!obj.getString("name").isEmpty() && !obj.getString("name").equals("") && obj.getString("name") != null) {
                            this.allNames.add(obj.getString("name").replaceAll("<em>", "").replaceAll("</em>", ""));
                        } else {
                            this.allNames.add("No Name Found");
                        }
                    } else {
                        this.allNames.add("No Name Found");
                    }
                }
                count_limit = this.allurls.size();
            } else {
                count_limit = 0;
            }
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Here data is itself the array of songs, not an object holding one, so getJSONArray reads it
     * directly. Names use the placeholder "No name Found" with a lower-case n, unlike
     * xiamiAlbumSongs, and the id placeholder is "No ID Found".
     */
    public void xiamiArtistSongs(String resultString) {
        try {
            JSONArray jsonArray = new JSONObject(resultString).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("song_id")) {
                    if (!obj.getString("song_id").isEmpty() && !obj.getString("song_id").equals("") && obj.getString("song_id") != null) {
                        this.allsongsids.add(obj.getString("song_id"));
                    } else {
                        this.allsongsids.add("No ID Found");
                    }
                } else {
                    this.allsongsids.add("No ID Found");
                }
                if (obj.has("song_name")) {
                    if (!obj.getString("song_name").isEmpty() && !obj.getString("song_name").equals("") && obj.getString("song_name") != null) {
                        this.allNames.add(obj.getString("song_name"));
                    } else {
                        this.allNames.add("No name Found");
                    }
                } else {
                    this.allNames.add("No name Found");
                }
            }
            count_limit = this.allsongsids.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Reads albumList at the top level. Unlike baidauAlbumapi, it takes the large picture pic_big
     * for each album. The id, picture and tag-stripped title of each album line up by index in
     * allurls, allimages and allNames.
     */
    public void baidauAlbumList(String resultString) {
        try {
            JSONObject jobject = new JSONObject(resultString);
            if (jobject.has("albumList")) {
                JSONArray jsonArray = jobject.getJSONArray("albumList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.has("album_id")) {
                        if (!obj.getString("album_id").isEmpty() && !obj.getString("album_id").equals("") && obj.getString("album_id") != null) {
                            this.allurls.add(obj.getString("album_id"));
                        } else {
                            this.allurls.add("No Url Found");
                        }
                    } else {
                        this.allurls.add("No Url Found");
                    }
                    if (obj.has("pic_big")) {
                        if (!obj.getString("pic_big").isEmpty() && !obj.getString("pic_big").equals("") && obj.getString("pic_big") != null) {
                            this.allimages.add(obj.getString("pic_big"));
                        } else {
                            this.allimages.add("noimagefound");
                        }
                    } else {
                        this.allimages.add("noimagefound");
                    }
                    if (obj.has("title")) {
                        if (!obj.getString("title").isEmpty() && !obj.getString("title").equals("") && obj.getString("title") != null) {
                            this.allNames.add(obj.getString("title").replaceAll("<em>", "").replaceAll("</em>", ""));
                        } else {
                            this.allNames.add("No Name Found");
                        }
                    } else {
                        this.allNames.add("No Name Found");
                    }
                }
                count_limit = this.allurls.size();
            } else {
                count_limit = 0;
            }
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Fills the single-track fields from one reply: bitrate.file_link goes to file_link and
     * songinfo.author to author_name. Each value is parsed again from its text and gets a
     * lower-case placeholder when absent. No list is touched and count_limit is not changed.
     */
    public void baiduTrack(String resultTrack) {
        try {
            JSONObject jobi = new JSONObject(resultTrack);
            // A reply without bitrate throws here, and one without songinfo throws at the songinfo
            // step. Fields already assigned keep their new values, and the catch lowers the flag.
            JSONObject bitrate = new JSONObject(jobi.getString("bitrate"));
            if (bitrate.has("file_link")) {
                this.file_link = bitrate.getString("file_link");
            } else {
                this.file_link = "no url found";
            }
            JSONObject jobject = new JSONObject(jobi.getString("songinfo"));
            if (jobject.has("author")) {
                this.author_name = jobject.getString("author");
            } else {
                this.author_name = "no author found";
            }
            // The image is pic_huge when it is non-empty, otherwise pic_premium when present and
            // non-empty, else "noimagefound". pic_premium is consulted only when pic_huge exists
            // but is empty; with no pic_huge key at all, the whole block is skipped and song_image
            // stays as it was.
            if (jobject.has("pic_huge")) {
                if (!jobject.getString("pic_huge").isEmpty() && !jobject.getString("pic_huge").equals("") && jobject.getString("pic_huge") != null) {
                    this.song_image = jobject.getString("pic_huge");
                } else if (jobject.has("pic_premium")) {
                    if (!jobject.getString("pic_premium").isEmpty() && !jobject.getString("pic_premium").equals("") && jobject.getString("pic_premium") != null) {
                        this.song_image = jobject.getString("pic_premium");
                    } else {
                        this.song_image = "noimagefound";
                    }
                } else {
                    this.song_image = "noimagefound";
                }
            }
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Reads data.song and takes listen_file, logo and artist_name in that order, with no key
     * checks. A missing key throws at that point. So with listen_file present and logo absent,
     * file_link is updated while song_image and author_name keep older values.
     */
    public void xiamiTrack(String resultTrack) {
        try {
            JSONObject obj = new JSONObject(resultTrack).getJSONObject("data").getJSONObject("song");
            this.file_link = obj.getString("listen_file");
            this.song_image = obj.getString("logo");
            this.author_name = obj.getString("artist_name");
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Prefers file_320_url and falls back to file_url only when the former is an empty string. If
     * music_info or a needed key is missing, getString throws and file_link is left unchanged.
     */
    public void chiaTrack(String resultTrack) {
        try {
            JSONObject obj = new JSONObject(resultTrack).getJSONObject("music_info");
            if (obj.getString("file_320_url").isEmpty()) {
                this.file_link = obj.getString("file_url");
                this.parsingComplete = false;
            } else {
                this.file_link = obj.getString("file_320_url");
            }
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * The reply's top-level url value becomes file_link as it is, with no decoding, unlike
     * ytTrack.
     */
    public void kwoTrack(String resultTrack) {
        try {
            this.file_link = new JSONObject(resultTrack).getString("url");
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Extracts a stream address from a player reply by splitting strings rather than walking JSON.
     * The reply is an array whose third element holds player.args.player_response, a JSON text
     * searched here as plain text. Any split that yields too few pieces throws
     * ArrayIndexOutOfBoundsException, which the Exception catch handles like a parse error.
     */
    public void ytTrack(String resultTrack) {
        try {
            // Index 2 is the third array element. A reply with fewer elements, or without player
            // or args, throws JSONException here.
            JSONObject metadata = new JSONArray(resultTrack).getJSONObject(2).getJSONObject("player").getJSONObject("args");
            String video_data = metadata.getString("player_response");
            // Cut the player response down to the part after the first audio/mp4 format entry
            String[] values = video_data.split("audio/mp4");
            // The piece after the first "itag": marker in the audio/mp4 part is kept, then the
            // piece after its first url=, and then the text up to the next double quote.
            String[] itagParts = values[1].split("\"itag\":");
            String[] urlParts = itagParts[1].split("url=");
            String[] quoteParts = urlParts[1].split("\"");
            // For a text like ...audio/mp4..."itag":N,..."url=a%2Fb"... the splits leave a%2Fb,
            // the still-escaped address between url= and the closing quote, which decodeValue then
            // turns into a/b.
            String yturl = quoteParts[0];
            String afterUrl = quoteParts[1];
            // The address cut out after "url=" is URL-decoded as UTF-8 to turn %xx escapes back
            // into characters.
            this.file_link = decodeValue(yturl);
            System.out.println("Data for Track :" + this.file_link);
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * file_link comes from data.streaming_url. The flag is lowered only after that assignment, so
     * a missing key leaves file_link as before and the catch lowers the flag instead.
     */
    public void nachTrack(String resultTrack) {
        try {
            this.file_link = new JSONObject(resultTrack).getJSONObject("data").getString("streaming_url");
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Each songList entry adds name to allNames and id to allurls, and count_limit is allurls'
     * size. No top-level check exists, so a reply without songList throws and count_limit is left
     * as it was.
     */
    public void qqSearchTracks(String resultString) {
        try {
            JSONArray jsonArray = new JSONObject(resultString).getJSONArray("songList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("name")) {
                    if (!obj.getString("name").isEmpty() && !obj.getString("name").equals("") && obj.getString("name") != null) {
                        this.allNames.add(obj.getString("name"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("id")) {
                    if (!obj.getString("id").isEmpty() && !obj.getString("id").equals("") && obj.getString("id") != null) {
                        this.allurls.add(obj.getString("id"));
                    } else {
                        this.allurls.add("No Url Found");
                    }
                } else {
                    this.allurls.add("No Url Found");
                }
            }
            count_limit = this.allurls.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Walks results, parsed again from its text, as a two-level structure. Each outer entry adds
     * its image and name once, and each of its tracks adds id, name and audio address. For entries
     * with 3 and 2 tracks, allimages and authorNames hold 2 items while allsongsids, allNames and
     * allurls hold 5, and count_limit is 5.
     */
    public void readJamendo_Album_Artist_Tracks(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONObject(resultString).getString("results"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("image")) {
                    if (!obj.getString("image").isEmpty() && !obj.getString("image").equals("") && obj.getString("image") != null) {
                        this.allimages.add(obj.getString("image"));
                    } else {
                        this.allimages.add("noimagefound");
                    }
                } else {
                    this.allimages.add("noimagefound");
                }
                if (obj.has("name")) {
                    if (!obj.getString("name").isEmpty() && !obj.getString("name").equals("") && obj.getString("name") != null) {
                        this.authorNames.add(obj.getString("name"));
                    } else {
                        this.authorNames.add("No Artist Name Found");
                    }
                } else {
                    this.authorNames.add("No Artist Name Found");
                }
                // An entry with no tracks key adds no tracks.
                if (obj.has("tracks")) {
                    this.data = obj.getString("tracks");
                } else {
                    this.data = "[]";
                }
                // The tracks text is parsed into its own array. A tracks value that is not array
                // text throws and stops the whole parse at this entry, keeping rows already added.
                JSONArray ja = new JSONArray(this.data);
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject objec = ja.getJSONObject(j);
                    if (objec.has("id")) {
                        // Track ids are stored as returned, even when empty; only an absent id key
                        // gets the placeholder.
                        this.allsongsids.add(objec.getString("id"));
                    } else {
                        this.allsongsids.add("No id Found");
                    }
                    if (objec.has("name")) {
                        if (!objec.getString("name").isEmpty() && !objec.getString("name").equals("") && objec.getString("name") != null) {
                            this.allNames.add(objec.getString("name"));
                        } else {
                            this.allNames.add("No Name Found");
                        }
                    } else {
                        this.allNames.add("No Name Found");
                    }
                    if (objec.has("audio")) {
                        if (!objec.getString("audio").isEmpty() && !objec.getString("audio").equals("") && objec.getString("audio") != null) {
                            this.allurls.add(objec.getString("audio"));
                        } else {
                            this.allurls.add("No Url Found");
                        }
                    } else {
                        this.allurls.add("No Url Found");
                    }
                }
            }
            // count_limit counts tracks across all entries, not outer entries.
            count_limit = this.allsongsids.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Flat variant in which each results entry is one track. It adds to six lists (id, image,
     * audio, name, artist name, album name), so all six grow together and count_limit is the
     * number of tracks.
     */
    public void readAndParseJamendoTracks(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONObject(resultString).getString("results"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // As with the nested tracks above, an empty id string is stored unchanged; only an
                // absent key gets "No id Found".
                if (obj.has("id")) {
                    this.allsongsids.add(obj.getString("id"));
                } else {
                    this.allsongsids.add("No id Found");
                }
                if (obj.has("image")) {
                    if (!obj.getString("image").isEmpty() && !obj.getString("image").equals("") && obj.getString("image") != null) {
                        this.allimages.add(obj.getString("image"));
                    } else {
                        this.allimages.add("noimagefound");
                    }
                } else {
                    this.allimages.add("noimagefound");
                }
                if (obj.has("audio")) {
                    if (!obj.getString("audio").isEmpty() && !obj.getString("audio").equals("") && obj.getString("audio") != null) {
                        this.allurls.add(obj.getString("audio"));
                    } else {
                        this.allurls.add("No Url Found");
                    }
                } else {
                    this.allurls.add("No Url Found");
                }
                if (obj.has("name")) {
                    if (!obj.getString("name").isEmpty() && !obj.getString("name").equals("") && obj.getString("name") != null) {
                        this.allNames.add(obj.getString("name"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("artist_name")) {
                    if (!obj.getString("artist_name").isEmpty() && !obj.getString("artist_name").equals("") && obj.getString("artist_name") != null) {
                        this.authorNames.add(obj.getString("artist_name"));
                    } else {
                        this.authorNames.add("No Artist Found");
                    }
                } else {
                    this.authorNames.add("No Artist Found");
                }
                if (obj.has("album_name")) {
                    if (!obj.getString("album_name").isEmpty() && !obj.getString("album_name").equals("") && obj.getString("album_name") != null) {
                        this.albumnames.add(obj.getString("album_name"));
                    } else {
                        this.albumnames.add("No Album Found");
                    }
                } else {
                    this.albumnames.add("No Album Found");
                }
            }
            count_limit = this.allsongsids.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Each data.songs entry adds song_name, listen_file, album_logo and artist_name to four lists.
     * Here listen_file is a playable address stored in allurls, and count_limit follows allurls.
     */
    public void xiamiSearchTracks(String resultString) {
        try {
            JSONArray jsonArray = new JSONObject(new JSONObject(resultString).getString("data")).getJSONArray("songs");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("song_name")) {
                    if (!obj.getString("song_name").isEmpty() && !obj.getString("song_name").equals("") && obj.getString("song_name") != null) {
                        this.allNames.add(obj.getString("song_name"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("listen_file")) {
                    if (!obj.getString("listen_file").isEmpty() && !obj.getString("listen_file").equals("") && obj.getString("listen_file") != null) {
                        this.allurls.add(obj.getString("listen_file"));
                    } else {
                        this.allurls.add("No Url Found");
                    }
                } else {
                    this.allurls.add("No Url Found");
                }
                if (obj.has("album_logo")) {
                    if (!obj.getString("album_logo").isEmpty() && !obj.getString("album_logo").equals("") && obj.getString("album_logo") != null) {
                        this.allimages.add(obj.getString("album_logo"));
                    } else {
                        this.allimages.add("No image Found");
                    }
                } else {
                    this.allimages.add("No image Found");
                }
                if (obj.has("artist_name")) {
                    if (!obj.getString("artist_name").isEmpty() && !obj.getString("artist_name").equals("") && obj.getString("artist_name") != null) {
                        this.authorNames.add(obj.getString("artist_name"));
                    } else {
                        this.authorNames.add("No artist Found");
                    }
                } else {
                    this.authorNames.add("No artist Found");
                }
            }
            count_limit = this.allurls.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Walks a search page reply down to its result items. It starts from element 1 of the
     * top-level array and goes through response, contents, twoColumnSearchResultsRenderer,
     * primaryContents, the first sectionListRenderer section and its itemSectionRenderer.contents.
     * Each step reads a value as text and parses it again, and any missing step throws, so the
     * catch lowers the flag without adding rows.
     */
    public void searchYTTracks(String resultString) {
        try {
            JSONObject page = new JSONObject(new JSONArray(resultString).getString(1));
            JSONObject contents = new JSONObject(new JSONObject(page.getString("response")).getString("contents"));
            JSONObject primaryContents = new JSONObject(new JSONObject(contents.getString("twoColumnSearchResultsRenderer")).getString("primaryContents"));
            JSONObject itemSection = new JSONObject(new JSONObject(new JSONObject(primaryContents.getString("sectionListRenderer")).getJSONArray("contents").getString(0)).getString("itemSectionRenderer"));
            JSONArray items = itemSection.getJSONArray("contents");
            for (int i = 0; i < items.length(); i++) {
                JSONObject objectv = items.getJSONObject(i);
                // Items without a videoRenderer key are skipped with no placeholder. List index
                // therefore follows video order, not item order.
                if (objectv.has("videoRenderer")) {
                    this.allvideoRenders.add(objectv.getString("videoRenderer"));
                    // The renderer is kept as text in allvideoRenders, and the element just added
                    // at the end is parsed back into an object for the field reads below.
                    JSONObject objv = new JSONObject(this.allvideoRenders.get(this.allvideoRenders.size() - 1));
                    // Each video adds one id, one image (its first thumbnail) and one name (its
                    // title runs joined), with a placeholder where one is absent, so the lists
                    // line up.
                    if (objv.has("videoId")) {
                        this.allurls.add(objv.getString("videoId"));
                    } else {
                        this.allurls.add("No Url Found");
                    }
                    String image = "noimagefound";
                    if (objv.has("thumbnail")) {
                        JSONArray imageTubnail = new JSONObject(objv.getString("thumbnail")).getJSONArray("thumbnails");
                        // Only the first thumbnail entry that has a url is used; the break stops
                        // the search there.
                        for (int k = 0; k < imageTubnail.length(); k++) {
                            JSONObject objthumbnail = imageTubnail.getJSONObject(k);
                            if (objthumbnail.has("url")) {
                                image = objthumbnail.getString("url");
                                break;
                            }
                        }
                    }
                    this.allimages.add(image);
                    String name = "";
                    if (objv.has("title")) {
                        JSONArray videotitle = new JSONObject(objv.getString("title")).getJSONArray("runs");
                        // Title runs with the texts "Live " and "Session" give "Live Session".
                        // When no run has text, name stays empty and becomes the placeholder.
                        for (int j = 0; j < videotitle.length(); j++) {
                            JSONObject videoTitleobj = videotitle.getJSONObject(j);
                            if (videoTitleobj.has("text")) {
                                name += videoTitleobj.getString("text");
                            }
                        }
                    }
                    this.allNames.add(name.isEmpty() ? "No Name Found" : name);
                }
            }
            // The count is the number of video renderers, the length of each list.
            count_limit = this.allvideoRenders.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * This fetches urlString and parses it with baidauAlbumList. The request is tried up to three
     * times and stops after the first pass that gets a 200 answer.
     */
    public void fetchAlbumList() {
        // Unlike most fetch methods, this one does not raise the flag before starting, so
        // parsingComplete keeps whatever value it had when this is called.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Each pass builds a new DefaultHttpClient and request. An exception from the
                // request or the stream jumps to the catch, and the loop tries again with no pause
                // between passes.
                for (int i = 0; i < 3; i++) {
                    try {
                        // Clearing data first means a failed attempt never leaves the previous
                        // body behind for the parse.
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            // An empty body only lowers the flag. The parse still runs and fails
                            // on the empty text, so the catch inside it lowers the flag again.
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.baidauAlbumList(ApiJsonService.this.data);
                            in.close();
                            // Parse methods catch their own exceptions, so any 200 reply ends the
                            // loop, even one whose body could not be parsed.
                            break;
                        } else {
                            // A non-200 status lowers the flag and zeroes count_limit, then the
                            // loop makes its next pass if any remain.
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        // Priority 10 is Thread.MAX_PRIORITY, the highest value Thread accepts.
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Same three-pass loop as fetchAlbumList, but each request carries a Referer header and the
     * body goes to baidauArtistList. This one also leaves parsingComplete as it is when called.
     */
    public void fetchArtistList() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpClient client = new DefaultHttpClient();
                        HttpGet request = new HttpGet(ApiJsonService.this.urlString);
                        request.setHeader("Referer", "http://m.xiami.com");
                        HttpResponse response = client.execute(request);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.baidauArtistList(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Each music_list entry adds music_id, cover_img, music_title and music_artist to four lists.
     * music_id is stored even when empty, and count_limit is allsongsids' size.
     */
    public void readAndParseChiaTracks(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONObject(resultString).getString("music_list"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("music_id")) {
                    this.allsongsids.add(obj.getString("music_id"));
                } else {
                    this.allsongsids.add("No id Found");
                }
                if (obj.has("cover_img")) {
                    if (!obj.getString("cover_img").isEmpty() && !obj.getString("cover_img").equals("") && obj.getString("cover_img") != null) {
                        this.allimages.add(obj.getString("cover_img"));
                    } else {
                        this.allimages.add("noimagefound");
                    }
                } else {
                    this.allimages.add("noimagefound");
                }
                if (obj.has("music_title")) {
                    if (!obj.getString("music_title").isEmpty() && !obj.getString("music_title").equals("") && obj.getString("music_title") != null) {
                        this.allNames.add(obj.getString("music_title"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("music_artist")) {
                    if (!obj.getString("music_artist").isEmpty() && !obj.getString("music_artist").equals("") && obj.getString("music_artist") != null) {
                        this.authorNames.add(obj.getString("music_artist"));
                    } else {
                        this.authorNames.add("No Artist Found");
                    }
                } else {
                    this.authorNames.add("No Artist Found");
                }
            }
            count_limit = this.allsongsids.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Reads data as an array of tracks and prints the parsed array to standard output before the
     * loop. Per track it adds id, image_url_large, title and artist_title to four lists, and
     * count_limit is allsongsids' size.
     */
    public void readAndParseNachTracks(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONObject(resultString).getString("data"));
            System.out.println("Data from server " + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("id")) {
                    this.allsongsids.add(obj.getString("id"));
                } else {
                    this.allsongsids.add("No id Found");
                }
                if (obj.has("image_url_large")) {
                    if (!obj.getString("image_url_large").isEmpty() && !obj.getString("image_url_large").equals("") && obj.getString("image_url_large") != null) {
                        this.allimages.add(obj.getString("image_url_large"));
                    } else {
                        this.allimages.add("noimagefound");
                    }
                } else {
                    this.allimages.add("noimagefound");
                }
                if (obj.has("title")) {
                    if (!obj.getString("title").isEmpty() && !obj.getString("title").equals("") && obj.getString("title") != null) {
                        this.allNames.add(obj.getString("title"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("artist_title")) {
                    if (!obj.getString("artist_title").isEmpty() && !obj.getString("artist_title").equals("") && obj.getString("artist_title") != null) {
                        this.authorNames.add(obj.getString("artist_title"));
                    } else {
                        this.authorNames.add("No Artist Found");
                    }
                } else {
                    this.authorNames.add("No Artist Found");
                }
            }
            count_limit = this.allsongsids.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Copies countryCode into location. A reply without that key throws, leaves location unchanged
     * and lowers the flag in the catch.
     */
    public void readAndParseLoc(String resultString) {
        try {
            this.location = new JSONObject(resultString).getString("countryCode");
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Reads the musics array, prints it, and adds the mp3 value to allsongsids, with cover,
     * songName and singerName going to the image, name and artist lists.
     */
    public void readAndParseMguiTracks(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONObject(resultString).getString("musics"));
            System.out.println("Data from server " + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("mp3")) {
                    this.allsongsids.add(obj.getString("mp3"));
                } else {
                    this.allsongsids.add("No id Found");
                }
                if (obj.has("cover")) {
                    if (!obj.getString("cover").isEmpty() && !obj.getString("cover").equals("") && obj.getString("cover") != null) {
                        this.allimages.add(obj.getString("cover"));
                    } else {
                        this.allimages.add("noimagefound");
                    }
                } else {
                    this.allimages.add("noimagefound");
                }
                if (obj.has("songName")) {
                    if (!obj.getString("songName").isEmpty() && !obj.getString("songName").equals("") && obj.getString("songName") != null) {
                        this.allNames.add(obj.getString("songName"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("singerName")) {
                    if (!obj.getString("singerName").isEmpty() && !obj.getString("singerName").equals("") && obj.getString("singerName") != null) {
                        this.authorNames.add(obj.getString("singerName"));
                    } else {
                        this.authorNames.add("No Artist Found");
                    }
                } else {
                    this.authorNames.add("No Artist Found");
                }
            }
            // Every row adds one name, so allNames' size equals the row count here, just as
            // allsongsids' would when both started empty.
            count_limit = this.allNames.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Each abslist entry adds MUSICRID, SONGNAME and ARTIST to three lists. No image list is
     * filled, so allimages does not line up with these rows.
     */
    public void readAndParseKuwoSongs(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(new JSONObject(resultString).getString("abslist"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("MUSICRID")) {
                    this.allsongsids.add(obj.getString("MUSICRID"));
                } else {
                    this.allsongsids.add("No id Found");
                }
                if (obj.has("SONGNAME")) {
                    if (!obj.getString("SONGNAME").isEmpty() && !obj.getString("SONGNAME").equals("") && obj.getString("SONGNAME") != null) {
                        this.allNames.add(obj.getString("SONGNAME"));
                    } else {
                        this.allNames.add("No Name Found");
                    }
                } else {
                    this.allNames.add("No Name Found");
                }
                if (obj.has("ARTIST")) {
                    if (!obj.getString("ARTIST").isEmpty() && !obj.getString("ARTIST").equals("") && obj.getString("ARTIST") != null) {
                        this.authorNames.add(obj.getString("ARTIST"));
                    } else {
                        this.authorNames.add("No Artist Found");
                    }
                } else {
                    this.authorNames.add("No Artist Found");
                }
            }
            // count_limit is the number of names, one per abslist entry when the lists started
            // empty.
            count_limit = this.allNames.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }
    }

    /**
     * Expects a top-level array whose entries each have name, description and app_img, read with
     * getString and no key checks. A missing key stops the loop mid-row: if the second entry lacks
     * app_img, allNames and allurls hold 2 items, allimages holds 1 and count_limit is not
     * updated.
     */
    public void readAndParseCoolStuffJSON(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(resultString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                this.allNames.add(obj.getString("name"));
                this.allurls.add(obj.getString("description"));
                this.allimages.add(obj.getString("app_img"));
            }
            count_limit = this.allurls.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        }
    }

    /**
     * Makes a single attempt and hands the body to readAndParseLoc, which fills location. There is
     * no retry loop, so a network exception or a non-200 reply ends the request with the flag
     * lowered.
     */
    public void fetchLoc() {
        // Raising the flag before the thread starts means a caller that checks it right after this
        // call sees true until the thread finishes.
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    ApiJsonService.this.data = null;
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                    if (response.getStatusLine().getStatusCode() == 200) {
                        InputStream in = response.getEntity().getContent();
                        ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                        if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                        ApiJsonService.this.readAndParseLoc(ApiJsonService.this.data);
                        in.close();
                    } else {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                    }
                } catch (Exception e) {
                    ApiJsonService.this.parsingComplete = false;
                    e.printStackTrace();
                } catch (OutOfMemoryError oome) {
                    oome.printStackTrace();
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * This tries the track address up to three times via chiaTrack and stops after the first
     * pass that gets a 200 answer.
     */
    public void fetchChiaTrack() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            // chiaTrack fills file_link only. count_limit is touched here only on
                            // a non-200 reply, which zeroes it.
                            ApiJsonService.this.chiaTrack(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes like fetchChiaTrack, with the body parsed by kwoTrack into file_link.
     */
    public void fetchKwoTrack() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.kwoTrack(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Single attempt that sends two client headers; ytTrack then cuts the stream address out of
     * the reply. No retry follows a non-200 reply or an exception.
     */
    public void fetchYTTrack() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    ApiJsonService.this.data = null;
                    HttpClient client = new DefaultHttpClient();
                    HttpGet request = new HttpGet(ApiJsonService.this.urlString);
                    // fetchYTJSON sends the same two header values.
                    request.setHeader("X-Youtube-Client-Version", "2.20200214.04.00");
                    request.setHeader("X-YouTube-Client-Name", "1");
                    HttpResponse response = client.execute(request);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        InputStream in = response.getEntity().getContent();
                        ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                        if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                            ApiJsonService.this.parsingComplete = false;
                        }
                        ApiJsonService.this.ytTrack(ApiJsonService.this.data);
                        in.close();
                    } else {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                    }
                } catch (Exception e) {
                    ApiJsonService.this.parsingComplete = false;
                    e.printStackTrace();
                } catch (OutOfMemoryError oome) {
                    oome.printStackTrace();
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes, with a 200 body parsed by nachTrack into file_link.
     */
    public void fetchNachTrack() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.nachTrack(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        // A thrown exception here also releases waiters and zeroes the count.
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes with a Referer header. The body goes to xiamiTrack, which sets file_link,
     * song_image and author_name.
     */
    public void fetchTrack() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpClient client = new DefaultHttpClient();
                        HttpGet request = new HttpGet(ApiJsonService.this.urlString);
                        request.setHeader("Referer", "http://m.xiami.com");
                        HttpResponse response = client.execute(request);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.xiamiTrack(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Search request with a Referer header, parsed by xiamiSearchTracks. An empty 200 body zeroes
     * count_limit as well as lowering the flag, and the parse then runs and fails on it.
     */
    public void fetchJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpClient client = new DefaultHttpClient();
                        HttpGet request = new HttpGet(ApiJsonService.this.urlString);
                        request.setHeader("Referer", "http://m.xiami.com");
                        HttpResponse response = client.execute(request);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            ApiJsonService.this.xiamiSearchTracks(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * This tries a YouTube search up to three times and stops after the first pass that gets a
     * 200 answer.
     */
    public void fetchYTJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpClient client = new DefaultHttpClient();
                        HttpGet request = new HttpGet(ApiJsonService.this.urlString);
                        request.setHeader("X-Youtube-Client-Version", "2.20200214.04.00");
                        request.setHeader("X-YouTube-Client-Name", "1");
                        HttpResponse response = client.execute(request);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            // searchYTTracks fills allurls with video ids, allimages and allNames,
                            // and sets count_limit to the number of video renderers.
                            ApiJsonService.this.searchYTTracks(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes, with a 200 body parsed by readAndParseNachTracks; an empty body also zeroes
     * count_limit.
     */
    public void fetchNachJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            ApiJsonService.this.readAndParseNachTracks(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes, with a 200 body parsed by readAndParseMguiTracks, which counts rows by
     * allNames.
     */
    public void fetchMguiJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            ApiJsonService.this.readAndParseMguiTracks(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes, with a 200 body parsed by readAndParseKuwoSongs into id, name and artist
     * lists.
     */
    public void fetchKuwoJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            ApiJsonService.this.readAndParseKuwoSongs(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes, with a 200 body parsed by readJamendo_Album_Artist_Tracks, whose count_limit
     * is the number of tracks, not outer entries.
     */
    public void fetchJamendo_Artist_Albums_Tracks() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            ApiJsonService.this.readJamendo_Album_Artist_Tracks(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes, with a 200 body parsed by readAndParseJamendoTracks, which fills six
     * equal-length lists.
     */
    public void fetchJamendoTracks() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            ApiJsonService.this.readAndParseJamendoTracks(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Passes the body to baidauAlbumapi. An empty 200 body lowers the flag but, unlike fetchJSON,
     * does not zero count_limit.
     */
    public void fetchAlbumQueryJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.baidauAlbumapi(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes with a Referer header, with the body parsed by xiamiAlbumSongs into allNames
     * and allsongsids.
     */
    public void fetchAlbumSongsJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpClient client = new DefaultHttpClient();
                        HttpGet request = new HttpGet(ApiJsonService.this.urlString);
                        request.setHeader("Referer", "http://m.xiami.com");
                        HttpResponse response = client.execute(request);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.xiamiAlbumSongs(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes with a Referer header, with the body parsed by xiamiArtistSongs, which reads
     * data as an array.
     */
    public void fetchArtistSongsJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpClient client = new DefaultHttpClient();
                        HttpGet request = new HttpGet(ApiJsonService.this.urlString);
                        request.setHeader("Referer", "http://m.xiami.com");
                        HttpResponse response = client.execute(request);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.xiamiArtistSongs(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Expects a top-level array. Each entry's id goes to allNames and its description to allurls,
     * both read with getString, so a missing key stops the loop with earlier rows kept and
     * count_limit unchanged. On success the id list is printed to standard output.
     */
    public void readAndParseCheckNewApp(String resultString) {
        try {
            JSONArray jsonArray = new JSONArray(resultString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                this.allNames.add(obj.getString("id"));
                this.allurls.add(obj.getString("description"));
            }
            System.out.println("Url value is " + this.allNames.toString());
            count_limit = this.allurls.size();
            this.parsingComplete = false;
        } catch (Exception e) {
            this.parsingComplete = false;
            e.printStackTrace();
        }
    }

    /**
     * Three passes, with a 200 body parsed by baidauArtistapi into artist ids, avatars and names.
     */
    public void fetchArtistQueryJSON() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream in = response.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                            }
                            ApiJsonService.this.baidauArtistapi(ApiJsonService.this.data);
                            in.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Three passes, with a 200 body parsed by readAndParseChiaTracks; an empty body also zeroes
     * count_limit.
     */
    public void fetchChiaTracks() {
        this.parsingComplete = true;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        ApiJsonService.this.data = null;
                        HttpResponse trackRetList = new DefaultHttpClient().execute(new HttpGet(ApiJsonService.this.urlString));
                        if (trackRetList.getStatusLine().getStatusCode() == 200) {
                            InputStream trackIN = trackRetList.getEntity().getContent();
                            ApiJsonService.this.data = ApiJsonService.convertStreamToString(trackIN);
                            if (ApiJsonService.this.data == null || ApiJsonService.this.data.isEmpty()) {
                                ApiJsonService.this.parsingComplete = false;
                                ApiJsonService.this.count_limit = 0;
                            }
                            ApiJsonService.this.readAndParseChiaTracks(ApiJsonService.this.data);
                            trackIN.close();
                            break;
                        } else {
                            ApiJsonService.this.parsingComplete = false;
                            ApiJsonService.this.count_limit = 0;
                        }
                    } catch (Exception e) {
                        ApiJsonService.this.parsingComplete = false;
                        ApiJsonService.this.count_limit = 0;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    }
                }
            }
        });
        thread.setPriority(10);
        thread.start();
    }

    /**
     * This uses HttpURLConnection with a 15 s connect and 10 s read timeout and makes one attempt.
     * It does not set parsingComplete to true first; a parse or a failure sets it to false.
     */
    public void CoolStuffJSON() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A non-2xx reply makes getInputStream throw, and the catch logs it.
                    HttpURLConnection conn = (HttpURLConnection) new URL(ApiJsonService.this.urlString).openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                    // The parse runs on this thread. Its own catch lowers the flag for malformed
                    // text, while the outer catch covers connection and read failures.
                    ApiJsonService.this.readAndParseCoolStuffJSON(ApiJsonService.this.data);
                    in.close();
                } catch (Exception e) {
                    ApiJsonService.this.parsingComplete = false;
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same single-attempt HttpURLConnection request as CoolStuffJSON, with the body going to
     * readAndParseCheckNewApp. The flag is not raised first.
     */
    public void CheckNewAppJSON() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ApiJsonService.this.urlString).openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    ApiJsonService.this.data = ApiJsonService.convertStreamToString(in);
                    ApiJsonService.this.readAndParseCheckNewApp(ApiJsonService.this.data);
                    in.close();
                } catch (Exception e) {
                    ApiJsonService.this.parsingComplete = false;
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // The "\\A" delimiter makes the scanner return the whole stream as one token
    static String convertStreamToString(InputStream is) {
        String str;
        Scanner scanner = null;
        try {
            scanner = new Scanner(is).useDelimiter("\\A");
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty stream has no token, so the result is the empty string rather than null. The
        // scanner is not closed here; each caller closes the input stream after parsing.
        if (scanner.hasNext()) {
            str = scanner.next();
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Decodes %xx escapes as UTF-8 bytes and turns + into a space, so "a%2Fb+c" becomes "a/b c".
     */
    public String decodeValue(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException ex) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice;
            // if it were, it would rethrow the cause wrapped in an unchecked exception.
            throw new RuntimeException(ex.getCause());
        }
    }
}
