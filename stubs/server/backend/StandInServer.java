/*
 * Backend stand-in for the app's server, written for the tests and the start command: it serves
 * the endpoints of LoginAPi, MapApi, SurveyApi, DashboardApi and CustomerSearchApi on 127.0.0.1,
 * keeps state in memory and computes every answer from the request, seeded from seed.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dormerex.comviva.com.msurv.dashboard.pojo.GenericDropDownPojo;
import dormerex.comviva.com.msurv.login.pojo.*;
import dormerex.comviva.com.msurv.map.pojo.*;
import dormerex.comviva.com.msurv.survay.pojo.*;
import dormerex.comviva.com.msurv.ticket.TicketPojo;
import dormerex.comviva.com.msurv.ticket.TicketResponse;
import dormerex.comviva.com.msurv.util.AESCrypt;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public class StandInServer {

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Seed seed;
    private final String today = day(0);
    private volatile long refreshAfterMillis = 60L * 60L * 1000L;

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> otpVerified = new HashSet<>();
    /** By key(user, visit, instance, retailer); submissions add the survey id to the key. */
    private final Map<String, Attendance> attendance = new HashMap<>();
    private final Map<String, Map<Integer, String>> submissions = new HashMap<>();
    private final Map<TicketResponse, TicketPojo> tickets = new LinkedHashMap<>();
    private int nextTicket = 1001;

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (Seed.Batch b : seed.batches) {
            b.startDate = day(b.startOffsetDays);
            b.endDate = day(b.endOffsetDays);
        }
        for (Seed.History h : seed.history) {
            Seed.Batch b = batch(h.userId, h.visitId, h.instanceId);
            Attendance a = attendanceFor(h.userId, b, h.retailerId, true);
            a.checkIn = b.startDate + " 10:00:00";
            a.checkOut = h.checkedOut ? b.startDate + " 11:30:00" : null;
            submissions.put(key(h.userId, b.visitId, b.instanceId, h.retailerId, h.surveyId), h.answers);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 (port from -Dstandin.port, else an ephemeral one), loads the seed and starts. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer(Integer.getInteger("standin.port", 0));
            s.http.start();
            System.out.println("[stand-in] backend listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The one-time password last "mailed" to the user, or null. */
    public synchronized String otpOf(String userId) {
        User u = user(userId);
        return u == null ? null : otps.get(u.userId);
    }

    /** Replies to tokens older than this carry X-REFRESH-NEEDED: true. */
    public void setRefreshAfterMillis(long millis) {
        refreshAfterMillis = millis;
    }

    /** True while the token is neither logged out nor swapped by a refresh. */
    public synchronized boolean tokenActive(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && s.active;
    }

    /** Where the user checked in (in) or out at the retailer on that visit, as "latitude,longitude", or null. */
    public synchronized String positionOf(String userId, int visitId, int instanceId, int retailerId, boolean in) {
        Attendance a = attendance.get(key(userId, visitId, instanceId, retailerId));
        return a == null ? null : in ? a.inPosition : a.outPosition;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        String path = ex.getRequestURI().getPath();
        try {
            String body = read(ex.getRequestBody());
            String[] s = path.replaceAll("^/+|/+$", "").split("/+");
            synchronized (this) {
                r = route(ex.getRequestMethod(), s, body, ex.getRequestHeaders().getFirst("X-AUTH-TOKEN"));
            }
        } catch (JsonParseException | NumberFormatException e) {
            r = message(400, "Malformed request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            r = message(500, "Internal error: " + e);
        }
        System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " -> " + r.status);
        byte[] bytes = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type + "; charset=utf-8");
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(r.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String[] s, String body, String token) {
        String m = method + " " + String.join("/", s);
        if (m.equals("POST api/login")) return login(body);
        if (m.equals("POST validateUser/verifyOtp")) return verifyOtp(body);
        if (m.matches("GET validateUser/[^/]+")) return validateUser(s[1]);
        if (m.equals("POST mob/changePassword")) return changePassword(body);
        if (m.equals("POST mob/auth/refreshToken")) return refreshToken(body, token);
        Session session = token == null ? null : sessions.get(token);
        if (session == null || !session.active) return message(401, "Session expired or invalid, please log in again");
        Reply r = signedIn(m, s, body, session);
        if (System.currentTimeMillis() - session.issuedAt > refreshAfterMillis) r.headers.put("X-REFRESH-NEEDED", "true");
        return r;
    }

    private Reply signedIn(String m, String[] s, String body, Session session) {
        String user = session.userId;
        switch (m) {
            case "GET app/tnc/accepttnc": return text(200, "");
            case "GET mob/userDetail/self": return self(user);
            case "POST mob/api/userLogout":
                session.active = false;
                return text(200, "");
            case "POST master/ticket": return ticket(body);
            case "GET api/visits/attendees": return allRetailers(user);
            case "GET api/visits/current/batches": return batches(user, true);
            case "GET api/visits/past/batches": return batches(user, false);
            case "PUT api/fos/attendance": return markAttendance(user, body);
            case "POST api/surveys": return saveSurvey(user, body);
            default:
        }
        if (m.matches("GET master/dropdowns/parent/[^/]+/[^/]+")) return dropdown(s[3], s[4]);
        if (m.matches("GET api/visits/current/batches/\\d+/\\d+/attendees")) {
            return attendees(user, Integer.parseInt(s[4]), Integer.parseInt(s[5]));
        }
        if (m.matches("GET api/surveys/(byId|pastById)/[^/]+/[^/]+/[^/]+/[^/]+")) return survey(user, s, s[2].equals("pastById"));
        return message(404, "No such endpoint: " + m);
    }

    private Reply login(String body) {
        LoginRequestPojo req = gson.fromJson(body, LoginRequestPojo.class);
        if (req == null || blank(req.getUserName()) || blank(req.getPassword())) {
            return message(400, "User name and password are required");
        }
        User u = user(req.getUserName());
        if (u == null || !u.password.equals(decrypt(req.getPassword()))) {
            return message(401, "Invalid user name or password");
        }
        Reply r = json(200, Collections.singletonMap("userId", u.userId));
        r.headers.put("X-AUTH-TOKEN", newSession(u.userId));
        return r;
    }

    private Reply validateUser(String userId) {
        ValidateUserResponsePojo res = new ValidateUserResponsePojo();
        User u = user(userId);
        res.setUserId(u == null ? userId : u.userId);
        res.setResponseMsg(u == null ? "INVALID_USER" : "SUCCESS");
        if (u != null) {
            String otp = String.format("%06d", random.nextInt(1000000));
            otps.put(u.userId, otp);
            otpVerified.remove(u.userId);
            System.out.println("[stand-in mail] to " + u.emailId + ": your one-time password for " + u.userId + " is " + otp);
        }
        return json(200, res);
    }

    private Reply verifyOtp(String body) {
        ValidateUserResponsePojo req = gson.fromJson(body, ValidateUserResponsePojo.class);
        User u = req == null ? null : user(req.getUserId());
        if (u == null) return text(200, "INVALID_USER");
        if (otps.get(u.userId) == null || !otps.get(u.userId).equals(req.getOtp())) return text(200, "INVALID_OTP");
        otpVerified.add(u.userId);
        return text(200, "SUCCESS");
    }

    /** After a verified OTP (sent as oldPassword) answers "Success", else JSON {"message"}. */
    private Reply changePassword(String body) {
        UserCredentials req = gson.fromJson(body, UserCredentials.class);
        User u = req == null ? null : user(req.getUserName());
        if (u == null) return message(400, "Unknown user");
        String newPassword = decrypt(req.getPassword());
        if (blank(newPassword)) return message(400, "New password is missing or could not be decrypted");
        String old = req.getOldPassword();
        if (otpVerified.contains(u.userId) && old != null && old.equals(otps.get(u.userId))) {
            u.password = newPassword;
            otps.remove(u.userId);
            otpVerified.remove(u.userId);
            return text(200, "Success");
        }
        if (old == null || !old.equals(u.password)) return message(400, "Current password is incorrect");
        u.password = newPassword;
        return message(200, "Password changed successfully");
    }

    /** Swaps the token in the body (key "token", else the request header) for a new one, as plain text. */
    private Reply refreshToken(String body, String headerToken) {
        Map<String, String> map = gson.fromJson(body, new TypeToken<Map<String, String>>() { }.getType());
        String old = map != null && map.get("token") != null ? map.get("token") : headerToken;
        Session s = old == null ? null : sessions.get(old);
        if (s == null) return message(401, "Unknown token");
        if (!s.active) {
            // a second refresh of a swapped token (two replies asked at once) gets its live successor
            String next = s.replacedBy;
            while (next != null && !sessions.get(next).active) next = sessions.get(next).replacedBy;
            return next != null ? text(200, next) : message(401, "Token is no longer valid");
        }
        s.active = false;
        s.replacedBy = newSession(s.userId);
        return text(200, s.replacedBy);
    }

    private Reply self(String userId) {
        User u = user(userId);
        UserAddress a = new UserAddress();
        a.setEmailId(encrypt(u.emailId));
        a.setContactNumber(encrypt(u.contactNumber));
        a.setAddress1(u.address1);
        a.setAddress2(u.address2);
        a.setAddress3(u.address3);
        UserSelfPojo res = new UserSelfPojo();
        res.setUserId(u.userId);
        res.setUserDesc(u.userDesc);
        res.setUserAddress(a);
        return json(200, res);
    }

    /** fieldId equal to parent: the set's categories; else the sub-categories of category fieldId. */
    private Reply dropdown(String fieldId, String parent) {
        List<Seed.Option> items = seed.dropdowns.get(parent);
        if (items != null && !fieldId.equals(parent)) {
            Seed.Option category = option(items, fieldId);
            items = category == null ? null : category.children;
        }
        return json(200, copy(items == null ? Collections.emptyList() : items, GenericDropDownPojo[].class));
    }

    private Reply ticket(String body) {
        TicketPojo t = gson.fromJson(body, TicketPojo.class);
        if (t == null || t.getActionType() == null) return text(400, "actionType is required");
        if (t.getActionType().equals("Q")) {
            if (blank(t.getTicketId()) || blank(t.getSubscriberNo())) return text(400, "Ticket id and subscriber number are required");
            List<TicketResponse> found = new ArrayList<>();
            String subscriber = t.getSubscriberNo().trim();
            for (Map.Entry<TicketResponse, TicketPojo> e : tickets.entrySet()) {
                if (e.getKey().getTicketId().equalsIgnoreCase(t.getTicketId().trim())
                        && (subscriber.equals(e.getValue().getContactNo()) || subscriber.equals(e.getValue().getPrefContactNo()))) {
                    found.add(e.getKey());
                }
            }
            return json(200, found);
        }
        if (!t.getActionType().equals("R")) return text(400, "Unknown actionType " + t.getActionType());
        for (String f : new String[] {t.getFirstName(), t.getLastName(), t.getEmail(), t.getContactNo(), t.getPrefContactNo(), t.getIssueDescription()}) {
            if (blank(f)) return text(400, "Name, email, both contact numbers and the issue description are required");
        }
        Seed.Option category = option(seed.dropdowns.get("TicketCatApp"), t.getComplaintCategory());
        if (category == null) return text(400, "Unknown complaint category " + t.getComplaintCategory());
        if (option(category.children, t.getComplaintSubCategory()) == null) {
            return text(400, "Unknown sub-category " + t.getComplaintSubCategory() + " for " + category.value);
        }
        TicketResponse res = new TicketResponse();
        res.setTicketId("TK" + nextTicket++);
        res.setStatus("OPEN");
        res.setCreateTime(now());
        tickets.put(res, t);
        return json(200, Collections.singletonList(res));
    }

    private Reply allRetailers(String userId) {
        List<VisitRetailersPojo> out = new ArrayList<>();
        for (Integer id : user(userId).retailers) {
            VisitRetailersPojo r = copy(retailer(id), VisitRetailersPojo.class);
            int done = 0;
            for (Seed.Batch b : seed.batches) {
                if (b.users.contains(userId) && b.attendees.contains(id)) done += surveysDone(userId, b, id);
            }
            r.setTotalSurveys(done);
            out.add(r);
        }
        return json(200, out);
    }

    /** The user's batches ending today or later (current), or before today (past). */
    private Reply batches(String userId, boolean current) {
        List<VisitBatchDetail> out = new ArrayList<>();
        for (Seed.Batch b : seed.batches) {
            if (!b.users.contains(userId) || (b.endDate.compareTo(today) >= 0) != current) continue;
            int visited = 0;
            for (Integer r : b.attendees) {
                if (surveysDone(userId, b, r) > 0) visited++;
            }
            VisitBatchDetail d = copy(b, VisitBatchDetail.class);
            d.setTotalAttendees(b.attendees.size());
            d.setVisitedAttendees(visited);
            d.setPercentageCompletion(b.attendees.isEmpty() ? BigDecimal.ZERO
                    : BigDecimal.valueOf(visited * 100L).divide(BigDecimal.valueOf(b.attendees.size()), 2, RoundingMode.HALF_UP));
            List<VisitSurey> surveys = new ArrayList<>();
            for (Integer id : b.surveys) {
                VisitSurey v = new VisitSurey();
                v.setSurveyId(id);
                v.setSurveyName(template(id).getSurveyDescription());
                surveys.add(v);
            }
            d.setVisitSureys(surveys);
            out.add(d);
        }
        return json(200, out);
    }

    private Reply attendees(String userId, int visitId, int instanceId) {
        Seed.Batch b = batch(userId, visitId, instanceId);
        if (b == null) return message(404, "Visit batch " + visitId + "/" + instanceId + " not found");
        List<AttendeeDetail> out = new ArrayList<>();
        for (Integer r : b.attendees) {
            Attendance a = attendanceFor(userId, b, r, false);
            AttendeeDetail d = new AttendeeDetail();
            d.setId(a == null ? null : a.id);
            d.setSalesChannelId(r);
            d.setCheckInDate(a == null ? null : a.checkIn);
            d.setCheckOutDate(a == null ? null : a.checkOut);
            d.setTotalSurveys(surveysDone(userId, b, r));
            out.add(d);
        }
        return json(200, out);
    }

    private Reply markAttendance(String userId, String body) {
        MarkAttendanceRequestPojo req = gson.fromJson(body, MarkAttendanceRequestPojo.class);
        if (req == null || req.getVisitBatchId() == null || req.getVisitInstanceId() == null || req.getRetailerId() == null) {
            return text(400, "Visit batch, instance and retailer are required");
        }
        Seed.Batch b = batch(userId, req.getVisitBatchId(), req.getVisitInstanceId());
        if (b == null) return text(400, "Unknown visit batch");
        if (!b.attendees.contains(req.getRetailerId())) return text(400, "Retailer " + req.getRetailerId() + " is not part of this visit");
        if (b.startDate.compareTo(today) > 0 || b.endDate.compareTo(today) < 0) return text(400, "This visit is not running today");
        String position = req.getLatitude() + "," + req.getLongitude();
        if ("IN".equals(req.getRemarks())) {
            Attendance a = attendanceFor(userId, b, req.getRetailerId(), true);
            if (a.checkIn != null) return text(200, "Already checked in");
            a.checkIn = now();
            a.inPosition = position;
            return text(200, "Success");
        }
        if ("OUT".equals(req.getRemarks())) {
            Attendance a = attendanceFor(userId, b, req.getRetailerId(), false);
            if (a == null || a.checkIn == null) return text(200, "Not checked in yet");
            if (a.checkOut != null) return text(200, "Already checked out");
            if (surveysDone(userId, b, req.getRetailerId()) == 0) return text(200, "Submit a survey before checking out");
            a.checkOut = now();
            a.outPosition = position;
            return text(200, "Success");
        }
        return text(400, "remarks must be IN or OUT");
    }

    /** byId: the questions, with the answers and completionStatus "Y" once submitted; pastById: only submitted answers. */
    private Reply survey(String userId, String[] s, boolean past) {
        int surveyId = Integer.parseInt(s[3]);
        int retailerId = Integer.parseInt(s[6]);
        Seed.Batch b = batch(userId, Integer.parseInt(s[4]), Integer.parseInt(s[5]));
        if (b == null || !b.surveys.contains(surveyId) || !b.attendees.contains(retailerId)) {
            return message(404, "No survey " + surveyId + " for retailer " + retailerId + " in this visit");
        }
        SurveyPojo res = copy(template(surveyId), SurveyPojo.class);
        res.setVisitBatchId(String.valueOf(b.visitId));
        res.setVisitInstanceId(String.valueOf(b.instanceId));
        res.setRetailerId(retailerId);
        res.setRetailerName(retailer(retailerId).getSalesChannelName());
        Map<Integer, String> answers = submissions.get(key(userId, b.visitId, b.instanceId, retailerId, surveyId));
        if (answers != null) {
            fill(res.getSurveyQuestionsPojos(), answers);
        } else if (past) {
            res.setSurveyQuestionsPojos(new ArrayList<SurveyQuestionPojo>());
        }
        res.setCompletionStatus(answers != null ? "Y" : "N");
        res.setIsSurveyCompleted(answers != null ? "Y" : "N");
        return json(200, res);
    }

    private Reply saveSurvey(String userId, String body) {
        SurveyPojo p = gson.fromJson(body, SurveyPojo.class);
        if (p == null || blank(p.getVisitBatchId()) || blank(p.getVisitInstanceId())) {
            return message(400, "Visit batch and instance are required");
        }
        Seed.Batch b = batch(userId, Integer.parseInt(p.getVisitBatchId().trim()), Integer.parseInt(p.getVisitInstanceId().trim()));
        if (b == null) return message(400, "Unknown visit batch " + p.getVisitBatchId() + "/" + p.getVisitInstanceId());
        if (!b.attendees.contains(p.getRetailerId())) return message(400, "Retailer " + p.getRetailerId() + " is not part of this visit");
        if (p.getSurveyId() == null || !b.surveys.contains(p.getSurveyId())) {
            return message(400, "Survey " + p.getSurveyId() + " is not part of this visit");
        }
        String key = key(userId, b.visitId, b.instanceId, p.getRetailerId(), p.getSurveyId());
        if (submissions.containsKey(key)) return message(400, "This survey was already submitted for this retailer");
        Map<Integer, String> given = new HashMap<>();
        collect(p.getSurveyQuestionsPojos(), given);
        Map<Integer, String> kept = new HashMap<>();
        String problem = check(template(p.getSurveyId()).getSurveyQuestionsPojos(), given, kept);
        if (problem != null) return message(400, problem);
        submissions.put(key, kept);
        return text(200, "");
    }

    /**
     * Walks the survey's own questions: a visible mandatory one needs an answer, a radio answer
     * must name one of its options, and only the chosen option's nested questions count.
     */
    private String check(List<SurveyQuestionPojo> questions, Map<Integer, String> given, Map<Integer, String> kept) {
        for (SurveyQuestionPojo q : questions) {
            String a = given.get(q.getQuestionId());
            if (!q.isVisibility()) continue;
            if (blank(a)) {
                if (q.isMandatory()) return "Please answer: " + q.getQuestionText();
                continue;
            }
            kept.put(q.getQuestionId(), a);
            if (!q.getQuestionType().equals("RADIO")) continue;
            SurveyDependantPojo chosen = null;
            for (SurveyDependantPojo o : q.getAnswerOptions()) {
                if (a.equalsIgnoreCase(o.getAnswerLabel()) || a.equalsIgnoreCase(o.getAnswerValue())) chosen = o;
            }
            if (chosen == null) return "\"" + a + "\" is not an option of: " + q.getQuestionText();
            String problem = check(chosen.getSurveyQuestionPojos(), given, kept);
            if (problem != null) return problem;
        }
        return null;
    }

    private void collect(List<SurveyQuestionPojo> questions, Map<Integer, String> into) {
        if (questions == null) return;
        for (SurveyQuestionPojo q : questions) {
            if (q.getSubmitAnswer() != null) into.put(q.getQuestionId(), q.getSubmitAnswer());
            if (q.getAnswerOptions() == null) continue;
            for (SurveyDependantPojo o : q.getAnswerOptions()) collect(o.getSurveyQuestionPojos(), into);
        }
    }

    private void fill(List<SurveyQuestionPojo> questions, Map<Integer, String> answers) {
        for (SurveyQuestionPojo q : questions) {
            q.setSubmitAnswer(answers.get(q.getQuestionId()));
            if (q.getAnswerOptions() == null) continue;
            for (SurveyDependantPojo o : q.getAnswerOptions()) fill(o.getSurveyQuestionPojos(), answers);
        }
    }

    private String newSession(String userId) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 24; i++) token.append(String.format("%02x", random.nextInt(256)));
        Session s = new Session();
        s.userId = userId;
        s.issuedAt = System.currentTimeMillis();
        s.active = true;
        sessions.put(token.toString(), s);
        return token.toString();
    }

    private int surveysDone(String userId, Seed.Batch b, int retailerId) {
        int n = 0;
        for (Integer s : b.surveys) {
            if (submissions.containsKey(key(userId, b.visitId, b.instanceId, retailerId, s))) n++;
        }
        return n;
    }

    private Attendance attendanceFor(String userId, Seed.Batch b, int retailerId, boolean create) {
        String k = key(userId, b.visitId, b.instanceId, retailerId);
        if (create && !attendance.containsKey(k)) {
            Attendance a = new Attendance();
            a.id = attendance.size() + 1;
            attendance.put(k, a);
        }
        return attendance.get(k);
    }

    private User user(String id) {
        for (User u : seed.users) {
            if (id != null && u.userId.equalsIgnoreCase(id.trim())) return u;
        }
        return null;
    }

    private Seed.Batch batch(String userId, int visitId, int instanceId) {
        for (Seed.Batch b : seed.batches) {
            if (b.visitId == visitId && b.instanceId == instanceId && b.users.contains(userId)) return b;
        }
        return null;
    }

    private VisitRetailersPojo retailer(int id) {
        for (VisitRetailersPojo r : seed.retailers) {
            if (r.getSalesChannelId() == id) return r;
        }
        throw new IllegalStateException("seed has no retailer " + id);
    }

    private SurveyPojo template(int id) {
        for (SurveyPojo s : seed.surveys) {
            if (s.getSurveyId() == id) return s;
        }
        throw new IllegalStateException("seed has no survey " + id);
    }

    private static Seed.Option option(List<Seed.Option> options, String idOrLabel) {
        for (Seed.Option o : options == null ? Collections.<Seed.Option>emptyList() : options) {
            if (o.text.equalsIgnoreCase(idOrLabel) || o.value.equalsIgnoreCase(idOrLabel)) return o;
        }
        return null;
    }

    private static String key(Object... parts) {
        return Arrays.toString(parts);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String decrypt(String s) {
        try {
            return AESCrypt.decrypt(s);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(String s) {
        try {
            return s == null ? null : AESCrypt.encrypt(s);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    private <T> T copy(Object o, Class<T> type) {
        return gson.fromJson(gson.toJson(o), type);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private Reply json(int status, Object body) {
        return new Reply(status, "application/json", gson.toJson(body));
    }

    private Reply message(int status, String msg) {
        return json(status, Collections.singletonMap("message", msg));
    }

    private static Reply text(int status, String body) {
        return new Reply(status, "text/plain", body);
    }

    private static final class Reply {
        final int status;
        final String type;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Session {
        String userId;
        long issuedAt;
        boolean active;
        String replacedBy;
    }

    private static final class Attendance {
        int id;
        String checkIn, checkOut, inPosition, outPosition;
    }

    private static final class User {
        String userId, password, userDesc, emailId, contactNumber, address1, address2, address3;
        List<Integer> retailers;
    }

    /** Shape of seed.json; retailers and surveys use the app's own pojos. */
    private static final class Seed {
        List<User> users;
        List<VisitRetailersPojo> retailers;
        List<SurveyPojo> surveys;
        List<Batch> batches;
        List<History> history;
        Map<String, List<Option>> dropdowns;

        /** Copied field by field into VisitBatchDetail; dates are day offsets from the start. */
        static final class Batch {
            int visitId, instanceId, startOffsetDays, endOffsetDays;
            String description, goal, organizer, startDate, endDate;
            List<Integer> surveys, attendees;
            List<String> users;
        }

        /** A survey already submitted on the batch's first day, with its check-in (and check-out when set). */
        static final class History {
            String userId;
            int visitId, instanceId, retailerId, surveyId;
            boolean checkedOut;
            Map<Integer, String> answers;
        }

        /** text is the id, value the label, as the app's GenericDropDownPojo. */
        static final class Option {
            String text, value;
            List<Option> children;
        }
    }
}
