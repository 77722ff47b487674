/*
 * Serves two POST routes on the loopback address and runs their handlers one at a time under the
 * server's lock. It answers 401 when there is no Bearer header, 405 for another method or an empty
 * token, and 400 when a handler throws. A sync body is a length-delimited SyncRequest followed,
 * unless checkOnly is set, by each table's rows in TABLES order as EntityCounts gives them, then
 * the deletions. The reply has the same layout: a SyncResponse, then the rows and deletions stored
 * after the base timestamp, leaving out the ids this request sent.
 */
package syncserver;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.obbevio.logbook.sync.Protos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the logbook's sync and purchase-validation server: a small working replacement on
 * 127.0.0.1 that speaks the app's protos (src/main/proto/logbook.proto).
 *
 * v1/sync stores each user's entities and deletions with the server time they arrived at, and
 * answers what changed since the client's base timestamp. v1/validateGooglePlayPurchase always
 * answers that the purchase is not valid: this server takes no payments. Users are told apart
 * by the Authorization header ("Bearer <token>"). Everything is kept in memory.
 */
public class SyncServer {
    /** The entity tables in the order the bodies hold them, with each one's message parser. */
    private static final Map<String, Parser<? extends MessageLite>> TABLES = new LinkedHashMap<>();
    static {
        TABLES.put("flights", Protos.Flight.parser());
        TABLES.put("aircraft", Protos.Aircraft.parser());
        TABLES.put("aircraft_models", Protos.AircraftModel.parser());
        TABLES.put("airports", Protos.Airport.parser());
        TABLES.put("airport_notes", Protos.AirportNotes.parser());
        TABLES.put("crew_members", Protos.CrewMember.parser());
        TABLES.put("currency", Protos.Currency.parser());
        TABLES.put("events", Protos.Event.parser());
        TABLES.put("logbook_files", Protos.LogbookFile.parser());
    }

    /** A stored row: its proto and the server time it was stored at. */
    private static final class Row {
        final MessageLite proto;
        final long storedAt;

        Row(MessageLite proto, long storedAt) {
            this.proto = proto;
            this.storedAt = storedAt;
        }
    }

    /** One user's logbook as the server has it. */
    private static final class UserData {
        final Map<String, Map<Long, Row>> tables = new HashMap<>();
        final Map<String, Map<Long, Long>> deletions = new HashMap<>();
        long freeTrialTimeLogged;
        Protos.Preferences preferences;
        long preferencesStoredAt;
    }

    private final HttpServer mServer;
    private final Map<String, UserData> mUsers = new HashMap<>();
    private long mLastTime;

    public SyncServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/v1/sync", exchange -> handle(exchange, this::sync));
        mServer.createContext("/v1/validateGooglePlayPurchase", exchange -> handle(exchange, this::validatePurchase));
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The port the server listens on, also when it was asked for port 0. */
    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        SyncServer server = new SyncServer(Integer.getInteger("syncserver.port", 8080));
        server.start();
        System.out.println("Sync server listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    private interface Handler {
        byte[] handle(String user, InputStream body) throws IOException;
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String user = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            if (!"POST".equals(exchange.getRequestMethod()) || user == null || user.isEmpty()) {
                exchange.sendResponseHeaders(user == null ? 401 : 405, -1);
                return;
            }
            byte[] response;
            synchronized (this) {
                response = handler.handle(user, exchange.getRequestBody());
            }
            exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
            exchange.sendResponseHeaders(200, response.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(response);
            }
        } catch (IOException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    /** Server times grow strictly, so every change has a time of its own. */
    private long nextTime() {
        mLastTime = Math.max(System.currentTimeMillis(), mLastTime + 1);
        return mLastTime;
    }

    private byte[] sync(String userId, InputStream body) throws IOException {
        UserData user = mUsers.computeIfAbsent(userId, id -> new UserData());
        Protos.SyncRequest request = Protos.SyncRequest.parseDelimitedFrom(body);
        long base = request.getBaseTimestamp();
        long now = nextTime();

        // What this client sends now isn't sent back to it.
        Map<String, List<Long>> sent = new HashMap<>();
        if (!request.getCheckOnly()) {
            Protos.EntityCounts counts = request.getEntityCounts();
            for (Map.Entry<String, Parser<? extends MessageLite>> table : TABLES.entrySet()) {
                Map<Long, Row> rows = user.tables.computeIfAbsent(table.getKey(), t -> new HashMap<>());
                for (int i = count(counts, table.getKey()); i > 0; i--) {
                    MessageLite proto = table.getValue().parseDelimitedFrom(body);
                    Protos.Metadata metadata = metadata(proto);
                    Row stored = rows.get(metadata.getId());
                    // Of two versions of a row, the one modified last wins.
                    if (stored == null || metadata(stored.proto).getModifiedAt() <= metadata.getModifiedAt()) {
                        rows.put(metadata.getId(), new Row(proto, now));
                        user.deletions.getOrDefault(table.getKey(), new HashMap<>()).remove(metadata.getId());
                    }
                    sent.computeIfAbsent(table.getKey(), t -> new ArrayList<>()).add(metadata.getId());
                }
            }
            for (int i = counts.getDeletions(); i > 0; i--) {
                Protos.Deletion deletion = Protos.Deletion.parseDelimitedFrom(body);
                Map<Long, Row> rows = user.tables.get(deletion.getTableName());
                if (rows != null) {
                    rows.remove(deletion.getMetadata().getId());
                }
                user.deletions.computeIfAbsent(deletion.getTableName(), t -> new HashMap<>())
                        .put(deletion.getMetadata().getId(), now);
                sent.computeIfAbsent("deletions", t -> new ArrayList<>()).add(deletion.getMetadata().getId());
            }
            if (request.hasPreferences() && request.getPreferences().getModifiedAt() >= modifiedAt(user.preferences)) {
                user.preferences = request.getPreferences();
                user.preferencesStoredAt = now;
            }
        }
        user.freeTrialTimeLogged = Math.max(user.freeTrialTimeLogged,
                request.getUserMetadata().getUpdatable().getFreeTrialTimeLogged());

        // The changes since the client's base timestamp, table by table.
        Map<String, List<MessageLite>> changes = new LinkedHashMap<>();
        for (String table : TABLES.keySet()) {
            List<MessageLite> changed = new ArrayList<>();
            for (Map.Entry<Long, Row> row : user.tables.getOrDefault(table, new HashMap<>()).entrySet()) {
                if (row.getValue().storedAt > base && !sent.getOrDefault(table, List.of()).contains(row.getKey())) {
                    changed.add(row.getValue().proto);
                }
            }
            changes.put(table, changed);
        }
        List<Protos.Deletion> deletions = new ArrayList<>();
        for (Map.Entry<String, Map<Long, Long>> table : user.deletions.entrySet()) {
            for (Map.Entry<Long, Long> deletion : table.getValue().entrySet()) {
                if (deletion.getValue() > base && !sent.getOrDefault("deletions", List.of()).contains(deletion.getKey())) {
                    deletions.add(Protos.Deletion.newBuilder().setTableName(table.getKey())
                            .setMetadata(Protos.Metadata.newBuilder().setId(deletion.getKey())).build());
                }
            }
        }

        Protos.EntityCounts.Builder counts = Protos.EntityCounts.newBuilder().setDeletions(deletions.size());
        counts.setFlights(changes.get("flights").size())
                .setAircraft(changes.get("aircraft").size())
                .setAircraftModels(changes.get("aircraft_models").size())
                .setAirports(changes.get("airports").size())
                .setAirportNotes(changes.get("airport_notes").size())
                .setCrewMembers(changes.get("crew_members").size())
                .setCurrency(changes.get("currency").size())
                .setEvents(changes.get("events").size())
                .setLogbookFiles(changes.get("logbook_files").size());
        Protos.SyncResponse.Builder response = Protos.SyncResponse.newBuilder()
                .setNewBaseTimestamp(now)
                .setEntityCounts(counts)
                .setUserMetadata(Protos.ResponseUserMetadata.newBuilder()
                        .setFreeTrialTimeLogged(user.freeTrialTimeLogged));
        if (user.preferences != null && user.preferencesStoredAt > base && !request.hasPreferences()) {
            response.setPreferences(user.preferences);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.build().writeDelimitedTo(out);
        if (!request.getCheckOnly()) {
            for (List<MessageLite> changed : changes.values()) {
                for (MessageLite proto : changed) {
                    proto.writeDelimitedTo(out);
                }
            }
            for (Protos.Deletion deletion : deletions) {
                deletion.writeDelimitedTo(out);
            }
        }
        return out.toByteArray();
    }

    private byte[] validatePurchase(String user, InputStream body) throws IOException {
        Protos.ValidateGooglePlayPurchaseRequest.parseDelimitedFrom(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Protos.ValidateGooglePlayPurchaseResponse.newBuilder()
                .setPurchaseStatus(Protos.PurchaseStatus.newBuilder().setIsValid(false))
                .build().writeDelimitedTo(out);
        return out.toByteArray();
    }

    private static long modifiedAt(Protos.Preferences preferences) {
        return preferences != null ? preferences.getModifiedAt() : 0;
    }

    private static int count(Protos.EntityCounts counts, String table) {
        Map<String, Function<Protos.EntityCounts, Integer>> getters = Map.of(
                "flights", Protos.EntityCounts::getFlights,
                "aircraft", Protos.EntityCounts::getAircraft,
                "aircraft_models", Protos.EntityCounts::getAircraftModels,
                "airports", Protos.EntityCounts::getAirports,
                "airport_notes", Protos.EntityCounts::getAirportNotes,
                "crew_members", Protos.EntityCounts::getCrewMembers,
                "currency", Protos.EntityCounts::getCurrency,
                "events", Protos.EntityCounts::getEvents,
                "logbook_files", Protos.EntityCounts::getLogbookFiles);
        return getters.get(table).apply(counts);
    }

    /** Every entity message has its metadata. */
    private static Protos.Metadata metadata(MessageLite proto) {
        try {
            return (Protos.Metadata) proto.getClass().getMethod("getMetadata").invoke(proto);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
