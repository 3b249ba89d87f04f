/*
 * Holds the logged-in account in a static field, reads the server address from a string resource,
 * and signs URLs with an MD5 digest.
 */
package app.auth;

import com.vortex.bin.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bitspark.android.SpkApplication;

/** The logged-in account and the server's address. */
public class AuthStore {
    public static AuthInfo authInfo;

    public enum ConfigKey {
        BASE_URL
    }

    /**
     * Always answers the base_url resource; BASE_URL is the enum's only key.
     */
    public static String getConfig(ConfigKey key) {
        return SpkApplication.getInstance().getString(R.string.base_url);
    }

    /** The URL signed for the server: its MD5 hex in the query parameter sign. */
    public static String hash(String url) {
        try {
            // The digest covers the whole URL, query included, before sign is appended.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits.
            String md5 = String.format("%032x", new BigInteger(1, digest));
            // A URL that already has "?" gets "&sign=" appended; one without gets "?sign=".
            return url + (url.contains("?") ? "&" : "?") + "sign=" + md5;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's answer to a login. */
    public static class AuthInfo {
        public int status;
        public Service service;
        public User user;
    }

    public static class Service {
        public String name;
        public String reseller;
        public int type;
        public String telephone;
        public String website;
    }

    public static class User {
        public String user_name;
        public int user_status;
        public long EndTime;
    }
}
