// A stand-in server for the app's API, for tests and the start command: one handler per
// PerksApiService endpoint, each computing its JSON answer from the request and StubData.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubData.Category;
import stub.server.StubData.Location;
import stub.server.StubData.Member;
import stub.server.StubData.Offer;
import stub.server.StubData.Provider;
import stub.server.StubData.Session;
import stub.server.StubData.UserLocation;
import stub.server.StubData.Vendor;

final class Endpoints {

    /** A non-2xx answer; body is the JSON the app receives as the error text. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonElement body;

        ApiError(int status, JsonElement body) {
            super(String.valueOf(body), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method, host, path, rawBody = "";
        Map<String, String> query = Map.of(), form = Map.of();
        JsonObject json;
        String token;
        Member member;
        Matcher match;

        String q(String k) { return blankToNull(query.get(k)); }
        String f(String k) { return blankToNull(form.get(k)); }
        String g(int i) { return match.group(i); }
    }

    private record Route(String method, Pattern path, boolean memberOnly, Function<Req, JsonElement> handler) {}

    /** A store location with its distance in miles from the point asked about (null: no point). */
    private record Dist(Location location, Double miles) {}

    static final String RENEW_MESSAGE = "Your membership has expired. Please renew..";
    private static final DateTimeFormatter MODIFIED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TOKEN_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final double DEFAULT_RANGE_MILES = 40;

    private final StubData d;
    private final List<Route> routes = new ArrayList<>();

    Endpoints(StubData d) {
        this.d = d;
        String v2 = "/discounts/api/v2";
        // Reachable without a member: login, registration, renewal, settings and support.
        add("POST", v2 + "/user/authenticate.json", false, this::authenticate);
        add("POST", "/discounts/api/v7/login-without-password/request.json", false, this::requestLink);
        add("GET", "/login-without-password", false, this::loginWithLink);
        add("GET", v2 + "/settings.json", false, r -> settings());
        add("GET", "/perks/api/v7/settings/registration.json", false, r -> registrationForm());
        add("GET", v2 + "/search/registration-code.json", false, this::registrationCode);
        add("POST", v2 + "/user.json", false, this::registerUser);
        add("POST", "/perks/api/v7/member/register", false, this::registerMember);
        add("POST", v2 + "/user/renew.json", false, this::renew);
        add("POST", v2 + "/support/contact.json", false, this::contactSupport);
        add("POST", "/discounts/api/v7/support.json", false, this::loginSupport);
        // A member's own data and the program's content.
        add("GET", v2 + "/user.json", true, r -> user(r.member));
        add("GET", v2 + "/user/token.json", true, this::webToken);
        add("GET", v2 + "/user/terms.json", true, this::acceptTerms);
        add("GET", v2 + "/user/permissions.json", true, r -> obj("member", true, "client-admin", r.member.admin, "vendor-admin", false));
        add("GET", v2 + "/user/membership-card.json", true, r -> card(r.member));
        add("GET", v2 + "/user/location.json", true, r -> location(r.member));
        add("PUT", v2 + "/user/location.json", true, this::putLocation);
        add("GET", v2 + "/user/favorites.json", true, this::favorites);
        add("PUT", v2 + "/user/favorites.json", true, this::putFavorite);
        add("GET", "/discounts/api/v7/member/request-deletion.json", true, this::requestDeletion);
        add("GET", v2 + "/categories.json", true, r -> categories());
        add("GET", v2 + "/advertisement.json", true, this::ads);
        add("GET", "/discounts/api/v7.1/link-cards.json", true, r -> linkCards());
        add("GET", v2 + "/offers.json", true, this::offersByCategory);
        add("GET", v2 + "/offers/popular.json", true, this::popular);
        add("GET", v2 + "/offers/new.json", true, this::newest);
        add("GET", v2 + "/offers/nearby.json", true, this::nearby);
        add("GET", "/discounts/api/v2.3/search/listings.json", true, this::search);
        add("GET", v2 + "/vendor/([^/]+)\\.json", true, this::vendorOffers);
        add("GET", v2 + "/offer/(\\d+)/nearest-location\\.json", true, this::nearestLocation);
        add("POST", v2 + "/offer/(\\d+):(\\d+)/redemption/mobile\\.json", true, this::redeem);
        add("GET", "/discounts/api/v7/offer/([^/:]+):([^/]+)/get-code\\.json", true, this::getCode);
        add("GET", v2 + "/offer/([^/]+)\\.json", true, r -> single(findOffer(r.g(1)), r.member));
    }

    private void add(String method, String path, boolean memberOnly, Function<Req, JsonElement> h) {
        String regex = path.contains("(") ? path : Pattern.quote(path);
        routes.add(new Route(method, Pattern.compile(regex), memberOnly, h));
    }

    /** Finds the route, resolves the member from the token, and runs the handler (null: empty body). */
    JsonElement dispatch(Req r) {
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!route.method.equals(r.method) || !m.matches()) continue;
            r.match = m;
            r.member = memberOf(r.token);
            if (route.memberOnly && r.member == null) throw error(401, "Please log in again.");
            return route.handler.apply(r);
        }
        throw error(404, "Not found");
    }

    private Member memberOf(String token) {
        Session s = token == null ? null : d.sessions.get(token);
        if (s == null || s.web() || s.expires().isBefore(Instant.now())) return null;
        return s.member();
    }

    // ---- login ----

    private JsonElement authenticate(Req r) {
        // A request without both credentials is refused as malformed, with no body.
        if (r.f("username") == null || r.f("password") == null) throw new ApiError(400, null);
        Member m = d.findMember(r.f("username"));
        if (m == null || !m.password.equals(r.form.get("password"))) {
            throw error(401, "Invalid username or password.");
        }
        refuseExpired(m);
        return token(newSession(m, Duration.ofDays(30), false));
    }

    private JsonElement requestLink(Req r) {
        String email = r.f("username");
        Member m = email == null ? null : d.members.stream()
                .filter(x -> x.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
        if (m == null) throw error(404, "No account was found for that e-mail address.");
        String t = randomToken();
        String url = "https://" + d.program.domain + "/login-without-password?t=" + t;
        var link = new StubData.SentLink(m.email, t, url, Instant.now().plus(Duration.ofMinutes(15)));
        d.openLinks.put(t, link);
        d.sentLinks.add(link);
        if (StubServer.LOG) System.err.println("stub-server: login link for " + m.email + ": " + url);
        return obj("status", "success",
                "message", "We sent a login link to " + m.email + ". It works once, within 15 minutes.");
    }

    private JsonElement loginWithLink(Req r) {
        String t = r.q("t");
        var link = t == null ? null : d.openLinks.remove(t);
        if (link == null || link.expires().isBefore(Instant.now())) {
            throw error(401, "This login link is invalid or has expired.");
        }
        Member m = d.findMember(link.email());
        refuseExpired(m);
        return obj("message", newSession(m, Duration.ofDays(30), false).token());
    }

    /** A membership that has ended logs in again only once it is renewed. */
    private static void refuseExpired(Member m) {
        if (m.expired(StubData.now())) {
            throw error(403, "Your membership has expired. Please renew it from the login screen to log in again.");
        }
    }

    private JsonElement webToken(Req r) {
        return token(newSession(r.member, Duration.ofHours(1), true));
    }

    private Session newSession(Member m, Duration life, boolean web) {
        Session s = new Session(randomToken(), m, Instant.now().plus(life), web);
        d.sessions.put(s.token(), s);
        return s;
    }

    private JsonObject token(Session s) {
        return obj("token", s.token(), "token_expiration", TOKEN_DATE.format(s.expires()), "domain", d.program.domain);
    }

    // ---- the member ----

    private JsonElement user(Member m) {
        return obj("firstname", m.firstname, "lastname", m.lastname, "registration_date", day(m.registered),
                "username", m.username, "email", m.email, "city", m.city, "state", m.state,
                "postal_code", m.postal_code, "spotlight_optin", flag(m.spotlight_optin),
                "exp_date", day(m.expires), "member_number", m.member_number, "terms_accepted", flag(m.terms_accepted));
    }

    private JsonElement card(Member m) {
        return obj("firstname", m.firstname, "lastname", m.lastname, "registration_date", day(m.registered),
                "username", m.username, "email", m.email, "city", m.city, "state", m.state, "employer", m.employer,
                "postal_code", m.postal_code, "spotlight_optin", flag(m.spotlight_optin),
                "abenity_exp_date", d.program.contract_expires, "client_exp_date", day(m.expires),
                "member_number", m.member_number);
    }

    private JsonElement acceptTerms(Req r) {
        r.member.terms_accepted = true;
        d.termsAccepted.add(new StubData.TermsAcceptance(r.member.username, Instant.now()));
        return null;
    }

    private JsonElement requestDeletion(Req r) {
        d.deletionRequests.add(new StubData.DeletionRequest(r.member.username, Instant.now()));
        return null;
    }

    private JsonElement location(Member m) {
        UserLocation l = m.location;
        if (l == null) {
            // No place chosen yet: the member is at the place of his postal code, when it is known.
            UserLocation home = new UserLocation();
            home.country = m.country;
            String zip = String.format("%05d", m.postal_code);
            d.places.stream().filter(p -> p.zip.equals(zip)).findFirst().ifPresent(p -> {
                home.latitude = p.latitude;
                home.longitude = p.longitude;
                d.placeLocation(home);
            });
            l = home;
        }
        return obj("country", l.country, "postal_code", l.postal_code, "name", l.name,
                "postal_code_latitude", l.postal_code_latitude, "postal_code_longitude", l.postal_code_longitude,
                "latitude", l.latitude, "longitude", l.longitude,
                "offer_radius", l.range == null ? String.valueOf((int) DEFAULT_RANGE_MILES) : l.range, "offer_unit", l.unit);
    }

    private JsonElement putLocation(Req r) {
        Double lat = number(r.f("latitude")), lon = number(r.f("longitude"));
        if (lat == null || lon == null || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            throw error(400, "A valid latitude and longitude are required.");
        }
        UserLocation old = r.member.location, l = new UserLocation();
        l.latitude = lat;
        l.longitude = lon;
        l.country = r.f("country");
        l.range = r.f("range") != null ? r.f("range") : old != null ? old.range : null;
        l.isDefault = !"0".equals(r.f("default")) && !"false".equalsIgnoreCase(r.f("default"));
        d.placeLocation(l);
        r.member.location = l;
        return null;
    }

    private JsonElement favorites(Req r) {
        List<Offer> list = d.favorites.get(r.member).stream().map(id -> offerById(id)).filter(o -> o != null).toList();
        return coupons(list, r.member, ref(r.member), null, null, true);
    }

    private JsonElement putFavorite(Req r) {
        Offer o = findOffer(r.f("offer_id"));
        String status = r.f("status");
        if (status == null) throw error(400, "A favourite status is required.");
        boolean on = status.equals("1") || status.equalsIgnoreCase("true");
        if (on) d.favorites.get(r.member).add(o.id);
        else d.favorites.get(r.member).remove(o.id);
        return null;
    }

    // ---- program content ----

    private JsonElement settings() {
        JsonObject s = d.program.settings.deepCopy();
        JsonElement ui = s.get("ui_json");
        if (ui != null && ui.isJsonObject()) s.addProperty("ui_json", ui.toString());
        s.addProperty("program_domain", d.program.domain);
        return s;
    }

    private JsonElement categories() {
        JsonArray out = new JsonArray();
        d.categories.forEach(c -> out.add(category(c)));
        return out;
    }

    private JsonObject category(Category c) {
        List<Offer> in = offersIn(c);
        List<String> top = in.stream().sorted(Comparator.comparingInt(this::score).reversed())
                .limit(3).map(o -> String.valueOf(o.id)).toList();
        JsonArray children = new JsonArray();
        c.children.forEach(child -> children.add(category(child)));
        return obj("category_id", String.valueOf(c.id), "parent_id", c.parent == null ? "0" : String.valueOf(c.parent.id),
                "category_key", c.key, "main_cat", c.name, "sub_cat", c.parent == null ? null : c.name,
                "top_offers", top, "provider_id_restricted", "0", "exclusive", 0, "offer_count", in.size(),
                "children", c.parent == null ? children : null);
    }

    private JsonElement ads(Req r) {
        int zone = integer(r.q("zone"), -1), quantity = integer(r.q("quantity"), 0);
        JsonArray out = new JsonArray();
        for (StubData.Ad a : d.ads) {
            if (a.zone != zone || (quantity > 0 && out.size() >= quantity)) continue;
            String target = a.url != null ? a.url : "https://" + d.program.domain + a.path;
            out.add(obj("tracking_id", a.tracking_id,
                    "link", "/discounts/ads/click?id=" + a.tracking_id + "&url=" + URLEncoder.encode(target, StandardCharsets.UTF_8),
                    "url", a.image, "width", a.width, "height", a.height, "alt", a.alt, "name", a.name,
                    "caption", a.caption, "target", a.target, "duration", a.duration));
        }
        return out;
    }

    private JsonElement linkCards() {
        JsonArray cards = new JsonArray();
        d.linkCards.forEach(c -> cards.add(obj("title", c.title, "link", c.link, "button_text", c.button_text, "image_url", c.image)));
        return obj("status", "success", "linkCards", cards);
    }

    // ---- offer lists ----

    private JsonElement offersByCategory(Req r) {
        String key = r.q("category");
        if (key == null) return coupons(d.offers, r.member, ref(r.member), null, null, true);
        Category c = null;
        if (key.matches("\\d+")) c = d.categoryById.get(Long.parseLong(key));
        for (var e : d.categoryById.values()) if (c == null && e.key.equalsIgnoreCase(key)) c = e;
        if (c == null) throw error(404, "Category not found.");
        return coupons(offersIn(c), r.member, ref(r.member), null, null, true);
    }

    private JsonElement popular(Req r) {
        JsonArray out = new JsonArray();
        List<Vendor> vendors = new ArrayList<>(d.vendors);
        vendors.sort(Comparator.comparingInt(this::vendorScore).reversed());
        for (Vendor v : vendors) {
            List<Offer> offers = d.offers.stream().filter(o -> o.vendor == v.id).toList();
            if (offers.isEmpty()) continue;
            JsonObject listing = coupon(v, offers, r.member, ref(r.member), null, 0);
            listing.addProperty("directory_id", v.id);
            out.add(obj("listing", listing, "source", "popular", "count", offers.size()));
        }
        return out;
    }

    private JsonElement newest(Req r) {
        int limit = integer(r.q("limit"), 0);
        List<Offer> list = d.offers.stream().sorted(Comparator.comparingInt((Offer o) -> o.added_days_ago)
                .thenComparing(o -> -o.id)).limit(limit > 0 ? limit : Long.MAX_VALUE).toList();
        return coupons(list, r.member, ref(r.member), null, null, false);
    }

    private JsonElement nearby(Req r) {
        Double lat = number(r.q("latitude")), lon = number(r.q("longitude"));
        double[] point = lat != null && lon != null ? new double[] {lat, lon} : ref(r.member);
        if (point == null) return new JsonArray();
        UserLocation l = r.member.location;
        Double range = l == null ? null : number(l.range);
        double radius = range == null ? DEFAULT_RANGE_MILES : range;
        String country = r.q("country");
        Predicate<Dist> near = x -> x.miles <= radius && (country == null || country.equalsIgnoreCase(x.location.country));
        List<Offer> list = d.offers.stream().filter(o -> !locations(o, point, near).isEmpty())
                .sorted(Comparator.comparingDouble(o -> locations(o, point, near).get(0).miles)).toList();
        return coupons(list, r.member, point, near, null, true);
    }

    private JsonElement search(Req r) {
        String q = r.q("q");
        if (q == null) return new JsonArray();
        String[] terms = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        Map<Long, Integer> relevance = new HashMap<>();
        for (Offer o : d.offers) {
            Vendor v = d.vendorById.get(o.vendor);
            Category c = d.categoryById.get(o.category);
            String[] fields = {strip(o.title), v.name, strip(o.description), c.name, c.parent == null ? "" : c.parent.name};
            int[] weights = {3, 2, 1, 1, 1};
            int total = 0;
            for (String term : terms) {
                int s = 0;
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i] != null && fields[i].toLowerCase(Locale.ROOT).contains(term)) s += weights[i];
                }
                if (s == 0) { total = 0; break; }
                total += s;
            }
            if (total > 0) relevance.put(o.id, total);
        }
        List<Offer> hits = d.offers.stream().filter(o -> relevance.containsKey(o.id))
                .sorted(Comparator.comparingInt((Offer o) -> relevance.get(o.id)).reversed()).toList();
        return coupons(hits, r.member, ref(r.member), null, relevance, true);
    }

    private JsonElement vendorOffers(Req r) {
        String key = r.g(1);
        Vendor v = d.vendors.stream().filter(x -> x.key.equalsIgnoreCase(key) || String.valueOf(x.id).equals(key))
                .findFirst().orElseThrow(() -> error(404, "Vendor not found."));
        List<Offer> offers = d.offers.stream().filter(o -> o.vendor == v.id).toList();
        JsonArray out = new JsonArray();
        out.add(coupon(v, offers, r.member, ref(r.member), null, 0));
        return out;
    }

    private JsonElement nearestLocation(Req r) {
        Offer o = offerById(Long.parseLong(r.g(1)));
        if (o == null) throw error(404, "Offer not found.");
        JsonArray out = new JsonArray();
        List<Dist> locs = locations(o, ref(r.member), null);
        if (!locs.isEmpty()) out.add(locationJson(locs.get(0), d.vendorById.get(o.vendor)));
        return out;
    }

    private JsonElement single(Offer o, Member m) {
        return coupon(d.vendorById.get(o.vendor), List.of(o), m, ref(m), null, 0);
    }

    // ---- redeeming ----

    private JsonElement getCode(Req r) {
        Offer o = offerByPair(r.g(1), r.g(2));
        if (o.codes.isEmpty()) throw error(400, "This offer does not use single-use codes.");
        String code = d.codePools.get(o.id).poll();
        if (code == null) throw error(410, "No more codes are available for this offer.");
        d.issuedCodes.add(new StubData.IssuedCode(r.member.username, o.id, code));
        return obj("status", "success", "message", code);
    }

    private JsonElement redeem(Req r) {
        Offer o = offerByPair(r.g(1), r.g(2));
        String body = r.rawBody.trim();
        if (body.startsWith("\"")) body = JsonParser.parseString(body).getAsString();
        Long locationId = integerOrNull(StubServer.parseForm(body).get("location_id"));
        if (locationId == null) throw error(400, "A location_id is required.");
        if (locations(o, null, null).stream().noneMatch(x -> x.location.id == locationId)) {
            throw error(400, "This offer cannot be redeemed at that location.");
        }
        Limit limit = Limit.of(o.limit);
        if (limit != null) {
            long used = redemptionsInPeriod(r.member, o, limit);
            if (used >= limit.count) throw error(429, "You have reached the redemption limit for this offer.");
        }
        d.redemptions.add(new StubData.Redemption(r.member.username, o.id, locationId, Instant.now()));
        if (limit == null) return obj("offer_id", o.id, "redemption_period", null, "redemption_refresh_date", null);
        long left = limit.count - redemptionsInPeriod(r.member, o, limit);
        return obj("offer_id", o.id, "redemption_period", left + "/" + limit.period,
                "redemption_refresh_date", day(limit.start(StubData.now()).plus(1, limit.unit())));
    }

    /** A redemption limit such as "2/month": that many redemptions per calendar day, week, month or year. */
    private record Limit(int count, String period) {
        static Limit of(String text) {
            if (text == null || !text.matches("\\d+/(day|week|month|year)")) return null;
            String[] p = text.split("/");
            return new Limit(Integer.parseInt(p[0]), p[1]);
        }

        java.time.temporal.ChronoUnit unit() {
            return java.time.temporal.ChronoUnit.valueOf(period.toUpperCase(Locale.ROOT) + "S");
        }

        LocalDate start(LocalDate today) {
            return switch (period) {
                case "day" -> today;
                case "week" -> today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                case "month" -> today.withDayOfMonth(1);
                default -> today.withDayOfYear(1);
            };
        }
    }

    private long redemptionsInPeriod(Member m, Offer o, Limit limit) {
        Instant from = limit.start(StubData.now()).atStartOfDay(ZoneOffset.UTC).toInstant();
        return d.redemptions.stream().filter(x -> x.username().equals(m.username) && x.offerId() == o.id
                && !x.at().isBefore(from)).count();
    }

    private boolean remaining(Member m, Offer o) {
        Limit limit = Limit.of(o.limit);
        return m == null || limit == null || redemptionsInPeriod(m, o, limit) < limit.count;
    }

    // ---- registration and renewal ----

    private JsonElement registrationCode(Req r) {
        String code = r.q("code");
        if (code == null) throw error(400, "A registration code is required.");
        var rc = d.registrationCodes.stream().filter(c -> c.code.equalsIgnoreCase(code.trim())).findFirst()
                .orElseThrow(() -> error(404, "That registration code was not found."));
        String host = "https://" + d.program.domain;
        return obj("program_domain", d.program.domain,
                "registration_webpage_url", host + "/perks/register?code=" + URLEncoder.encode(rc.code, StandardCharsets.UTF_8),
                "registration_api_url", host + ("flexible".equals(rc.form) ? "/perks/api/v7/member/register" : "/discounts/api/v2/user.json"),
                "error", null);
    }

    /** The fixed form: every field is a form parameter; errors are a flat field-to-message object. */
    private JsonElement registerUser(Req r) {
        Map<String, String> errors = new LinkedHashMap<>();
        String[][] required = {{"email", "An e-mail address"}, {"username", "A username"}, {"password", "A password"},
                {"confirm_password", "The password confirmation"}, {"firstname", "A first name"}, {"lastname", "A last name"}};
        for (String[] f : required) if (r.f(f[0]) == null) errors.put(f[0], f[1] + " is required.");
        if (errors.isEmpty()) {
            checkNewMember(errors, r.f("email"), r.f("username"), r.form.get("password"), r.form.get("confirm_password"),
                    r.f("registration_code"), "email", "username", "confirm_password", "password");
        }
        if (errors.isEmpty() && r.f("member_number") != null && d.members.stream().anyMatch(m -> m.member_number.equalsIgnoreCase(r.f("member_number")))) {
            errors.put("member_number", "That member number is already registered.");
        }
        if (!errors.isEmpty()) throw new ApiError(400, json(errors));
        Member m = createMember(r.f("email"), r.f("username"), r.form.get("password"), r.f("firstname"), r.f("lastname"),
                r.f("postal_code"), r.f("country"), "1".equals(r.f("spotlight")), r.f("city"), r.f("state"),
                r.f("organizational_affiliation"));
        d.registrations.add(new StubData.Registration("fixed", m.username, m.email, m.member_number, new LinkedHashMap<>(r.form)));
        return obj("success", "Welcome, " + m.firstname + "! Your membership number is " + m.member_number + ".", "error", new JsonObject());
    }

    /** The flexible form: a JSON body keyed by the form's field names; errors are {"error":{field:message}}. */
    private JsonElement registerMember(Req r) {
        if (r.json == null) throw error(400, "The registration must be sent as a JSON object.");
        Map<String, String> v = new LinkedHashMap<>();
        r.json.entrySet().forEach(e -> v.put(e.getKey(), string(e.getValue())));
        Map<String, String> errors = new LinkedHashMap<>();
        for (var s : d.program.registration_form.entrySet()) {
            JsonObject section = s.getValue().getAsJsonObject();
            if (!bool(section.get("show"))) continue;
            String type = string(section.get("sectionType"));
            if ("password".equals(type)) {
                if (blankToNull(v.get("new_password")) == null) errors.put("new_password", "A password is required.");
            } else if ("terms-conditions".equals(type)) {
                if (!"true".equals(v.get("terms")) && !"1".equals(v.get("terms"))) errors.put("terms", "Please accept the terms and conditions.");
            }
            if (!section.has("fields") || !section.get("fields").isJsonObject()) continue;
            for (var f : section.getAsJsonObject("fields").entrySet()) {
                JsonObject field = f.getValue().getAsJsonObject();
                String name = string(field.get("name"));
                if (bool(field.get("show")) && bool(field.get("required")) && !"recaptcha".equals(name)
                        && blankToNull(v.get(name)) == null) {
                    String label = string(field.get("label"));
                    errors.put(name, (label == null ? name : label.replace("&amp;", "&")) + " is required.");
                }
            }
        }
        String email = blankToNull(v.get("u_email")), username = blankToNull(v.get("u_username"));
        if (username == null) username = email;
        if (errors.isEmpty()) {
            checkNewMember(errors, email, username, v.get("new_password"), v.get("confirm_password"),
                    blankToNull(v.get("registration_code")), "u_email", "u_username", "confirm_password", "new_password");
        }
        if (!errors.isEmpty()) throw new ApiError(400, obj("error", json(errors)));
        Member m = createMember(email, username, v.get("new_password"), v.get("u_firstname"), v.get("u_lastname"),
                v.get("u_postal_code"), v.get("u_country"), "true".equals(v.get("spotlight_optin")), null, null, null);
        d.registrations.add(new StubData.Registration("flexible", m.username, m.email, m.member_number, v));
        return obj("success", "Welcome, " + m.firstname + "! Your membership number is " + m.member_number + ".", "error", new JsonObject());
    }

    /** The checks both registration forms share, under the field names each form uses. */
    private void checkNewMember(Map<String, String> errors, String email, String username, String password,
                                String confirm, String code, String emailKey, String userKey, String confirmKey, String passwordKey) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put(emailKey, "Please enter a valid e-mail address.");
            return;
        }
        Member byEmail = d.members.stream().filter(m -> m.email.equalsIgnoreCase(email)).findFirst().orElse(null);
        if (byEmail != null && byEmail.expired(StubData.now())) {
            errors.put(emailKey, RENEW_MESSAGE);
            return;
        }
        if (byEmail != null) errors.put(emailKey, "That e-mail address is already registered.");
        if (username != null && d.members.stream().anyMatch(m -> m.username.equalsIgnoreCase(username))) {
            errors.put(userKey, "That username is already taken.");
        }
        String whitelist = string(d.program.settings.get("email_domain_whitelist"));
        if (whitelist != null && !whitelist.isBlank() && List.of(whitelist.toLowerCase(Locale.ROOT).split("\\s*,\\s*"))
                .stream().noneMatch(w -> email.toLowerCase(Locale.ROOT).endsWith("@" + w))) {
            errors.put(emailKey, "Please use your work e-mail address.");
        }
        if (password != null && !password.equals(confirm)) errors.put(confirmKey, "The passwords do not match.");
        String weak = passwordProblem(password == null ? "" : password);
        if (weak != null) errors.put(passwordKey, weak);
        if (code != null && d.registrationCodes.stream().noneMatch(c -> c.code.equalsIgnoreCase(code))) {
            errors.put("registration_code", "That registration code is not valid.");
        }
    }

    /** Applies the program's password_validation rules the app also shows. */
    private String passwordProblem(String p) {
        for (JsonElement e : d.program.settings.getAsJsonArray("password_validation")) {
            String rule = e.getAsString();
            if (rule.equals("required") && p.isEmpty()) return "A password is required.";
            if (rule.startsWith("min:") && p.length() < Integer.parseInt(rule.substring(4))) return "The password must be at least " + rule.substring(4) + " characters.";
            if (rule.startsWith("max:") && p.length() > Integer.parseInt(rule.substring(4))) return "The password must be at most " + rule.substring(4) + " characters.";
            if (rule.equals("@Uppercase") && p.chars().noneMatch(Character::isUpperCase)) return "The password needs an uppercase letter.";
            if (rule.equals("@Lowercase") && p.chars().noneMatch(Character::isLowerCase)) return "The password needs a lowercase letter.";
            if (rule.equals("@Numeric") && p.chars().noneMatch(Character::isDigit)) return "The password needs a number.";
            if (rule.startsWith("@SpecialCharacter") && p.chars().allMatch(Character::isLetterOrDigit)) return "The password needs a special character.";
        }
        return null;
    }

    private Member createMember(String email, String username, String password, String first, String last,
                                String postal, String country, boolean spotlight, String city, String state, String employer) {
        Member m = new Member();
        m.email = email.trim();
        m.username = username.trim();
        m.password = password;
        m.firstname = first == null ? "" : first.trim();
        m.lastname = last == null ? "" : last.trim();
        m.member_number = d.program.member_id_prefix + d.program.next_member_number++;
        m.registered = StubData.now();
        m.expires = m.registered.plusYears(1);
        m.terms_accepted = true; // both forms show the terms and send only after they are accepted
        m.spotlight_optin = spotlight;
        m.country = country == null ? "US" : country;
        m.city = city;
        m.state = state;
        m.employer = employer;
        String digits = postal == null ? "" : postal.replaceAll("\\D", "");
        m.postal_code = digits.isEmpty() || digits.length() > 9 ? 0 : Integer.parseInt(digits);
        d.places.stream().filter(p -> postal != null && p.zip.equalsIgnoreCase(postal.trim())).findFirst().ifPresent(p -> {
            m.location = new UserLocation();
            m.location.latitude = p.latitude;
            m.location.longitude = p.longitude;
            d.placeLocation(m.location);
            if (m.city == null) m.city = p.name;
            if (m.state == null) m.state = p.state;
        });
        d.members.add(m);
        d.favorites.put(m, new java.util.LinkedHashSet<>());
        return m;
    }

    /**
     * The renew screen sends the first name as username, the last name as password. Its errors also
     * name the member_id field, as the flat form errors do, which the app reads as a renewal error.
     */
    private JsonElement renew(Req r) {
        String first = r.f("username"), last = r.f("password"), id = r.f("member_id");
        if (last == null || id == null) throw renewError(400, "Your last name and member ID are required.");
        Member m = d.members.stream().filter(x -> x.lastname.equalsIgnoreCase(last.trim())
                        && x.member_number.equalsIgnoreCase(id.trim())
                        && (first == null || x.firstname.equalsIgnoreCase(first.trim())))
                .findFirst().orElseThrow(() -> renewError(404, "We could not find a membership with those details."));
        LocalDate today = StubData.now();
        if (!m.expired(today)) throw renewError(409, "This membership is active; no renewal is needed.");
        LocalDate old = m.expires;
        m.expires = (old.isAfter(today) ? old : today).plusYears(1);
        d.renewals.add(new StubData.Renewal(m.username, m.member_number, old, m.expires));
        return obj("member_id", m.member_number);
    }

    private static ApiError renewError(int status, String message) {
        return new ApiError(status, obj("error", message, "member_id", message));
    }

    // ---- support ----

    private JsonElement contactSupport(Req r) {
        String name = r.f("name"), email = r.f("email"), message = r.f("message");
        List<String> missing = new ArrayList<>();
        if (name == null) missing.add("name");
        if (email == null) missing.add("e-mail address");
        if (message == null) missing.add("message");
        if (!missing.isEmpty()) {
            String last = missing.remove(missing.size() - 1);
            throw error(400, "Please fill in your " + (missing.isEmpty() ? "" : String.join(", ", missing) + " and ") + last + ".");
        }
        if (!email.contains("@")) throw error(400, "Please enter a valid e-mail address.");
        Offer o = r.f("offer_id") == null ? null : findOffer(r.f("offer_id"));
        String subject = o == null ? "Support request from " + name
                : "Question about " + d.vendorById.get(o.vendor).name + ": " + strip(o.title);
        d.supportMessages.add(new StubData.SupportMessage("contact", subject, name, email, message,
                o == null ? null : o.id, null, null, r.member == null ? null : r.member.username));
        return obj("subject", subject, "name", name, "email", email, "message", message);
    }

    private JsonElement loginSupport(Req r) {
        String email = r.f("email");
        if (email == null || !email.contains("@")) throw error(400, "Please enter a valid e-mail address.");
        String app = r.f("appName") == null ? "the app" : r.f("appName");
        String subject = "Login help for " + app;
        d.supportMessages.add(new StubData.SupportMessage("login", subject, null, email, null, null,
                r.f("appName"), r.f("os"), r.member == null ? null : r.member.username));
        return obj("status", "success", "message", "Thanks! Our support team will write to " + email + " shortly.");
    }

    // ---- offers as JSON ----

    private JsonArray coupons(List<Offer> offers, Member m, double[] point, Predicate<Dist> keep,
                              Map<Long, Integer> relevance, boolean byVendor) {
        JsonArray out = new JsonArray();
        if (!byVendor) {
            for (Offer o : offers) out.add(coupon(d.vendorById.get(o.vendor), List.of(o), m, point, keep,
                    relevance == null ? 0 : relevance.get(o.id)));
            return out;
        }
        Map<Vendor, List<Offer>> groups = new LinkedHashMap<>();
        offers.forEach(o -> groups.computeIfAbsent(d.vendorById.get(o.vendor), k -> new ArrayList<>()).add(o));
        groups.forEach((v, list) -> out.add(coupon(v, list, m, point, keep,
                relevance == null ? 0 : list.stream().mapToInt(o -> relevance.get(o.id)).sum())));
        return out;
    }

    private JsonObject coupon(Vendor v, List<Offer> offers, Member m, double[] point, Predicate<Dist> keep, int relevance) {
        JsonArray list = new JsonArray();
        Double shortest = null;
        int stores = 0;
        for (Offer o : offers) {
            List<Dist> locs = locations(o, point, keep);
            stores += locs.size();
            if (!locs.isEmpty() && locs.get(0).miles != null && (shortest == null || locs.get(0).miles < shortest)) {
                shortest = locs.get(0).miles;
            }
            list.add(offer(o, v, m, locs));
        }
        return obj("vendor", vendor(v), "offers", list,
                "meta", obj("relevance", relevance, "store_items", stores, "shortest_distance", miles(shortest)));
    }

    private JsonObject offer(Offer o, Vendor v, Member m, List<Dist> locs) {
        Provider p = d.providerById.get(v.provider);
        Category c = d.categoryById.get(o.category);
        LocalDate added = StubData.now().minusDays(o.added_days_ago);
        JsonArray locations = new JsonArray();
        locs.forEach(x -> locations.add(locationJson(x, v)));
        JsonArray attachments = new JsonArray();
        o.attachments.forEach(a -> attachments.add(obj("id", a.id, "order", a.order, "text", a.text, "link", a.link)));
        int total = locations(o, null, null).size();
        return obj("offer_id", o.id, "provider_offer_id", o.po, "provider_id", p.id, "vend_id", v.id,
                "category_id", c.id, "valpak_coupon_id", 0,
                "category", List.of(obj("category_id", c.id, "category_key", c.key)),
                "universal", "0", "status", "active", "deal", flag(o.deal),
                "display_range", o.at_locations ? "local" : "national", "region", "US",
                "date", day(added), "last_modified", added.atTime(9, 30).format(MODIFIED), "start_date", day(added),
                "exp_date", o.expires_in_days == null ? null : day(StubData.now().plusDays(o.expires_in_days)),
                "offer_alt_vendor", null, "offer_title", o.title, "description", o.description, "disclaimer", o.disclaimer,
                "redemption_limit", o.limit, "redemption_URL", o.redemption_url == null ? "" : o.redemption_url,
                "rebate_URL", o.rebate_url, "promo_URL", o.promo_url == null ? "" : o.promo_url,
                "coupon_code", o.coupon_code, "coupon_code_label", o.coupon_code_label,
                "printable_coupon", flag(o.printable), "mobile_coupon", flag(o.mobile),
                "card_presentation", o.card_presentation,
                "phone_instruction", o.phone_instruction == null ? "" : o.phone_instruction,
                "store_instruction", o.store_instruction, "phone_number", o.phone_number,
                "single_use_coupons", o.codes.isEmpty() ? 0 : d.codePools.get(o.id).size(),
                "locations", locations, "tags", o.tags, "total_locations", total, "more_locations", total - locs.size(),
                "favorite_status", m != null && d.favorites.get(m).contains(o.id),
                "redemptions", obj("isRemaining", remaining(m, o)), "attachments", attachments);
    }

    private JsonObject vendor(Vendor v) {
        Provider p = d.providerById.get(v.provider);
        String logo = "https://" + d.program.domain + "/images/vendors/" + v.key + ".png";
        JsonObject media = obj("id", v.id * 10, "vend_id", v.id, "rank", "1", "publish", "1", "type", "image",
                "url", logo, "width", 400, "height", 200, "title", v.name, "description", null);
        return obj("vend_id", v.id, "provider_id", p.id, "provider_vendor_id", 9000 + v.id, "status", "active",
                "date", v.added, "v_username", v.key, "v_name", v.name,
                "provider", obj("provider_id", p.id, "parent_provider_id", 0, "client_id", null, "date_added", p.added,
                        "status", "active", "name", p.name, "username", p.username, "logo_url", p.logo,
                        "logo_width", 200, "logo_height", 60, "data_feed", p.data_feed ? "1" : "0"),
                "v_cont_name", v.contact, "v_description", v.description, "URL", v.url,
                "facebook", v.facebook, "twitter", v.twitter, "v_logo_URI", logo,
                "popularity", String.valueOf(vendorScore(v)), "media", List.of(media), "logo", media.deepCopy(),
                "provided_by_client", 0, "alert_status", 1, "show_profile", 1, "show_video", 0, "alternate_name", null);
    }

    private JsonObject locationJson(Dist x, Vendor v) {
        Location l = x.location;
        return obj("location_id", l.id, "provider_location_id", 5000 + l.id, "vendor_id", v.id,
                "vendor_location_id", v.locations.indexOf(l) + 1, "zip", l.zip, "country", l.country,
                "state", l.state, "city", l.city, "address", l.address, "latitude", l.latitude, "longitude", l.longitude,
                "arcgis_score", "100", "coordinate_accuracy", "rooftop", "directions", null,
                "distance", miles(x.miles), "phone", l.phone, "fax", null,
                "map", "https://maps.google.com/maps?q=" + l.latitude + "," + l.longitude, "name", l.name);
    }

    /** The offer's store locations, nearest first when a point is given, those kept if a filter is given. */
    private List<Dist> locations(Offer o, double[] point, Predicate<Dist> keep) {
        if (!o.at_locations) return List.of();
        List<Dist> out = new ArrayList<>();
        for (Location l : d.vendorById.get(o.vendor).locations) {
            Dist x = new Dist(l, point == null ? null : miles(point[0], point[1], l.latitude, l.longitude));
            if (keep == null || keep.test(x)) out.add(x);
        }
        if (point != null) out.sort(Comparator.comparingDouble(Dist::miles));
        return out;
    }

    private static double[] ref(Member m) {
        UserLocation l = m == null ? null : m.location;
        return l == null || l.latitude == null || l.longitude == null ? null : new double[] {l.latitude, l.longitude};
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String miles(Double miles) {
        return miles == null ? null : String.format(Locale.US, "%.2f", miles);
    }

    /** Popularity: the vendor's base score, plus favourites and redemptions of its offers. */
    private int vendorScore(Vendor v) {
        return v.popularity + d.offers.stream().filter(o -> o.vendor == v.id).mapToInt(this::score).sum();
    }

    private int score(Offer o) {
        int favs = (int) d.favorites.values().stream().filter(s -> s.contains(o.id)).count();
        int uses = (int) d.redemptions.stream().filter(x -> x.offerId() == o.id).count();
        return 5 * favs + 3 * uses;
    }

    private List<Offer> offersIn(Category c) {
        return d.offers.stream().filter(o -> o.category == c.id || d.categoryById.get(o.category).parent == c).toList();
    }

    private Offer offerById(long id) {
        return d.offers.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    /** An offer named by its id or by "provider_id:provider_offer_id". */
    private Offer findOffer(String key) {
        if (key == null) throw error(400, "An offer is required.");
        String[] p = key.trim().split(":");
        Offer o = p.length == 2 ? offerByPairOrNull(p[0], p[1]) : key.trim().matches("\\d+") ? offerById(Long.parseLong(key.trim())) : null;
        if (o == null) throw error(404, "Offer not found.");
        return o;
    }

    private Offer offerByPair(String provider, String providerOffer) {
        Offer o = offerByPairOrNull(provider, providerOffer);
        if (o == null) throw error(404, "Offer not found.");
        return o;
    }

    private Offer offerByPairOrNull(String provider, String providerOffer) {
        Long p = integerOrNull(provider), po = integerOrNull(providerOffer);
        if (p == null || po == null) return null;
        return d.offers.stream().filter(o -> o.po == po && d.vendorById.get(o.vendor).provider == p).findFirst().orElse(null);
    }

    private JsonElement registrationForm() {
        JsonObject sections = new JsonObject();
        for (var s : d.program.registration_form.entrySet()) {
            JsonObject in = s.getValue().getAsJsonObject(), fields = new JsonObject();
            if (in.has("fields") && in.get("fields").isJsonObject()) {
                for (var f : in.getAsJsonObject("fields").entrySet()) {
                    JsonObject x = f.getValue().getAsJsonObject();
                    fields.add(f.getKey(), obj("name", x.has("name") ? x.get("name") : f.getKey(), "type", x.get("type"),
                            "label", x.get("label"), "content", or(x, "content", ""), "hint", or(x, "hint", ""),
                            "description", or(x, "description", ""), "bannerType", or(x, "bannerType", ""),
                            "selectOptions", x.get("selectOptions"), "inputGroup", x.get("inputGroup"),
                            "show", or(x, "show", true), "orderIndex", or(x, "orderIndex", 0), "required", or(x, "required", false)));
                }
            }
            sections.add(s.getKey(), obj("orderIndex", or(in, "orderIndex", 0), "sectionTitle", in.get("sectionTitle"),
                    "sectionType", or(in, "sectionType", "fields"), "sectionContent", in.get("sectionContent"),
                    "show", or(in, "show", true), "fields", fields, "sectionFooter", in.get("sectionFooter")));
        }
        return obj("clientForm", obj("client_id", d.program.settings.get("client_id"), "form_json", obj("sections", sections)));
    }

    // ---- small helpers ----

    static ApiError error(int status, String message) {
        return new ApiError(status, obj("error", message));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            c.forEach(x -> a.add(json(x)));
            return a;
        }
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(String.valueOf(k), json(x)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    private static JsonElement or(JsonObject o, String key, Object fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? json(fallback) : e;
    }

    private static String flag(boolean b) { return b ? "1" : "0"; }

    private static String day(LocalDate date) { return date == null ? null : date.toString(); }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonElement e) {
        String s = string(e);
        return s != null && (s.equals("1") || s.equalsIgnoreCase("true"));
    }

    static String blankToNull(String s) { return s == null || s.isBlank() ? null : s; }

    private static Double number(String s) {
        try { return s == null ? null : Double.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static int integer(String s, int fallback) {
        Long v = integerOrNull(s);
        return v == null ? fallback : v.intValue();
    }

    private static Long integerOrNull(String s) {
        try { return s == null ? null : Long.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static String strip(String html) {
        return html == null ? null : html.replaceAll("<[^>]*>", "").replace("&amp;", "&").trim();
    }

    private static String randomToken() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
