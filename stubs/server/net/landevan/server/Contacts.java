// Stand-in for the product's server, written from the app's client code: contacts read from the
// vCards the app uploads (contact=1), numbered, and served in the app's contact JSON.
package net.landevan.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

final class Contacts {
    /** Keys whose value is a list split on ';'. */
    private static final Set<String> LISTS = Set.of("N", "X-PROFILES", "X-MERGED-FROM");

    /** One stored contact: its JSON, cloud id, devices that uploaded it and last change (epoch ms). */
    static final class Card {
        Map<String, Object> json;
        String cloudId;
        final Set<String> devices = new TreeSet<>();
        long updated;

        boolean deleted() {
            return Objects.equals(json.get("X-DELETED"), 1);
        }
    }

    /** Adds or updates the contacts of a vCard file; a contact is known by its cloud id. */
    void importVCard(Account user, String text, String device) {
        long now = System.currentTimeMillis();
        Map<String, Object> json = null;
        String cloudId = null;
        for (String line : unfold(text)) {
            int colon = colonOf(line);
            if (colon < 0) continue;
            String[] head = line.substring(0, colon).split(";");
            String name = head[0].toUpperCase();
            int dot = name.indexOf('.');
            if (dot >= 0) name = name.substring(dot + 1);
            String value = line.substring(colon + 1);
            if (name.equals("BEGIN")) {
                json = new LinkedHashMap<>();
                cloudId = null;
            } else if (name.equals("END") && json != null) {
                store(user, json, cloudId, device, now);
                json = null;
            } else if (json != null) {
                String id = add(json, name, head, value);
                if (cloudId == null) cloudId = id;
            }
        }
    }

    private static void store(Account user, Map<String, Object> json, String cloudId, String device, long now) {
        String id = cloudId != null ? cloudId : String.valueOf(json.hashCode());
        Card card = null;
        for (Card c : user.contacts.values()) if (c.cloudId.equals(id)) card = c;
        if (card == null) {
            card = new Card();
            card.cloudId = id;
            user.contacts.put(user.contacts.size() + 1, card);
        }
        if (!device.isBlank()) card.devices.add(device);
        Map<String, Integer> devices = new LinkedHashMap<>();
        for (String d : card.devices) devices.put(d, 1);
        json.put("X-DEVICE", devices);
        if (card.json == null || !without(card.json, "X-UPLOADED").equals(without(json, "X-UPLOADED"))) {
            card.updated = now;
        }
        card.json = json;
    }

    private static Map<String, Object> without(Map<String, Object> json, String key) {
        Map<String, Object> copy = new LinkedHashMap<>(json);
        copy.remove(key);
        return copy;
    }

    /** Puts one vCard property into the contact JSON; gives the cloud id when it reads one. */
    @SuppressWarnings("unchecked")
    private static String add(Map<String, Object> json, String name, String[] head, String value) {
        List<String> parts = split(value);
        String type = "", cloudId = null;
        int pref = 0;
        for (int i = 1; i < head.length; i++) {
            String p = head[i].toUpperCase();
            String v = p.startsWith("TYPE=") ? p.substring(5) : p;
            if (v.contains("PREF")) pref = 1;
            else if (!p.startsWith("ENCODING=") && !p.startsWith("CHARSET=") && type.isEmpty()) type = v;
        }
        switch (name) {
            case "X-RELATED" -> {
                // Each entry is "cloudId:accountType:accountName"; the first is the app's own account.
                Map<String, String> related = (Map<String, String>) json.computeIfAbsent(name, k -> new LinkedHashMap<>());
                for (String entry : parts) {
                    int c = entry.indexOf(':');
                    if (c < 0) continue;
                    related.put(entry.substring(c + 1), entry.substring(0, c));
                    if (cloudId == null) cloudId = entry.substring(0, c);
                }
            }
            case "X-DELETED" -> json.put(name, "1".equals(value.trim()) ? 1 : 0);
            case "X-GROUPS" -> json.put(name, String.join(";", parts));
            case "TEL" -> list(json, name).add(Map.of("num", unescape(value), "pref", pref, "type", type));
            case "EMAIL" -> list(json, name).add(Map.of("email", unescape(value), "pref", pref, "type", type));
            case "URL" -> list(json, name).add(Map.of("url", unescape(value), "type", type));
            case "ADR" -> list(json, name).add(Map.of("address", parts, "type", type));
            case "PHOTO" -> json.put(name, Map.of("data", value, "type", type));
            default -> json.put(name, LISTS.contains(name) ? parts : unescape(value));
        }
        return cloudId;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> json, String name) {
        return (List<Object>) json.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static List<String> unfold(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            if ((line.startsWith(" ") || line.startsWith("\t")) && !lines.isEmpty()) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
            } else if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The colon that ends the name and parameters (parameters may hold quoted colons). */
    private static int colonOf(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (ch == '"') quoted = !quoted;
            else if (ch == ':' && !quoted) return i;
        }
        return -1;
    }

    /** Splits on ';' that is not escaped, and unescapes each part. */
    private static List<String> split(String value) {
        List<String> parts = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\\' && i + 1 < value.length()) {
                sb.append(ch).append(value.charAt(++i));
            } else if (ch == ';') {
                parts.add(unescape(sb.toString()));
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }
        parts.add(unescape(sb.toString()));
        return parts;
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' && i + 1 < s.length()) {
                char next = s.charAt(++i);
                sb.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    // ---- endpoints ----

    /** generate_sourceids: a bare JSON array of new 40-character cloud ids. */
    void generateIds(Call c) throws IOException {
        long count = Math.max(0, Math.min(c.number("count", 0), 100_000));
        List<String> ids = new ArrayList<>();
        for (long i = 0; i < count; i++) ids.add(CloudServer.token(20));
        c.json(ids);
    }

    private static boolean onDevice(Card card, String device) {
        return device == null || device.isEmpty() || card.devices.contains(device);
    }

    void active(Call c) throws IOException {
        String device = c.param("device", "");
        List<Integer> ids = new ArrayList<>();
        synchronized (c.user) {
            c.user.contacts.forEach((id, card) -> {
                if (!card.deleted() && onDevice(card, device)) ids.add(id);
            });
        }
        c.json(Json.reply(200, "ok", "device", device, "total_contacts", ids.size(), "active_contacts", ids));
    }

    /** return_updated_contacts: contacts changed after "after" (epoch ms, as the app keeps it), deleted ones too. */
    void updated(Call c) throws IOException {
        String device = c.param("device", "");
        long after = c.number("after", 0);
        List<Integer> ids = new ArrayList<>();
        synchronized (c.user) {
            c.user.contacts.forEach((id, card) -> {
                if (card.updated > after && onDevice(card, device)) ids.add(id);
            });
        }
        c.json(Json.reply(200, "ok", "device", device, "updated", ids));
    }

    /** return_contacts: contacts=[4,7,9]. */
    void byIds(Call c) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        String raw = c.param("contacts", "").replaceAll("[\\[\\]\\s]", "");
        synchronized (c.user) {
            for (String id : raw.split(",")) {
                if (id.isEmpty()) continue;
                try {
                    Card card = c.user.contacts.get(Integer.parseInt(id));
                    if (card != null) list.add(card.json);
                } catch (NumberFormatException e) {
                    c.error(-14, "invalid contact id: " + id);
                    return;
                }
            }
        }
        c.json(Json.reply(200, "ok", "contacts", list));
    }
}
