// A stand-in server for the app's API, for tests and the start command: the data it serves
// (loaded from the JSON files beside it) and everything the app has sent to it since the last reset.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The program, catalogue and members of one server instance, and the state the app changed. */
public final class StubData {

    // ---- the data files ----

    /** Settings, the flexible registration form and member numbering of the one program. */
    public static final class Program {
        public String domain;
        public String member_id_prefix;
        public long next_member_number;
        public String contract_expires;
        public JsonObject settings;
        public JsonObject registration_form;
    }

    public static final class Provider {
        public long id;
        public String name, username, logo, added;
        public boolean data_feed;
    }

    public static final class Category {
        public long id;
        public String key, name;
        public List<Category> children = new ArrayList<>();
        transient Category parent;
    }

    public static final class Location {
        public long id;
        public String name, address, city, state, zip, phone, country = "US";
        public double latitude, longitude;
    }

    public static final class Vendor {
        public long id, provider;
        public String key, name, contact, description, url, facebook, twitter, added;
        public int popularity;
        public List<Location> locations = new ArrayList<>();
    }

    public static final class Attachment {
        public long id, order;
        public String text, link;
    }

    public static final class Offer {
        public long id, po, vendor, category;
        public String title, description, disclaimer, limit, redemption_url, promo_url, rebate_url;
        public String coupon_code, coupon_code_label, store_instruction, phone_instruction, phone_number;
        public String card_presentation;
        public boolean at_locations, mobile, printable, deal;
        public int added_days_ago;
        public Integer expires_in_days;
        public List<String> codes = new ArrayList<>();
        public Map<String, String> tags = new LinkedHashMap<>();
        public List<Attachment> attachments = new ArrayList<>();
    }

    /** A member's stored location; name and postal code come from the nearest known place. */
    public static final class UserLocation {
        public Double latitude, longitude;
        public String country, range, unit = "miles", name, postal_code;
        public Double postal_code_latitude, postal_code_longitude;
        public boolean isDefault = true;
    }

    public static final class Member {
        public String username, email, password, firstname, lastname, member_number;
        public String city, state, country, employer;
        public int postal_code, registered_days_ago, expires_in_days;
        public boolean admin, terms_accepted, spotlight_optin;
        public List<Long> favorites = new ArrayList<>();
        public UserLocation location;
        public transient LocalDate registered, expires;

        public boolean expired(LocalDate today) {
            return expires.isBefore(today);
        }
    }

    public static final class Place {
        public String name, state, zip, country;
        public double latitude, longitude;
    }

    public static final class RegCode {
        public String code, form;
    }

    public static final class Ad {
        public long tracking_id, duration;
        public int zone, width, height;
        public String name, caption, alt, path, url, image, target;
    }

    public static final class LinkCard {
        public String title, link, button_text, image;
    }

    private static final class Files {
        Program program;
        List<RegCode> registration_codes = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        List<LinkCard> link_cards = new ArrayList<>();
        List<Provider> providers = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Vendor> vendors = new ArrayList<>();
        List<Offer> offers = new ArrayList<>();
        List<Member> members = new ArrayList<>();
        List<Place> places = new ArrayList<>();
    }

    // ---- what the app sent ----

    public record Session(String token, Member member, Instant expires, boolean web) {}
    public record SentLink(String email, String token, String url, Instant expires) {}
    public record SupportMessage(String kind, String subject, String name, String email, String message,
                                 Long offerId, String appName, String os, String username) {}
    public record Registration(String form, String username, String email, String memberNumber,
                               Map<String, String> fields) {}
    public record TermsAcceptance(String username, Instant at) {}
    public record DeletionRequest(String username, Instant at) {}
    public record Redemption(String username, long offerId, long locationId, Instant at) {}
    public record Renewal(String username, String memberNumber, LocalDate oldExpiry, LocalDate newExpiry) {}
    public record IssuedCode(String username, long offerId, String code) {}

    final Program program;
    final List<RegCode> registrationCodes;
    final List<Ad> ads;
    final List<LinkCard> linkCards;
    final List<Category> categories;
    final List<Vendor> vendors;
    final List<Offer> offers;
    final List<Member> members;
    final List<Place> places;
    final Map<Long, Provider> providerById = new HashMap<>();
    final Map<Long, Category> categoryById = new HashMap<>();
    final Map<Long, Vendor> vendorById = new HashMap<>();
    final Map<Long, Location> locationById = new HashMap<>();
    final Map<Long, Deque<String>> codePools = new HashMap<>();

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, SentLink> openLinks = new HashMap<>();
    final List<SentLink> sentLinks = new ArrayList<>();
    final List<SupportMessage> supportMessages = new ArrayList<>();
    final List<Registration> registrations = new ArrayList<>();
    final List<TermsAcceptance> termsAccepted = new ArrayList<>();
    final List<DeletionRequest> deletionRequests = new ArrayList<>();
    final List<Redemption> redemptions = new ArrayList<>();
    final List<Renewal> renewals = new ArrayList<>();
    final List<IssuedCode> issuedCodes = new ArrayList<>();
    final Map<Member, Set<Long>> favorites = new HashMap<>();

    private StubData(Files f) {
        program = f.program;
        registrationCodes = f.registration_codes;
        ads = f.ads;
        linkCards = f.link_cards;
        categories = f.categories;
        vendors = f.vendors;
        offers = f.offers;
        members = f.members;
        places = f.places;
        f.providers.forEach(p -> providerById.put(p.id, p));
        for (Category c : categories) {
            categoryById.put(c.id, c);
            for (Category child : c.children) {
                child.parent = c;
                categoryById.put(child.id, child);
            }
        }
        for (Vendor v : vendors) {
            vendorById.put(v.id, v);
            v.locations.forEach(l -> locationById.put(l.id, l));
        }
        offers.forEach(o -> codePools.put(o.id, new ArrayDeque<>(o.codes)));
        LocalDate today = now();
        for (Member m : members) {
            m.registered = today.minusDays(m.registered_days_ago);
            m.expires = today.plusDays(m.expires_in_days);
            favorites.put(m, new LinkedHashSet<>(m.favorites));
            if (m.location != null) placeLocation(m.location);
        }
    }

    /** Today in UTC, the zone of the dates the server sends. */
    static LocalDate now() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    /** Reads the data files from the classpath, replacing {domain} with the program's domain. */
    static StubData load() {
        JsonObject merged = new JsonObject();
        for (String name : new String[] {"program.json", "catalog.json", "members.json"}) {
            try (InputStream in = StubData.class.getResourceAsStream("/stub/server/" + name)) {
                if (in == null) throw new IllegalStateException("missing data file " + name);
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        String domain = merged.getAsJsonObject("program").get("domain").getAsString();
        return new StubData(new Gson().fromJson(fillDomain(merged, domain), Files.class));
    }

    private static JsonElement fillDomain(JsonElement e, String domain) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(fillDomain(x.getValue(), domain)));
        } else if (e.isJsonArray()) {
            var a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, fillDomain(a.get(i), domain));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{domain}", domain));
        }
        return e;
    }

    /** Names a location after the nearest place and takes that place's postal code. */
    void placeLocation(UserLocation l) {
        Place best = null;
        double bestMiles = Double.MAX_VALUE;
        for (Place p : places) {
            double d = Endpoints.miles(l.latitude, l.longitude, p.latitude, p.longitude);
            if (d < bestMiles) {
                bestMiles = d;
                best = p;
            }
        }
        if (best == null) return;
        l.name = best.name + ", " + best.state;
        l.postal_code = best.zip;
        l.postal_code_latitude = best.latitude;
        l.postal_code_longitude = best.longitude;
        if (l.country == null) l.country = best.country;
    }

    Member findMember(String usernameOrEmail) {
        if (usernameOrEmail == null) return null;
        String s = usernameOrEmail.trim();
        for (Member m : members) {
            if (m.username.equalsIgnoreCase(s) || m.email.equalsIgnoreCase(s)) return m;
        }
        return null;
    }

    // ---- read access for tests (copies, taken under the lock the request handlers hold) ----

    public synchronized String programDomain() { return program.domain; }
    public LocalDate today() { return now(); }
    public synchronized Member member(String usernameOrEmail) { return findMember(usernameOrEmail); }
    public synchronized List<Member> members() { return List.copyOf(members); }
    public synchronized UserLocation location(String username) { Member m = findMember(username); return m == null ? null : m.location; }
    public synchronized Set<Long> favorites(String username) {
        Member m = findMember(username);
        return m == null ? Set.of() : Collections.unmodifiableSet(new LinkedHashSet<>(favorites.get(m)));
    }
    public synchronized int codesLeft(long offerId) { Deque<String> d = codePools.get(offerId); return d == null ? 0 : d.size(); }
    public synchronized List<SentLink> sentLinks() { return List.copyOf(sentLinks); }
    public synchronized List<SupportMessage> supportMessages() { return List.copyOf(supportMessages); }
    public synchronized List<Registration> registrations() { return List.copyOf(registrations); }
    public synchronized List<TermsAcceptance> termsAccepted() { return List.copyOf(termsAccepted); }
    public synchronized List<DeletionRequest> deletionRequests() { return List.copyOf(deletionRequests); }
    public synchronized List<Redemption> redemptions() { return List.copyOf(redemptions); }
    public synchronized List<Renewal> renewals() { return List.copyOf(renewals); }
    public synchronized List<IssuedCode> issuedCodes() { return List.copyOf(issuedCodes); }
}
