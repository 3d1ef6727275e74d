package com.lorrovik.shipcsx.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the sign-in services: the identity provider's {@code /api/v1/authn} (user id and
 * password; a user with a pass code gets MFA_REQUIRED), {@code /api/v1/authn/factors/<id>/verify},
 * {@code /oauth2/default/v1/authorize} (the okta_post_message page with the id token and the echoed
 * state, and a session cookie), {@code DELETE /api/v1/sessions/me}, and STS
 * AssumeRoleWithWebIdentity at {@code /sts}, which turns an id token issued here into temporary
 * credentials. Private adapter calls must be signed (SigV4) with those credentials.
 * Users come from {@code stubs/data/signin/users.json}.
 */
final class SignIn {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern FACTOR_VERIFY = Pattern.compile("/api/v1/authn/factors/([^/]+)/verify");
    private static final Pattern AUTHORIZATION = Pattern.compile(
            "AWS4-HMAC-SHA256\\s+Credential=([^/,\\s]+)/([^/]+)/([^/]+)/([^/]+)/aws4_request,\\s*"
                    + "SignedHeaders=([^,\\s]+),\\s*Signature=([0-9a-f]+)");

    private final File mUsersFile;
    private final byte[] mTokenKey = randomBytes(32);
    /** stateToken -> user id, while a second factor is awaited. */
    private final Map<String, String> mStateTokens = new ConcurrentHashMap<>();
    /** one-time session token -> user id. */
    private final Map<String, String> mSessionTokens = new ConcurrentHashMap<>();
    /** session cookie id -> user id. */
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();
    /** id token -> user id. */
    private final Map<String, String> mIdTokens = new ConcurrentHashMap<>();
    /** access key id -> credentials. */
    private final Map<String, Credentials> mCredentials = new ConcurrentHashMap<>();

    static final class Answer {
        final int status;
        final String contentType;
        final String body;
        final List<String> cookies = new ArrayList<>();

        Answer(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A signature check's result: the signing user, or null and why. */
    static final class Refusal {
        final String userId;
        final String message;

        Refusal(String userId, String message) {
            this.userId = userId;
            this.message = message;
        }
    }

    private static final class Credentials {
        final String secretKey;
        final String sessionToken;
        final String userId;

        Credentials(String secretKey, String sessionToken, String userId) {
            this.secretKey = secretKey;
            this.sessionToken = sessionToken;
            this.userId = userId;
        }
    }

    SignIn(File usersFile) {
        mUsersFile = usersFile;
    }

    /** Answers a sign-in call, or returns null when the path is none of them. */
    Answer handle(HttpExchange exchange, String path, String body) throws Exception {
        String method = exchange.getRequestMethod();
        Matcher factor = FACTOR_VERIFY.matcher(path);
        Answer answer;
        if (path.equals("/api/v1/authn") && method.equals("POST")) {
            answer = authn(exchange, StandInServer.JSON.readTree(body));
        } else if (factor.matches() && method.equals("POST")) {
            answer = verifyFactor(StandInServer.JSON.readTree(body));
        } else if (path.endsWith("/v1/authorize") && method.equals("GET")) {
            answer = authorize(query(exchange.getRequestURI().getRawQuery()));
        } else if (path.equals("/api/v1/sessions/me") && method.equals("DELETE")) {
            answer = logout(StandInServer.headers(exchange).get("cookie"));
        } else if ((path.equals("/sts") || path.equals("/sts/")) && method.equals("POST")) {
            answer = assumeRoleWithWebIdentity(query(body));
        } else {
            return null;
        }
        for (String cookie : answer.cookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        return answer;
    }

    private JsonNode user(String userId) throws IOException {
        if (userId != null) {
            for (JsonNode user : StandInServer.JSON.readTree(mUsersFile)) {
                if (user.path("userId").asText().equalsIgnoreCase(userId.trim())) {
                    return user;
                }
            }
        }
        return null;
    }

    private Answer authn(HttpExchange exchange, JsonNode request) throws IOException {
        JsonNode user = user(request.path("username").asText(null));
        if (user == null || !user.path("password").asText().equals(request.path("password").asText(null))) {
            return error(401, "E0000004", "Authentication failed");
        }
        String userId = user.path("userId").asText();
        if (user.hasNonNull("passCode")) {
            String stateToken = token();
            mStateTokens.put(stateToken, userId);
            ObjectNode answer = StandInServer.JSON.createObjectNode();
            answer.put("stateToken", stateToken);
            answer.put("expiresAt", iso(new Date(System.currentTimeMillis() + 300_000)));
            answer.put("status", "MFA_REQUIRED");
            ObjectNode factor = answer.putObject("_embedded").putArray("factors").addObject();
            factor.put("id", "totp-" + userId);
            factor.put("factorType", "token:software:totp");
            factor.put("provider", "OKTA");
            factor.putObject("_links").putObject("verify").put("href", "http://"
                    + StandInServer.headers(exchange).getOrDefault("host", "127.0.0.1:" + StandInServer.PORT)
                    + "/api/v1/authn/factors/totp-" + userId + "/verify");
            return json(200, answer);
        }
        return success(user);
    }

    private Answer verifyFactor(JsonNode request) throws IOException {
        String userId = mStateTokens.get(request.path("stateToken").asText(""));
        if (userId == null) {
            return error(403, "E0000011", "Invalid token provided");
        }
        JsonNode user = user(userId);
        if (user == null || !user.path("passCode").asText().equals(request.path("passCode").asText(null))) {
            return error(403, "E0000068", "Invalid Passcode/Answer");
        }
        mStateTokens.remove(request.path("stateToken").asText());
        return success(user);
    }

    private Answer success(JsonNode user) {
        String sessionToken = token();
        mSessionTokens.put(sessionToken, user.path("userId").asText());
        ObjectNode answer = StandInServer.JSON.createObjectNode();
        answer.put("expiresAt", iso(new Date(System.currentTimeMillis() + 300_000)));
        answer.put("status", "SUCCESS");
        answer.put("sessionToken", sessionToken);
        ObjectNode embedded = answer.putObject("_embedded").putObject("user");
        embedded.put("id", user.path("userId").asText());
        ObjectNode profile = embedded.putObject("profile");
        profile.put("login", user.path("userId").asText());
        profile.put("firstName", user.path("firstName").asText(""));
        profile.put("lastName", user.path("lastName").asText(""));
        return json(200, answer);
    }

    /** The okta_post_message page: {@code data.id_token = '...'; data.state = '...';} in a script. */
    private Answer authorize(Map<String, String> query) {
        String userId = query.get("sessionToken") == null ? null : mSessionTokens.remove(query.get("sessionToken"));
        StringBuilder page = new StringBuilder("<html><head></head><body><script type=\"text/javascript\">\n"
                + "(function(window, document, undefined) {\nvar redirectUri = '"
                + escape(query.getOrDefault("redirect_uri", "")) + "';\nvar data = {};\n");
        String cookie = null;
        if (userId == null) {
            page.append("data.error = 'login_required';\n");
            page.append("data.error_description = '").append(escape(
                    "The client specified not to prompt, but the user is not logged in.")).append("';\n");
        } else {
            String idToken = idToken(userId, query.get("nonce"));
            mIdTokens.put(idToken, userId);
            page.append("data.id_token = '").append(escape(idToken)).append("';\n");
            String sid = token();
            mSessions.put(sid, userId);
            cookie = "sid=" + sid + "; Path=/; HttpOnly";
        }
        if (query.get("state") != null) {
            page.append("data.state = '").append(escape(query.get("state"))).append("';\n");
        }
        page.append("window.parent.postMessage(data, redirectUri);\n})(window, document);\n</script></body></html>\n");
        Answer answer = new Answer(200, "text/html", page.toString());
        if (cookie != null) {
            answer.cookies.add(cookie);
        }
        return answer;
    }

    private Answer logout(String cookieHeader) {
        if (cookieHeader != null) {
            for (String cookie : cookieHeader.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("sid") && mSessions.remove(pair[1]) != null) {
                    return new Answer(204, null, null);
                }
            }
        }
        return error(404, "E0000007", "Not found: Resource not found: me (Session)");
    }

    private Answer assumeRoleWithWebIdentity(Map<String, String> form) {
        if (!"AssumeRoleWithWebIdentity".equals(form.get("Action"))) {
            return stsError(400, "InvalidAction", "Could not find operation " + form.get("Action"));
        }
        String userId = form.get("WebIdentityToken") == null ? null : mIdTokens.get(form.get("WebIdentityToken"));
        if (userId == null) {
            return stsError(400, "InvalidIdentityToken", "The ID Token provided is not a valid JWT.");
        }
        String accessKey = "ASIA" + hex(randomBytes(8)).toUpperCase();
        Credentials credentials = new Credentials(Base64.getEncoder().encodeToString(randomBytes(30)),
                Base64.getEncoder().encodeToString(randomBytes(48)), userId);
        mCredentials.put(accessKey, credentials);
        String roleArn = form.getOrDefault("RoleArn", "");
        String session = form.getOrDefault("RoleSessionName", userId);
        String xml = "<AssumeRoleWithWebIdentityResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\">\n"
                + "  <AssumeRoleWithWebIdentityResult>\n"
                + "    <SubjectFromWebIdentityToken>" + xml(userId) + "</SubjectFromWebIdentityToken>\n"
                + "    <Audience>local</Audience>\n"
                + "    <AssumedRoleUser>\n"
                + "      <Arn>" + xml(roleArn.replace(":role/", ":assumed-role/") + "/" + session) + "</Arn>\n"
                + "      <AssumedRoleId>AROA" + hex(randomBytes(8)).toUpperCase() + ":" + xml(session) + "</AssumedRoleId>\n"
                + "    </AssumedRoleUser>\n"
                + "    <Credentials>\n"
                + "      <SessionToken>" + credentials.sessionToken + "</SessionToken>\n"
                + "      <SecretAccessKey>" + credentials.secretKey + "</SecretAccessKey>\n"
                + "      <Expiration>" + iso(new Date(System.currentTimeMillis() + 3_600_000)) + "</Expiration>\n"
                + "      <AccessKeyId>" + accessKey + "</AccessKeyId>\n"
                + "    </Credentials>\n"
                + "    <Provider>http://127.0.0.1:" + StandInServer.PORT + "/oauth2/default</Provider>\n"
                + "  </AssumeRoleWithWebIdentityResult>\n"
                + "  <ResponseMetadata><RequestId>" + hex(randomBytes(16)) + "</RequestId></ResponseMetadata>\n"
                + "</AssumeRoleWithWebIdentityResponse>\n";
        return new Answer(200, "text/xml", xml);
    }

    /**
     * Checks a private call's SigV4 signature: an access key issued here, its session token, and the
     * signature over the request as received.
     */
    Refusal checkSignature(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, String> headers = StandInServer.headers(exchange);
        String authorization = headers.get("authorization");
        if (authorization == null) {
            return new Refusal(null, "Missing Authentication Token");
        }
        Matcher auth = AUTHORIZATION.matcher(authorization);
        if (!auth.find()) {
            return new Refusal(null, "Authorization header is not a SigV4 signature");
        }
        Credentials credentials = mCredentials.get(auth.group(1));
        if (credentials == null) {
            return new Refusal(null, "The security token included in the request is invalid.");
        }
        if (!credentials.sessionToken.equals(headers.get("x-amz-security-token"))) {
            return new Refusal(null, "The security token included in the request is invalid.");
        }
        StringBuilder canonical = new StringBuilder();
        canonical.append(exchange.getRequestMethod()).append('\n');
        canonical.append(encodePath(exchange.getRequestURI().getRawPath())).append('\n');
        canonical.append(canonicalQuery(exchange.getRequestURI().getRawQuery())).append('\n');
        for (String name : auth.group(5).split(";")) {
            String value = headers.get(name);
            canonical.append(name).append(':').append(value == null ? "" : value.trim().replaceAll("\\s+", " "))
                    .append('\n');
        }
        canonical.append('\n').append(auth.group(5)).append('\n').append(hex(sha256(body)));
        String scope = auth.group(2) + "/" + auth.group(3) + "/" + auth.group(4) + "/aws4_request";
        String toSign = "AWS4-HMAC-SHA256\n" + headers.get("x-amz-date") + "\n" + scope + "\n"
                + hex(sha256(canonical.toString().getBytes(StandardCharsets.UTF_8)));
        byte[] key = hmac(("AWS4" + credentials.secretKey).getBytes(StandardCharsets.UTF_8), auth.group(2));
        key = hmac(key, auth.group(3));
        key = hmac(key, auth.group(4));
        key = hmac(key, "aws4_request");
        if (!hex(hmac(key, toSign)).equals(auth.group(6))) {
            return new Refusal(null, "The request signature we calculated does not match the signature you provided.");
        }
        return new Refusal(credentials.userId, null);
    }

    private String idToken(String userId, String nonce) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        ObjectNode claims = StandInServer.JSON.createObjectNode();
        long now = System.currentTimeMillis() / 1000;
        claims.put("sub", userId);
        claims.put("iss", "http://127.0.0.1:" + StandInServer.PORT + "/oauth2/default");
        claims.put("aud", "local");
        claims.put("iat", now);
        claims.put("exp", now + 3600);
        claims.put("jti", "ID." + token());
        if (nonce != null) {
            claims.put("nonce", nonce);
        }
        claims.put("preferred_username", userId);
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + base64.encodeToString(hmac(mTokenKey, unsigned));
    }

    private static Answer error(int status, String code, String summary) {
        ObjectNode answer = StandInServer.JSON.createObjectNode();
        answer.put("errorCode", code);
        answer.put("errorSummary", summary);
        answer.put("errorLink", code);
        answer.put("errorId", "oae" + hex(randomBytes(8)));
        answer.putArray("errorCauses");
        return json(status, answer);
    }

    private static Answer stsError(int status, String code, String message) {
        return new Answer(status, "text/xml", "<ErrorResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\">\n"
                + "  <Error><Type>Sender</Type><Code>" + code + "</Code><Message>" + xml(message) + "</Message></Error>\n"
                + "  <RequestId>" + hex(randomBytes(16)) + "</RequestId>\n</ErrorResponse>\n");
    }

    private static Answer json(int status, JsonNode body) {
        return new Answer(status, "application/json", body.toString());
    }

    /** JavaScript string escaping as the identity provider does it: letters, digits and ",._" stay. */
    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isLetterOrDigit(c) && c < 128 || ",._".indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append(String.format("\\x%02X", (int) c & 0xFF));
            }
        }
        return out.toString();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new ConcurrentHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return values;
    }

    private static String canonicalQuery(String raw) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : query(raw).entrySet()) {
            pairs.add(awsEncode(entry.getKey()) + "=" + awsEncode(entry.getValue()));
        }
        pairs.sort(null);
        return String.join("&", pairs);
    }

    /** The canonical path: each segment of the decoded path URL-encoded, as AWS4Signer does it. */
    private static String encodePath(String rawPath) {
        String decoded = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        String[] segments = decoded.split("/", -1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            out.append(i > 0 ? "/" : "").append(awsEncode(segments[i]));
        }
        return out.length() == 0 ? "/" : out.toString();
    }

    private static String awsEncode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A")
                .replace("%7E", "~");
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String token() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(24)).replace("-", "a").replace("_", "b");
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] hmac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xFF));
        }
        return out.toString();
    }
}
