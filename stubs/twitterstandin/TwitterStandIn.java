/*
 * Stand-in for the Twitter REST API v1.1 and its OAuth 1.0a endpoints, which can't be had here: an
 * HTTP server on 127.0.0.1 serving what the app calls through twitter4j, its state in memory and
 * changed by the calls. Signatures are not checked; an unknown access token answers 401.
 */
package twitterstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class TwitterStandIn {
    public static final int CURSOR_PAGE = 20;

    public static class User {
        public long id;
        public String screenName, name;
        public List<Long> likes = new ArrayList<>(), blocks = new ArrayList<>(), mutes = new ArrayList<>();
    }

    public static class Tweet {
        public long id, userId, inReplyToUserId = -1;
        public String text;
        public Tweet retweetOf;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Tweet> tweets = new LinkedHashMap<>();
    public final Map<String, Long> accessTokens = new HashMap<>();
    public final Map<String, String> requestTokens = new HashMap<>();
    public final Map<String, String> verifiers = new HashMap<>();
    public final HttpServer server;
    public long nextId = 100;

    public TwitterStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points twitter4j at this server through its own settings. */
    public void useForTwitter4j() {
        System.setProperty("twitter4j.restBaseURL", base() + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base() + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base() + "oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", base() + "oauth/access_token");
        System.setProperty("twitter4j.oauth.authenticationURL", base() + "oauth/authenticate");
    }

    /** Forgets every user, tweet and token. */
    public synchronized void clear() {
        users.clear();
        tweets.clear();
        accessTokens.clear();
        requestTokens.clear();
        verifiers.clear();
    }

    public synchronized User addUser(String screenName, String name) {
        User user = new User();
        user.id = nextId++;
        user.screenName = screenName;
        user.name = name;
        users.put(user.id, user);
        return user;
    }

    /** An access token for the user, as a finished login gives. */
    public synchronized String accessToken(long userId) {
        String token = "access-" + userId + "-" + nextId++;
        accessTokens.put(token, userId);
        return token;
    }

    public synchronized Tweet tweet(long userId, String text) {
        Tweet tweet = new Tweet();
        tweet.id = nextId++;
        tweet.userId = userId;
        tweet.text = text;
        tweets.put(tweet.id, tweet);
        return tweet;
    }

    public synchronized Tweet reply(long userId, long toUserId, String text) {
        Tweet tweet = tweet(userId, "@" + users.get(toUserId).screenName + " " + text);
        tweet.inReplyToUserId = toUserId;
        return tweet;
    }

    public synchronized Tweet retweet(long userId, Tweet original) {
        Tweet tweet = tweet(userId, "RT @" + users.get(original.userId).screenName + ": " + original.text);
        tweet.retweetOf = original;
        return tweet;
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null) {
            Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
            while (m.find()) {
                params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String type = "application/json";
        int status = 200;
        String body;
        synchronized (this) {
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholderImage());
                return;
            } else if (path.equals("/oauth/request_token")) {
                // Any consumer key gets a request token here, while the real endpoint rejects an
                // unknown consumer key with 401.
                String token = "request-" + nextId++;
                requestTokens.put(token, params.get("oauth_callback"));
                type = "text/plain";
                body = "oauth_token=" + token + "&oauth_token_secret=secret-" + token + "&oauth_callback_confirmed=true";
            } else if (path.equals("/oauth/authenticate") || path.equals("/oauth/authorize")) {
                String token = params.get("oauth_token");
                User user = userNamed(params.get("screen_name"));
                type = "text/html";
                if (!requestTokens.containsKey(token)) {
                    status = 401;
                    body = "Unknown request token";
                } else if (user == null) {
                    // Asks only for an account name, with no password, unlike the real sign-in
                    // page.
                    body = "<form><input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\">"
                            + "Account <input name=\"screen_name\"><button>Authorize</button></form>";
                } else {
                    String verifier = "verifier-" + nextId++;
                    verifiers.put(token + verifier, String.valueOf(user.id));
                    exchange.getResponseHeaders().add("Location", requestTokens.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
                    status = 302;
                    body = "";
                }
            } else if (path.equals("/oauth/access_token")) {
                String userId = verifiers.remove(params.get("oauth_token") + params.get("oauth_verifier"));
                type = "text/plain";
                if (userId == null) {
                    status = 401;
                    body = "Invalid verifier";
                } else {
                    User user = users.get(Long.parseLong(userId));
                    String token = accessToken(user.id);
                    body = "oauth_token=" + token + "&oauth_token_secret=secret-" + token + "&user_id=" + user.id + "&screen_name=" + user.screenName;
                }
            } else {
                Long me = accessTokens.get(params.get("oauth_token"));
                if (me == null) {
                    status = 401;
                    body = error(89, "Invalid or expired token.");
                } else {
                    body = api(path.replaceFirst("^/1\\.1/", "").replace(".json", ""), params, users.get(me));
                    if (body == null) {
                        status = 404;
                        body = error(34, "Sorry, that page does not exist.");
                    }
                }
            }
        }
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers a REST call on the authenticated user's own data; null for what doesn't exist. */
    public String api(String path, Map<String, String> params, User me) {
        long id = params.containsKey("id") ? Long.parseLong(params.get("id")) : -1;
        // With neither user_id nor screen_name the caller's own account is used, so users/show
        // answers with the caller, where the real endpoint requires one of the two.
        User user = params.containsKey("user_id") ? users.get(Long.parseLong(params.get("user_id")))
                : params.containsKey("screen_name") ? userNamed(params.get("screen_name")) : me;
        if (user == null) {
            return null;
        }
        if (path.startsWith("statuses/destroy/")) {
            Tweet tweet = tweets.get(Long.parseLong(path.substring(17)));
            if (tweet == null || tweet.userId != me.id) {
                return null;
            }
            tweets.remove(tweet.id);
            return json(tweet, me);
        }
        switch (path) {
            case "users/show":
                return json(user);
            case "statuses/user_timeline":
            case "favorites/list":
                List<Tweet> list = new ArrayList<>();
                for (Tweet tweet : tweets.values()) {
                    if (path.startsWith("statuses") ? tweet.userId == user.id : user.likes.contains(tweet.id)) {
                        list.add(0, tweet);
                    }
                }
                // Pages only by page and count; since_id and max_id are ignored here, though the
                // real timelines honour them.
                int count = Integer.parseInt(params.getOrDefault("count", "20"));
                int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * count;
                StringJoiner page = new StringJoiner(",", "[", "]");
                for (Tweet tweet : list.subList(Math.min(from, list.size()), Math.min(from + count, list.size()))) {
                    page.add(json(tweet, me));
                }
                return page.toString();
            case "favorites/destroy":
                return me.likes.remove(id) && tweets.containsKey(id) ? json(tweets.get(id), me) : null;
            case "blocks/list":
                return cursored(me.blocks, params);
            case "mutes/users/list":
                return cursored(me.mutes, params);
            case "blocks/destroy":
                return me.blocks.remove(user.id) ? json(user) : null;
            case "mutes/users/destroy":
                return me.mutes.remove(user.id) ? json(user) : null;
            default:
                return null;
        }
    }

    /** Pages of CURSOR_PAGE users; a cursor is the offset of its page, -1 the first, 0 past the end. */
    public String cursored(List<Long> ids, Map<String, String> params) {
        long cursor = Long.parseLong(params.getOrDefault("cursor", "-1"));
        int from = cursor == -1 ? 0 : cursor == 0 ? ids.size() : (int) Math.min(cursor, ids.size());
        int to = Math.min(from + CURSOR_PAGE, ids.size());
        StringJoiner page = new StringJoiner(",", "{\"users\":[", "]");
        for (long id : ids.subList(from, to)) {
            page.add(json(users.get(id)));
        }
        long next = to < ids.size() ? to : 0;
        // previous_cursor is always 0, even on later pages, where the real API gives a cursor back
        // to the page before.
        return page + ",\"next_cursor\":" + next + ",\"previous_cursor\":0}";
    }

    public User userNamed(String screenName) {
        for (User user : users.values()) {
            if (user.screenName.equalsIgnoreCase(screenName)) {
                return user;
            }
        }
        return null;
    }

    public String json(User user) {
        // Both image fields get the same http URL, unlike the real API, whose
        // profile_image_url_https is an https address.
        String image = quote(base() + "img/" + user.id + "_normal.png");
        // Every user gets the same fixed created_at and an empty description, rather than real
        // account data.
        return "{\"id\":" + user.id + ",\"id_str\":\"" + user.id + "\",\"name\":" + quote(user.name)
                + ",\"screen_name\":" + quote(user.screenName) + ",\"description\":\"\",\"profile_image_url\":" + image
                + ",\"profile_image_url_https\":" + image + ",\"created_at\":\"Mon Jan 01 00:00:00 +0000 2024\"}";
    }

    public String json(Tweet tweet, User me) {
        // Every tweet carries the same fixed created_at, so order comes only from ids and
        // insertion.
        return "{\"id\":" + tweet.id + ",\"id_str\":\"" + tweet.id + "\",\"text\":" + quote(tweet.text)
                + ",\"created_at\":\"Mon Jan 01 00:00:00 +0000 2024\",\"user\":" + json(users.get(tweet.userId))
                + (tweet.inReplyToUserId > 0 ? ",\"in_reply_to_user_id\":" + tweet.inReplyToUserId : "")
                + ",\"favorited\":" + me.likes.contains(tweet.id) + ",\"retweeted\":" + (tweet.retweetOf != null)
                + (tweet.retweetOf != null ? ",\"retweeted_status\":" + json(tweet.retweetOf, me) : "") + "}";
    }

    public static String error(int code, String message) {
        return "{\"errors\":[{\"code\":" + code + ",\"message\":" + quote(message) + "}]}";
    }

    public static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    public static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] parts = pair.split("=", 2);
            into.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** One plain grey square, served for every profile image. */
    public static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
