// Stand-in for the product's server, written from the app's client code: chunked uploads, listings,
// downloads, folders, moves, deletes, trash, tags, the change log and quota, per user.
package net.landevan.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.landevan.ccm.crypt.AES;
import net.landevan.ccm.crypt.CCM;

import static net.landevan.server.CloudServer.now;

final class FileStore {
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");
    private static final List<String> KINDS = List.of("photos", "videos", "music", "documents");

    private final File blobs;
    private final File partials;
    private final AtomicLong counter = new AtomicLong();
    private final Contacts contacts;
    /** Uploads not yet complete, by user, folder, file name and iv (a resumed upload keeps its iv). */
    private final Map<String, Partial> uploads = new ConcurrentHashMap<>();
    /** Tokens of the stream addresses that get_decrypted hands out: no session goes with them. */
    private final Map<String, Object[]> streams = new ConcurrentHashMap<>();

    private static final class Partial {
        File file;
        long total;
        /** Received byte ranges, start to inclusive end, merged. */
        final TreeMap<Long, Long> ranges = new TreeMap<>();
    }

    FileStore(File dataDir, Contacts contacts) {
        this.blobs = new File(dataDir, "blobs");
        this.partials = new File(dataDir, "partial");
        blobs.mkdirs();
        partials.mkdirs();
        this.contacts = contacts;
    }

    // ---- upload ----

    /**
     * POST /uploadsmobile: one chunk of a file encrypted on the device, placed by its Content-Range.
     * Answers 201 with the ranges held ("0-1048575/2000016") until the file is whole, then 200 with
     * the JSON envelope.
     */
    void upload(Call c) throws IOException {
        Account user = c.user;
        String dir = c.param("dir", "");
        String filename = c.param("filename", "");
        String iv = c.param("iv", "");
        if (!dir.endsWith("/")) dir += "/";
        if (filename.isEmpty() || filename.contains("/") || !dir.startsWith(user.username + "/")) {
            c.error(-5, "invalid destination");
            return;
        }
        Matcher m = CONTENT_RANGE.matcher(c.header("Content-Range") == null ? "" : c.header("Content-Range"));
        byte[] body = c.body();
        if (!m.matches()) {
            c.error(-14, "Content-Range missing");
            return;
        }
        long start = Long.parseLong(m.group(1)), end = Long.parseLong(m.group(2)), total = Long.parseLong(m.group(3));
        if (end < start || end >= total || end - start + 1 != body.length) {
            c.error(-14, "Content-Range does not match the body");
            return;
        }
        String key = user.username + "\n" + dir + "\n" + filename + "\n" + iv;
        Partial partial;
        synchronized (user) {
            Account.Entry old = user.files.get(dir + filename);
            long replaced = old == null ? 0 : old.blob.length();
            if (user.quota > 0 && user.usedBytes(false) + user.usedBytes(true) - replaced + total > user.quota) {
                c.error(-413, "over quota");
                return;
            }
            partial = uploads.get(key);
            if (partial == null || partial.total != total) {
                if (partial != null) partial.file.delete();
                partial = new Partial();
                partial.file = new File(partials, counter.incrementAndGet() + ".part");
                partial.total = total;
                uploads.put(key, partial);
            }
            try (RandomAccessFile out = new RandomAccessFile(partial.file, "rw")) {
                out.seek(start);
                out.write(body);
            }
            addRange(partial.ranges, start, end);
            if (!(partial.ranges.size() == 1 && partial.ranges.firstKey() == 0 && partial.ranges.firstEntry().getValue() == total - 1)) {
                StringBuilder held = new StringBuilder();
                for (Map.Entry<Long, Long> r : partial.ranges.entrySet()) {
                    if (held.length() > 0) held.append(',');
                    held.append(r.getKey()).append('-').append(r.getValue()).append('/').append(total);
                }
                c.send(201, "text/plain", held.toString().getBytes());
                return;
            }
            uploads.remove(key);
            Account.Entry e = new Account.Entry();
            e.path = dir + filename;
            e.filename = filename;
            e.iv = iv;
            e.adata = c.param("adata", "");
            e.flags = (int) c.number("flags", 0);
            String ctype = c.param("c_type", "");
            e.ctype = ctype.isEmpty() ? null : ctype;
            e.device = c.param("device", "");
            e.kind = "1".equals(c.param("contact")) ? "contacts" : kindOf(e.ctype, dir);
            e.blob = new File(blobs, counter.incrementAndGet() + ".bin");
            Files.move(partial.file.toPath(), e.blob.toPath(), StandardCopyOption.REPLACE_EXISTING);
            e.plainSize = e.encrypted() ? total - 16 : total;
            e.md5 = md5(e, user);
            e.dateUploaded = now();
            e.lastModified = e.dateUploaded;
            long libraryDate = 0;
            try {
                libraryDate = Long.parseLong(c.header("X-LIBRARY-DATE").trim());
            } catch (RuntimeException ignored) {
                // no library date: the upload date stands in
            }
            e.date = libraryDate > 0 ? libraryDate : e.dateUploaded;
            if (old != null) {
                e.tags.addAll(old.tags);
                discard(old);
            }
            user.files.put(e.path, e);
            addDirs(user, dir);
            if (!e.device.isBlank()) user.devices.putIfAbsent(e.device, "");
            if (e.kind.equals("contacts")) {
                contacts.importVCard(user, new String(Files.readAllBytes(plain(e, user).toPath()), "UTF-8"), e.device);
            }
        }
        c.ok();
    }

    private static void addRange(TreeMap<Long, Long> ranges, long start, long end) {
        Map.Entry<Long, Long> before = ranges.floorEntry(start);
        if (before != null && before.getValue() >= start - 1) {
            start = before.getKey();
            end = Math.max(end, before.getValue());
            ranges.remove(before.getKey());
        }
        Map.Entry<Long, Long> next;
        while ((next = ranges.ceilingEntry(start)) != null && next.getKey() <= end + 1) {
            end = Math.max(end, next.getValue());
            ranges.remove(next.getKey());
        }
        ranges.put(start, end);
    }

    private static String kindOf(String ctype, String dir) {
        if (ctype != null) {
            if (ctype.startsWith("image/")) return "photos";
            if (ctype.startsWith("video/")) return "videos";
            if (ctype.startsWith("audio/")) return "music";
        }
        String[] parts = dir.split("/");
        String last = parts[parts.length - 1];
        return KINDS.contains(last) ? last : "documents";
    }

    private static void addDirs(Account user, String dir) {
        int slash = dir.indexOf('/');
        while (slash >= 0) {
            user.dirs.add(dir.substring(0, slash + 1));
            slash = dir.indexOf('/', slash + 1);
        }
    }

    // ---- the stored content ----

    /** The md5 of the content as the client checks it after download: of the decrypted bytes. */
    private static String md5(Account.Entry e, Account user) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
        try (InputStream in = new FileInputStream(e.blob)) {
            if (e.encrypted()) {
                decrypt(in, e, user, digest::update);
            } else {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) > 0) digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private interface Sink {
        void write(byte[] data, int offset, int length) throws IOException;
    }

    /**
     * Decrypts in the project's CCM format with the project's own engine (AES counter blocks from
     * the 10-byte iv); the last 16 bytes are the tag and are not part of the content.
     */
    private static void decrypt(InputStream in, Account.Entry e, Account user, Sink sink) throws IOException {
        long total = e.blob.length();
        CCM ccm;
        // AES keeps its key in a static field between setKey and initCipher.
        synchronized (AES.class) {
            ccm = new CCM(Base64.getDecoder().decode(user.key), Base64.getDecoder().decode(e.iv),
                    e.adata.getBytes(), 16, total);
        }
        byte[] buffer = new byte[65536];
        long left = total - 16;
        while (left > 0) {
            int want = (int) Math.min(buffer.length, left);
            int read = in.readNBytes(buffer, 0, want);
            if (read <= 0) break;
            byte[] out = ccm.process(buffer, read).getDecrypted();
            sink.write(out, 0, read);
            left -= read;
        }
    }

    /** The decrypted content in a file, made on first use. */
    private File plain(Account.Entry e, Account user) throws IOException {
        if (!e.encrypted()) return e.blob;
        if (e.plain == null || !e.plain.exists()) {
            File out = new File(blobs, counter.incrementAndGet() + ".plain");
            try (InputStream in = new FileInputStream(e.blob); OutputStream os = new FileOutputStream(out)) {
                decrypt(in, e, user, os::write);
            }
            e.plain = out;
        }
        return e.plain;
    }

    private static void discard(Account.Entry e) {
        e.blob.delete();
        if (e.plain != null) e.plain.delete();
    }

    // ---- listings ----

    private static Map<String, Object> item(Account.Entry e) {
        Map<String, Object> m = Json.obj("file", e.path, "filename", e.filename, "file_size", e.plainSize,
                "md5", e.md5, "device", e.device, "iv", e.iv, "adata", e.adata, "flags", e.flags,
                "ctype", e.ctype, "date", e.date, "date_uploaded", e.dateUploaded,
                "last_modified", e.lastModified, "in_trash_since", e.inTrashSince);
        if (e.kind.equals("videos")) {
            // Videos are streamed as they are stored: the "transcoded" file is the file itself.
            m.put("transcoded", e.path);
            m.put("transcoded_iv", e.iv);
            m.put("transcoded_file_size", String.valueOf(e.plainSize));
        }
        if (e.kind.equals("music")) m.put("title", e.filename);
        m.values().removeIf(v -> v == null);
        return m;
    }

    private Map<String, Object> quota(Account user) {
        long bytes = user.usedBytes(false);
        return Json.reply(200, "ok",
                "disk_quota", String.valueOf(user.quota),
                "disk_usage", Json.obj("code", 200, "bytes", bytes, "kilobytes", bytes / 1024,
                        "megabytes", bytes / 1048576.0, "trash_bytes", user.usedBytes(true), "path", user.username),
                "items_in_queue", uploads.keySet().stream().filter(k -> k.startsWith(user.username + "\n")).count(),
                "inflight_objects", List.of(),
                "permanent_failures", Map.of());
    }

    /** Lists by kind: trashed or not, optional type, device and since (on date uploaded or trashed), paged. */
    private Map<String, Object> listing(Call c, boolean trash) {
        Account user = c.user;
        Map<String, Object> reply = quota(user);
        String type = c.param("type"), device = c.param("device");
        long since = c.number("since", 0);
        int offset = (int) c.number("offset", 0), limit = (int) c.number("limit", Integer.MAX_VALUE);
        for (String kind : KINDS) {
            List<Account.Entry> list = new ArrayList<>();
            if (type == null || type.equals(kind)) {
                for (Account.Entry e : user.files.values()) {
                    long when = trash ? e.inTrashSince : e.dateUploaded;
                    if (e.kind.equals(kind) && (e.inTrashSince > 0) == trash && when >= since
                            && (device == null || device.equals(e.device))) list.add(e);
                }
            }
            list.sort(Comparator.comparingLong((Account.Entry e) -> trash ? e.inTrashSince : e.dateUploaded)
                    .thenComparing(e -> e.path));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = Math.max(0, offset); i < list.size() && items.size() < limit; i++) items.add(item(list.get(i)));
            reply.put(kind, items);
        }
        return reply;
    }

    void browse(Call c) throws IOException {
        Map<String, Object> reply;
        synchronized (c.user) {
            reply = "1".equals(c.param("no_browse")) ? quota(c.user) : listing(c, false);
        }
        c.json(reply);
    }

    void showTrash(Call c) throws IOException {
        Map<String, Object> reply;
        synchronized (c.user) {
            reply = listing(c, true);
        }
        c.json(reply);
    }

    // ---- downloads ----

    /** get_file / get_trash: the stored bytes, whole or by Range; flags=1 gives them decrypted. */
    void getFile(Call c, boolean trash) throws IOException {
        File file;
        long length;
        synchronized (c.user) {
            Account.Entry e = c.user.files.get(c.param("file", ""));
            if (e == null || (e.inTrashSince > 0) != trash) {
                c.error(-404, "not found");
                return;
            }
            file = (c.number("flags", 0) & 1) == 1 ? plain(e, c.user) : e.blob;
            length = file.length();
        }
        c.sendFile(file, length, "application/octet-stream");
    }

    /** get_decrypted: addresses a media player can open without a session. */
    void mediaUrl(Call c) throws IOException {
        String path = c.param("file", "");
        synchronized (c.user) {
            if (!c.user.files.containsKey(path)) {
                c.error(-404, "not found");
                return;
            }
        }
        String token = CloudServer.token(16);
        streams.put(token, new Object[]{c.user, path});
        String host = c.header("Host") == null ? "127.0.0.1" : c.header("Host");
        String url = "http://" + host + "/stream/" + token;
        c.json(Json.reply(200, "ok", "in", 0, "next_url_video", url, "next_url_music", url, "next_url_https", url));
    }

    void stream(Call c, String token) throws IOException {
        Object[] target = streams.get(token);
        if (target == null) {
            c.send(404, "text/plain", new byte[0]);
            return;
        }
        Account user = (Account) target[0];
        File file;
        String type;
        synchronized (user) {
            Account.Entry e = user.files.get((String) target[1]);
            if (e == null) {
                c.send(404, "text/plain", new byte[0]);
                return;
            }
            file = plain(e, user);
            type = e.ctype == null ? "application/octet-stream" : e.ctype;
        }
        c.sendFile(file, file.length(), type);
    }

    // ---- folders, moves and deletes ----

    void mkpath(Call c) throws IOException {
        synchronized (c.user) {
            for (String dir : c.all("dir")) {
                if (!dir.startsWith(c.user.username + "/")) {
                    c.error(-5, "invalid destination");
                    return;
                }
                addDirs(c.user, dir.endsWith("/") ? dir : dir + "/");
            }
        }
        c.ok();
    }

    /** mv: a file or a folder; a destination ending in '/' is the folder to move into. */
    void move(Call c) throws IOException {
        Account user = c.user;
        String source = c.param("source", ""), destination = c.param("destination", "");
        String mine = user.username + "/";
        synchronized (user) {
            if (!source.startsWith(mine) || source.equals(mine)) {
                c.error(-4, "invalid source");
                return;
            }
            if (!destination.startsWith(mine)) {
                c.error(-5, "invalid destination");
                return;
            }
            String folder = source.endsWith("/") ? source : source + "/";
            boolean isFile = user.files.containsKey(source);
            boolean isFolder = user.dirs.contains(folder);
            if (!isFile && !isFolder) {
                c.error(-31, "not found");
                return;
            }
            String name = source.substring(source.lastIndexOf('/', source.length() - 2) + 1);
            String target = destination.endsWith("/") ? destination + name : destination;
            if (isFile) {
                if (user.files.containsKey(target) || user.dirs.contains(target + "/")) {
                    c.error(-34, "exists");
                    return;
                }
                Account.Entry e = user.files.remove(source);
                rename(e, target);
                user.files.put(target, e);
                addDirs(user, target.substring(0, target.lastIndexOf('/') + 1));
            } else {
                String to = target.endsWith("/") ? target : target + "/";
                if (user.dirs.contains(to) || user.files.containsKey(target) || to.startsWith(folder)) {
                    c.error(user.dirs.contains(to) ? -34 : -5, user.dirs.contains(to) ? "exists" : "invalid destination");
                    return;
                }
                List<Account.Entry> moved = new ArrayList<>();
                for (Iterator<Account.Entry> it = user.files.values().iterator(); it.hasNext(); ) {
                    Account.Entry e = it.next();
                    if (e.path.startsWith(folder)) {
                        it.remove();
                        moved.add(e);
                    }
                }
                for (Account.Entry e : moved) {
                    rename(e, to + e.path.substring(folder.length()));
                    user.files.put(e.path, e);
                }
                for (String d : new ArrayList<>(user.dirs)) {
                    if (d.startsWith(folder)) {
                        user.dirs.remove(d);
                        user.dirs.add(to + d.substring(folder.length()));
                    }
                }
                addDirs(user, to);
            }
            user.addLog(5, source, destination, now());
        }
        c.ok();
    }

    private static void rename(Account.Entry e, String path) {
        e.path = path;
        e.filename = path.substring(path.lastIndexOf('/') + 1);
        e.lastModified = now();
    }

    /** rm: deletes files (or folders with all they hold) for good, one result per path. */
    void remove(Call c) throws IOException {
        List<Map<String, Object>> results = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (c.user) {
            for (String path : c.all("file")) {
                String folder = path.endsWith("/") ? path : path + "/";
                boolean found = false;
                for (Iterator<Account.Entry> it = c.user.files.values().iterator(); it.hasNext(); ) {
                    Account.Entry e = it.next();
                    if (e.path.equals(path) || e.path.startsWith(folder)) {
                        discard(e);
                        it.remove();
                        found = true;
                    }
                }
                found |= c.user.dirs.removeIf(d -> d.startsWith(folder));
                results.add(found ? Json.obj("code", 200, "description", path) : Json.obj("code", -404, "description", path));
                if (found) removed.add(path);
            }
            if (!removed.isEmpty()) c.user.addLog(4, String.join(",", removed), "", now());
        }
        c.json(Json.reply(200, "ok", "result", results));
    }

    void log(Call c) throws IOException {
        long start = c.number("start", 0);
        List<Map<String, Object>> entries = new ArrayList<>();
        synchronized (c.user) {
            for (Map<String, Object> datum : c.user.log) {
                if ((long) datum.get("date") >= start) entries.add(datum);
            }
        }
        c.json(Json.reply(200, "ok", "logdata", entries, "start", String.valueOf(start), "end", String.valueOf(now())));
    }

    // ---- trash ----

    void moveToTrash(Call c) throws IOException {
        synchronized (c.user) {
            List<Account.Entry> found = new ArrayList<>();
            for (String path : c.all("file")) {
                Account.Entry e = c.user.files.get(path);
                if (e == null || e.inTrashSince > 0) {
                    c.error(-404, "not found: " + path);
                    return;
                }
                found.add(e);
            }
            long now = now();
            List<String> paths = new ArrayList<>();
            for (Account.Entry e : found) {
                e.inTrashSince = now;
                paths.add(e.path);
            }
            if (!paths.isEmpty()) c.user.addLog(4, String.join(",", paths), "", now);
        }
        c.ok();
    }

    /** empty_trash: deletes what has been in the trash for at least older_than seconds (0 = all). */
    void emptyTrash(Call c) throws IOException {
        long olderThan = c.number("older_than", 0), now = now();
        synchronized (c.user) {
            for (Iterator<Account.Entry> it = c.user.files.values().iterator(); it.hasNext(); ) {
                Account.Entry e = it.next();
                if (e.inTrashSince > 0 && now - e.inTrashSince >= olderThan) {
                    discard(e);
                    it.remove();
                }
            }
        }
        c.ok();
    }

    void restoreFromTrash(Call c) throws IOException {
        synchronized (c.user) {
            for (String path : c.all("file")) {
                Account.Entry e = c.user.files.get(path);
                if (e == null || e.inTrashSince == 0) {
                    c.error(-404, "not found: " + path);
                    return;
                }
            }
            for (String path : c.all("file")) c.user.files.get(path).inTrashSince = 0;
        }
        c.ok();
    }

    // ---- tags ----

    void tag(Call c, boolean add) throws IOException {
        List<String> tags = c.all("tags");
        synchronized (c.user) {
            for (String path : c.all("files")) {
                if (!c.user.files.containsKey(path)) {
                    c.error(-404, "not found: " + path);
                    return;
                }
            }
            for (String path : c.all("files")) {
                if (add) c.user.files.get(path).tags.addAll(tags);
                else c.user.files.get(path).tags.removeAll(tags);
            }
        }
        c.ok();
    }

    void allTags(Call c) throws IOException {
        TreeSet<String> tags = new TreeSet<>();
        synchronized (c.user) {
            for (Account.Entry e : c.user.files.values()) if (e.inTrashSince == 0) tags.addAll(e.tags);
        }
        c.json(Json.reply(200, "ok", "tags", new ArrayList<>(tags)));
    }

    void filesWithTag(Call c) throws IOException {
        String tag = c.param("tag", "");
        List<String> list = new ArrayList<>();
        synchronized (c.user) {
            for (Account.Entry e : c.user.files.values()) if (e.inTrashSince == 0 && e.tags.contains(tag)) list.add(e.path);
        }
        c.json(Json.reply(200, "ok", "list", list));
    }
}
