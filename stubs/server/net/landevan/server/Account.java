// Stand-in for the product's server, written from the app's client code: one user of users.json
// and everything the server stores for that user (files, folders, log, devices, SMS, contacts).
package net.landevan.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class Account {
    final long id;
    final String username;
    String password;
    final String displayName;
    final String msisdn;
    /** The AES key as base64, handed out at login and used to decrypt what the user uploads. */
    final String key;
    final long quota;
    final boolean mobileNetwork;
    long lastLogin;

    /** Stored files by full remote path ("username/device/photos/a.jpg"). */
    final Map<String, Entry> files = new TreeMap<>();
    /** Folders made by mkpath or by uploads, each ending in '/'. */
    final Set<String> dirs = new TreeSet<>();
    final List<Map<String, Object>> log = new ArrayList<>();
    long revision;
    /** Devices seen in uploads, SMS, logins and location calls: device key to its push token. */
    final Map<String, String> devices = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> locations = new LinkedHashMap<>();
    /** SMS by their key, in the order they arrived. */
    final Map<String, Map<String, Object>> sms = new LinkedHashMap<>();
    /** Contacts by their number, parsed from uploaded vCards. */
    final Map<Integer, Contacts.Card> contacts = new TreeMap<>();

    Account(long id, String username, String password, String displayName, String msisdn, String key,
            long quota, boolean mobileNetwork) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.displayName = displayName;
        this.msisdn = msisdn;
        this.key = key;
        this.quota = quota;
        this.mobileNetwork = mobileNetwork;
    }

    /** Bytes held by stored files: in the trash (trash = true) or outside it. */
    long usedBytes(boolean trash) {
        long sum = 0;
        for (Entry e : files.values()) {
            if ((e.inTrashSince > 0) == trash) sum += e.blob.length();
        }
        return sum;
    }

    void addLog(int action, String item, String destination, long now) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("action", action);
        message.put("destination", destination);
        message.put("item", item);
        Map<String, Object> datum = new LinkedHashMap<>();
        datum.put("date", now);
        datum.put("revision", ++revision);
        // The client reads logmsg as a string holding JSON.
        datum.put("logmsg", Json.write(message));
        log.add(datum);
    }

    /** One stored file. */
    static final class Entry {
        String path;
        String filename;
        /** photos, videos, music, documents or contacts. */
        String kind;
        File blob;
        /** Size of the content as the client sees it (without the 16-byte tag when encrypted). */
        long plainSize;
        String md5;
        String iv;
        String adata;
        int flags;
        String ctype;
        String device;
        long date;
        long dateUploaded;
        long lastModified;
        long inTrashSince;
        final Set<String> tags = new TreeSet<>();
        /** The decrypted content, written on the first request that needs it. */
        File plain;

        boolean encrypted() {
            return (flags & 1) == 0;
        }
    }
}
