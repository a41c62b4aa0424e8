/*
 * Stand-in for the QuickBlox server behind the Android SDK, which cannot be had for this build:
 * the users, REST session, dialogs, messages, uploads, push events and call signalling, held
 * in-process. Used by the stand-in SDK classes; tests use QBServer instead.
 */
package com.quickblox.stub;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server part of the QuickBlox stand-in. Users come from a JSON file (system property
 * "quickblox.data", else stubs/data/quickblox.json under the working directory). REST calls are
 * made as the current user: the chat user if the device is logged in to chat, else the user of
 * the session opened by sign-in.
 */
public final class QBBackend {
    public static final String DATA_FILE_PROPERTY = "quickblox.data";
    public static final String DEFAULT_DATA_FILE = "stubs/data/quickblox.json";
    public static final String CONTENT_DIR_PROPERTY = "quickblox.content.dir";
    public static final String FILTER_UNREAD_MESSAGES_COUNT = "unread_messages_count";
    public static final String FIELD_DATE_SENT = "date_sent";
    private static final int DEFAULT_LIMIT = 100;

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static final AtomicLong ID_COUNTER = new AtomicLong();

    private static Map<Integer, QBUser> sUsers;
    private static Integer sSessionUserId;
    private static final Map<String, DialogRecord> sDialogs = new LinkedHashMap<>();
    private static final List<QBEvent> sEvents = new ArrayList<>();
    private static final Map<String, QBServer.CallRecord> sCalls = new LinkedHashMap<>();
    private static final Map<String, List<QBChatDialogMessageListener>> sDialogListeners = new HashMap<>();
    private static final Map<Integer, List<QBChatDialogMessageListener>> sRemoteListeners = new HashMap<>();
    private static volatile DeviceChat sDeviceChat;
    private static volatile DeviceRtc sDeviceRtc;
    private static int sNextFileId = 1;
    private static int sNextEventId = 1;
    private static long sSequence;

    private QBBackend() {
    }

    /** How the server reaches the device's chat while a user is logged in on it. */
    public interface DeviceChat {
        int getUserId();

        void deliverMessage(String dialogId, QBChatMessage message, Integer senderId);

        /** A call signal from this user is coming: make sure a signaling channel exists. */
        void openSignaling(int remoteUserId);

        /** The connection breaks, then comes back after the given seconds. */
        void dropConnection(int reconnectSeconds);
    }

    /** How the server reaches the device's call client. */
    public interface DeviceRtc {
        /** Called on the main thread. */
        void onSignal(RtcSignal signal);

        void shutdown();
    }

    /** A call signal between users. */
    public static final class RtcSignal {
        public enum Type { CALL, ACCEPT, REJECT, HANG_UP }

        public final Type type;
        public final String sessionId;
        public final int fromUserId;
        /** The receiving user (0 for a signal the device sends to all the others). */
        public final int toUserId;
        public final int callerId;
        public final List<Integer> opponents;
        public final QBRTCTypes.QBConferenceType conferenceType;
        public final Map<String, String> userInfo;

        public RtcSignal(Type type, String sessionId, int fromUserId, int toUserId, int callerId,
                         List<Integer> opponents, QBRTCTypes.QBConferenceType conferenceType,
                         Map<String, String> userInfo) {
            this.type = type;
            this.sessionId = sessionId;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.callerId = callerId;
            this.opponents = Collections.unmodifiableList(new ArrayList<>(opponents));
            this.conferenceType = conferenceType;
            this.userInfo = userInfo != null ? Collections.unmodifiableMap(new HashMap<>(userInfo))
                    : Collections.<String, String>emptyMap();
        }

        RtcSignal to(int userId) {
            return new RtcSignal(type, sessionId, fromUserId, userId, callerId, opponents, conferenceType, userInfo);
        }
    }

    private static final class DialogRecord {
        final QBChatDialog dialog;
        final List<StoredMessage> messages = new ArrayList<>();

        DialogRecord(QBChatDialog dialog) {
            this.dialog = dialog;
        }
    }

    private static final class StoredMessage {
        final QBChatMessage message;
        final long seq;
        final Set<Integer> readBy = new HashSet<>();

        StoredMessage(QBChatMessage message, long seq) {
            this.message = message;
            this.seq = seq;
        }
    }

    private static final class SeedFile {
        List<SeedUser> users;
    }

    private static final class SeedUser {
        int id;
        String login;
        String password;
        @SerializedName("full_name")
        String fullName;
    }

    // ---------------------------------------------------------------- ids, copies, users

    /** A new 24-hex-digit id (dialogs, messages, call sessions). */
    public static String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ID_COUNTER.incrementAndGet());
    }

    private static <T> T copy(T object, Class<T> type) {
        return GSON.fromJson(GSON.toJson(object), type);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<Integer, QBUser> users() {
        if (sUsers == null) {
            sUsers = loadUsers();
        }
        return sUsers;
    }

    /**
     * Users come only from the local JSON seed file. They are read once, at first use, and there
     * is no way here to create one. A missing or unreadable file fails with IllegalStateException
     * rather than a QBResponseException. A real QuickBlox application instead keeps its user
     * accounts on the server.
     */
    private static Map<Integer, QBUser> loadUsers() {
        String path = System.getProperty(DATA_FILE_PROPERTY);
        File file = new File(path != null ? path : DEFAULT_DATA_FILE);
        if (!file.isFile()) {
            throw new IllegalStateException("QuickBlox stand-in data file not found: " + file.getAbsolutePath()
                    + " (set -D" + DATA_FILE_PROPERTY + " or run from the project directory)");
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            SeedFile seed = GSON.fromJson(reader, SeedFile.class);
            Map<Integer, QBUser> users = new LinkedHashMap<>();
            if (seed != null && seed.users != null) {
                for (SeedUser seedUser : seed.users) {
                    QBUser user = new QBUser();
                    user.setId(seedUser.id);
                    user.setLogin(seedUser.login);
                    user.setPassword(seedUser.password);
                    user.setFullName(seedUser.fullName);
                    users.put(seedUser.id, user);
                }
            }
            return users;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file.getAbsolutePath(), e);
        }
    }

    /** The user as the server shows it to others: no password. */
    private static QBUser publicCopy(QBUser stored) {
        QBUser user = new QBUser();
        user.setId(stored.getId());
        user.setLogin(stored.getLogin());
        user.setFullName(stored.getFullName());
        return user;
    }

    /** The stored user matching the login (or, without a login, the id) and password. */
    private static QBUser checkCredentials(QBUser given) throws QBResponseException {
        if (given == null) {
            throw new QBResponseException("Unauthorized");
        }
        QBUser found = null;
        for (QBUser user : users().values()) {
            boolean match = given.getLogin() != null ? given.getLogin().equals(user.getLogin())
                    : given.getId() != 0 && given.getId().equals(user.getId());
            if (match) {
                found = user;
                break;
            }
        }
        if (found == null || found.getPassword() == null || !found.getPassword().equals(given.getPassword())) {
            throw new QBResponseException("Unauthorized");
        }
        if (given.getId() != 0 && !given.getId().equals(found.getId())) {
            throw new QBResponseException("Unauthorized");
        }
        return found;
    }

    // ---------------------------------------------------------------- session and users

    public static QBUser signIn(QBUser user) throws QBResponseException {
        synchronized (LOCK) {
            QBUser found = checkCredentials(user);
            sSessionUserId = found.getId();
            return publicCopy(found);
        }
    }

    public static void signOut() {
        synchronized (LOCK) {
            sSessionUserId = null;
        }
    }

    /** The session's user, or null before sign-in. */
    public static QBUser getSessionUser() {
        synchronized (LOCK) {
            if (sSessionUserId == null) {
                return null;
            }
            QBUser stored = users().get(sSessionUserId);
            return stored != null ? publicCopy(stored) : null;
        }
    }

    /** Checks a chat login; the result has no password. */
    public static QBUser authenticate(QBUser user) throws QBResponseException {
        synchronized (LOCK) {
            return publicCopy(checkCredentials(user));
        }
    }

    /** The chat user if logged in on this device, else the session's user, else null. */
    public static Integer getCurrentUserIdOrNull() {
        DeviceChat chat = sDeviceChat;
        if (chat != null && chat.getUserId() != 0) {
            return chat.getUserId();
        }
        synchronized (LOCK) {
            return sSessionUserId;
        }
    }

    private static int requireCurrentUser() throws QBResponseException {
        Integer me = getCurrentUserIdOrNull();
        if (me == null) {
            throw new QBResponseException("Token is required: sign in first");
        }
        return me;
    }

    public static QBUser getUser(int userId) throws QBResponseException {
        requireCurrentUser();
        synchronized (LOCK) {
            QBUser stored = users().get(userId);
            if (stored == null) {
                throw new QBResponseException("User " + userId + " not found");
            }
            return publicCopy(stored);
        }
    }

    public static ArrayList<QBUser> getUsers(Collection<Integer> userIds, QBPagedRequestBuilder paging) throws QBResponseException {
        requireCurrentUser();
        synchronized (LOCK) {
            List<QBUser> found = new ArrayList<>();
            for (Integer id : new LinkedHashSet<>(userIds)) {
                QBUser stored = users().get(id);
                if (stored != null) {
                    found.add(publicCopy(stored));
                }
            }
            int perPage = paging != null && paging.getPerPage() > 0 ? paging.getPerPage() : found.size();
            int page = paging != null && paging.getPage() > 0 ? paging.getPage() : 1;
            return new ArrayList<>(page(found, (page - 1) * perPage, perPage));
        }
    }

    private static <T> List<T> page(List<T> items, int skip, int limit) {
        int from = Math.min(Math.max(skip, 0), items.size());
        int to = Math.min(from + Math.max(limit, 0), items.size());
        return items.subList(from, to);
    }

    // ---------------------------------------------------------------- dialogs and messages

    /** The dialog as the user sees it: a private dialog is named after the other party. */
    private static QBChatDialog viewFor(DialogRecord record, int userId) {
        QBChatDialog view = copy(record.dialog, QBChatDialog.class);
        if (record.dialog.getType() == QBDialogType.PRIVATE) {
            for (Integer occupant : record.dialog.getOccupants()) {
                if (occupant != userId) {
                    QBUser other = users().get(occupant);
                    view.setName(other != null ? other.getFullName() : String.valueOf(occupant));
                }
            }
        }
        view.setUnreadMessageCount(unreadCount(record, userId));
        return view;
    }

    private static int unreadCount(DialogRecord record, int userId) {
        int count = 0;
        for (StoredMessage stored : record.messages) {
            if (!stored.message.getSenderId().equals(userId) && !stored.readBy.contains(userId)) {
                count++;
            }
        }
        return count;
    }

    private static DialogRecord findPrivate(int userA, int userB) {
        Set<Integer> pair = new HashSet<>();
        pair.add(userA);
        pair.add(userB);
        for (DialogRecord record : sDialogs.values()) {
            if (record.dialog.getType() == QBDialogType.PRIVATE
                    && new HashSet<>(record.dialog.getOccupants()).equals(pair)) {
                return record;
            }
        }
        return null;
    }

    private static DialogRecord storeDialog(QBDialogType type, String name, List<Integer> occupants, int creatorId) {
        long now = System.currentTimeMillis();
        QBChatDialog dialog = new QBChatDialog();
        dialog.setDialogId(newId());
        dialog.setType(type);
        dialog.setName(name);
        dialog.setOccupantsIds(occupants);
        dialog.setUserId(creatorId);
        dialog.setCreatedAt(new Date(now));
        dialog.setUpdatedAt(new Date(now));
        DialogRecord record = new DialogRecord(dialog);
        sDialogs.put(dialog.getDialogId(), record);
        return record;
    }

    private static DialogRecord privateDialog(int userA, int userB) throws QBResponseException {
        if (userA == userB) {
            throw new QBResponseException("A private dialog needs two different users");
        }
        for (int id : new int[]{userA, userB}) {
            if (!users().containsKey(id)) {
                throw new QBResponseException("User " + id + " not found");
            }
        }
        DialogRecord record = findPrivate(userA, userB);
        if (record == null) {
            List<Integer> occupants = new ArrayList<>();
            occupants.add(userA);
            occupants.add(userB);
            record = storeDialog(QBDialogType.PRIVATE, null, occupants, userA);
        }
        return record;
    }

    public static QBChatDialog createDialog(QBChatDialog requested) throws QBResponseException {
        int me = requireCurrentUser();
        synchronized (LOCK) {
            if (requested == null || requested.getType() == null) {
                throw new QBResponseException("Dialog type is required");
            }
            LinkedHashSet<Integer> occupants = new LinkedHashSet<>();
            occupants.add(me);
            occupants.addAll(requested.getOccupants());
            if (requested.getType() == QBDialogType.PRIVATE) {
                if (occupants.size() != 2) {
                    throw new QBResponseException("A private dialog has exactly two occupants");
                }
                occupants.remove(me);
                return viewFor(privateDialog(me, occupants.iterator().next()), me);
            }
            for (Integer id : occupants) {
                if (!users().containsKey(id)) {
                    throw new QBResponseException("User " + id + " not found");
                }
            }
            return viewFor(storeDialog(requested.getType(), requested.getName(), new ArrayList<>(occupants), me), me);
        }
    }

    private static DialogRecord recordFor(String dialogId, int userId) throws QBResponseException {
        DialogRecord record = dialogId != null ? sDialogs.get(dialogId) : null;
        if (record == null || !record.dialog.getOccupants().contains(userId)) {
            throw new QBResponseException("Dialog " + dialogId + " not found");
        }
        return record;
    }

    public static QBChatDialog getDialog(String dialogId) throws QBResponseException {
        int me = requireCurrentUser();
        synchronized (LOCK) {
            return viewFor(recordFor(dialogId, me), me);
        }
    }

    /** Most recent first (last message, then last update). */
    private static final Comparator<QBChatDialog> RECENT_FIRST = (a, b) -> {
        int byMessage = Long.compare(b.getLastMessageDateSent(), a.getLastMessageDateSent());
        return byMessage != 0 ? byMessage : b.getUpdatedAt().compareTo(a.getUpdatedAt());
    };

    static List<QBChatDialog> dialogsOf(int userId, QBDialogType type) {
        List<QBChatDialog> views = new ArrayList<>();
        for (DialogRecord record : sDialogs.values()) {
            if (record.dialog.getOccupants().contains(userId)
                    && (type == null || type == record.dialog.getType())) {
                views.add(viewFor(record, userId));
            }
        }
        Collections.sort(views, RECENT_FIRST);
        return views;
    }

    public static ArrayList<QBChatDialog> getDialogs(QBDialogType type, QBRequestGetBuilder builder) throws QBResponseException {
        int me = requireCurrentUser();
        synchronized (LOCK) {
            List<QBChatDialog> views = dialogsOf(me, type);
            if (builder == null) {
                return new ArrayList<>(page(views, 0, DEFAULT_LIMIT));
            }
            // The only filter understood is a "greater than" on the unread count; any other field
            // fails the request. The real dialogs REST API accepts filters on more fields.
            for (Map.Entry<String, Object> filter : builder.getGreaterThan().entrySet()) {
                if (!FILTER_UNREAD_MESSAGES_COUNT.equals(filter.getKey())) {
                    throw new QBResponseException("Unsupported filter field: " + filter.getKey());
                }
                long bound = Long.parseLong(String.valueOf(filter.getValue()));
                List<QBChatDialog> kept = new ArrayList<>();
                for (QBChatDialog view : views) {
                    if (view.getUnreadMessageCount() > bound) {
                        kept.add(view);
                    }
                }
                views = kept;
            }
            int limit = builder.getLimit() > 0 ? builder.getLimit() : DEFAULT_LIMIT;
            return new ArrayList<>(page(views, builder.getSkip(), limit));
        }
    }

    /**
     * Oldest first, or newest first with sortDesc("date_sent"); the returned messages count as
     * read by the user.
     */
    public static ArrayList<QBChatMessage> getMessages(String dialogId, QBRequestGetBuilder builder) throws QBResponseException {
        int me = requireCurrentUser();
        synchronized (LOCK) {
            DialogRecord record = recordFor(dialogId, me);
            List<StoredMessage> ordered = new ArrayList<>(record.messages);
            Comparator<StoredMessage> oldestFirst = (a, b) -> {
                int byDate = Long.compare(a.message.getDateSent(), b.message.getDateSent());
                return byDate != 0 ? byDate : Long.compare(a.seq, b.seq);
            };
            boolean newestFirst = builder != null && FIELD_DATE_SENT.equals(builder.getSortDescField());
            Collections.sort(ordered, newestFirst ? Collections.reverseOrder(oldestFirst) : oldestFirst);
            int skip = builder != null ? builder.getSkip() : 0;
            int limit = builder != null && builder.getLimit() > 0 ? builder.getLimit() : DEFAULT_LIMIT;
            ArrayList<QBChatMessage> result = new ArrayList<>();
            for (StoredMessage stored : page(ordered, skip, limit)) {
                stored.readBy.add(me);
                result.add(copy(stored.message, QBChatMessage.class));
            }
            return result;
        }
    }

    /**
     * A message from the sender in the dialog: the message gets its sender, dialog and (if unset)
     * date; saved to history it is stored and becomes the dialog's last message; it is handed to
     * every other occupant.
     */
    public static void sendMessage(String dialogId, int senderId, QBChatMessage message) throws QBResponseException {
        synchronized (LOCK) {
            DialogRecord record = recordFor(dialogId, senderId);
            message.setSenderId(senderId);
            message.setDialogId(dialogId);
            if (message.getDateSent() == 0) {
                message.setDateSent(nowSeconds());
            }
            QBChatMessage stored = copy(message, QBChatMessage.class);
            if (message.isSaveToHistory()) {
                StoredMessage entry = new StoredMessage(stored, ++sSequence);
                entry.readBy.add(senderId);
                record.messages.add(entry);
                record.dialog.setLastMessage(stored.getBody());
                record.dialog.setLastMessageDateSent(stored.getDateSent());
                record.dialog.setLastMessageUserId(senderId);
                record.dialog.setUpdatedAt(new Date());
            }
            for (Integer occupant : record.dialog.getOccupants()) {
                if (occupant != senderId) {
                    deliverMessage(occupant, dialogId, stored, senderId);
                }
            }
        }
    }

    static QBChatMessage sendRemoteMessage(int fromUserId, int toUserId, String body) throws QBResponseException {
        synchronized (LOCK) {
            DialogRecord record = privateDialog(fromUserId, toUserId);
            QBChatMessage message = new QBChatMessage();
            message.setBody(body);
            message.setSaveToHistory(true);
            message.setMarkable(true);
            message.setDateSent(nowSeconds());
            sendMessage(record.dialog.getDialogId(), fromUserId, message);
            return copy(message, QBChatMessage.class);
        }
    }

    public static void markRead(String dialogId, String messageId, int userId) {
        synchronized (LOCK) {
            DialogRecord record = dialogId != null ? sDialogs.get(dialogId) : null;
            if (record == null) {
                return;
            }
            for (StoredMessage stored : record.messages) {
                if (stored.message.getId().equals(messageId)) {
                    stored.readBy.add(userId);
                }
            }
        }
    }

    /**
     * Live delivery reaches only two kinds of receiver: the chat logged in on this device for that
     * user, and listeners registered here for that user id. Other occupants get nothing live and
     * see the message only through history. There is no XMPP connection behind this, unlike the
     * real chat service.
     */
    private static void deliverMessage(int userId, String dialogId, QBChatMessage message, Integer senderId) {
        DeviceChat chat = sDeviceChat;
        if (chat != null && chat.getUserId() == userId) {
            chat.deliverMessage(dialogId, copy(message, QBChatMessage.class), senderId);
        }
        List<QBChatDialogMessageListener> remote = sRemoteListeners.get(userId);
        if (remote != null && !remote.isEmpty()) {
            final List<QBChatDialogMessageListener> listeners = new ArrayList<>(remote);
            final QBChatMessage delivered = copy(message, QBChatMessage.class);
            MainThread.post(() -> {
                for (QBChatDialogMessageListener listener : listeners) {
                    listener.processMessage(dialogId, delivered, senderId);
                }
            });
        }
    }

    static List<QBChatMessage> storedMessages(String dialogId) {
        synchronized (LOCK) {
            DialogRecord record = sDialogs.get(dialogId);
            List<QBChatMessage> result = new ArrayList<>();
            if (record != null) {
                for (StoredMessage stored : record.messages) {
                    result.add(copy(stored.message, QBChatMessage.class));
                }
            }
            return result;
        }
    }

    static QBChatDialog privateDialogView(int userId, int otherUserId) {
        synchronized (LOCK) {
            DialogRecord record = findPrivate(userId, otherUserId);
            return record != null ? viewFor(record, userId) : null;
        }
    }

    static List<QBChatDialog> dialogViews(int userId) {
        synchronized (LOCK) {
            return dialogsOf(userId, null);
        }
    }

    static void addRemoteListener(int userId, QBChatDialogMessageListener listener) {
        synchronized (LOCK) {
            List<QBChatDialogMessageListener> listeners = sRemoteListeners.get(userId);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                sRemoteListeners.put(userId, listeners);
            }
            listeners.add(listener);
        }
    }

    static void removeRemoteListener(int userId, QBChatDialogMessageListener listener) {
        synchronized (LOCK) {
            List<QBChatDialogMessageListener> listeners = sRemoteListeners.get(userId);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    // ---------------------------------------------------------------- the device's listeners

    /** Per-dialog listeners of the device (QBChatDialog.addMessageListener). */
    public static void addDialogListener(String dialogId, QBChatDialogMessageListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (LOCK) {
            List<QBChatDialogMessageListener> listeners = sDialogListeners.get(dialogId);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                sDialogListeners.put(dialogId, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeDialogListener(String dialogId, QBChatDialogMessageListener listener) {
        synchronized (LOCK) {
            List<QBChatDialogMessageListener> listeners = sDialogListeners.get(dialogId);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public static void clearDialogListeners() {
        synchronized (LOCK) {
            sDialogListeners.clear();
        }
    }

    /** Main thread, from the device's chat. */
    public static void dispatchToDialogListeners(String dialogId, QBChatMessage message, Integer senderId) {
        List<QBChatDialogMessageListener> listeners;
        synchronized (LOCK) {
            List<QBChatDialogMessageListener> registered = sDialogListeners.get(dialogId);
            listeners = registered != null ? new ArrayList<>(registered) : Collections.<QBChatDialogMessageListener>emptyList();
        }
        for (QBChatDialogMessageListener listener : listeners) {
            listener.processMessage(dialogId, message, senderId);
        }
    }

    public static void connectDevice(DeviceChat chat) {
        sDeviceChat = chat;
    }

    /** The device's chat connection breaks and comes back; false when no device is logged in. */
    static boolean dropDeviceConnection(int reconnectSeconds) {
        DeviceChat chat = sDeviceChat;
        if (chat == null) {
            return false;
        }
        chat.dropConnection(reconnectSeconds);
        return true;
    }

    public static void disconnectDevice(DeviceChat chat) {
        if (sDeviceChat == chat) {
            sDeviceChat = null;
        }
    }

    public static void setDeviceRtc(DeviceRtc rtc) {
        sDeviceRtc = rtc;
    }

    public static void clearDeviceRtc(DeviceRtc rtc) {
        if (sDeviceRtc == rtc) {
            sDeviceRtc = null;
        }
    }

    // ---------------------------------------------------------------- content and push

    private static File contentDir() {
        String path = System.getProperty(CONTENT_DIR_PROPERTY);
        return path != null ? new File(path) : new File(System.getProperty("java.io.tmpdir"), "quickblox-content");
    }

    public static QBFile uploadFile(File file, QBProgressCallback progress) throws QBResponseException {
        requireCurrentUser();
        if (file == null || !file.isFile()) {
            throw new QBResponseException("File not found: " + file);
        }
        int id;
        synchronized (LOCK) {
            id = sNextFileId++;
        }
        File dir = contentDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new QBResponseException("Cannot create " + dir);
        }
        File target = new File(dir, id + "_" + file.getName());
        long total = file.length();
        long copied = 0;
        int reported = 0;
        if (progress != null) {
            progress.onProgressUpdate(0);
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                int percent = total > 0 ? (int) (copied * 100 / total) : 100;
                if (progress != null && percent > reported && percent < 100) {
                    reported = percent;
                    progress.onProgressUpdate(percent);
                }
            }
        } catch (IOException e) {
            throw new QBResponseException("Upload failed: " + e.getMessage());
        }
        if (progress != null) {
            progress.onProgressUpdate(100);
        }
        return new QBFile(id, file.getName(), "file://" + target.getAbsolutePath());
    }

    /**
     * The event is only numbered and kept in memory for inspection. No push goes to any device
     * from here, unlike the real push service, which sends it to the users' subscribed devices.
     */
    public static QBEvent createEvent(QBEvent event) throws QBResponseException {
        requireCurrentUser();
        synchronized (LOCK) {
            if (event == null || event.getUserIds() == null || event.getUserIds().isEmpty()) {
                throw new QBResponseException("The event has no users");
            }
            event.setId(sNextEventId++);
            sEvents.add(event);
            return event;
        }
    }

    static List<QBEvent> events(Integer userId) {
        synchronized (LOCK) {
            List<QBEvent> result = new ArrayList<>();
            for (QBEvent event : sEvents) {
                if (userId == null || event.getUserIds().contains(userId)) {
                    result.add(event);
                }
            }
            return result;
        }
    }

    // ---------------------------------------------------------------- calls

    /**
     * Hands a call signal to the user's device, if that user is logged in to chat on it: the
     * chat first opens a signaling channel with the sender, then the call client gets the signal
     * (both on the main thread, in that order). False when the user is not on the device.
     */
    private static boolean deliverRtc(int userId, final RtcSignal signal) {
        DeviceChat chat = sDeviceChat;
        if (chat == null || chat.getUserId() != userId) {
            return false;
        }
        chat.openSignaling(signal.fromUserId);
        final RtcSignal addressed = signal.to(userId);
        MainThread.post(() -> {
            DeviceRtc rtc = sDeviceRtc;
            if (rtc != null) {
                rtc.onSignal(addressed);
            }
        });
        return true;
    }

    /** A signal sent by the device's call client; recorded on the call. */
    public static void rtcFromDevice(RtcSignal signal) {
        synchronized (LOCK) {
            QBServer.CallRecord call = sCalls.get(signal.sessionId);
            if (signal.type == RtcSignal.Type.CALL) {
                if (call == null) {
                    call = new QBServer.CallRecord(signal.sessionId, signal.callerId, signal.opponents,
                            signal.conferenceType, signal.userInfo);
                    for (Integer opponent : signal.opponents) {
                        call.setStatus(opponent, QBServer.CallRecord.Status.RINGING);
                    }
                    sCalls.put(signal.sessionId, call);
                }
                return;
            }
            if (call != null) {
                applyToCall(call, signal.type, signal.fromUserId);
            }
        }
    }

    private static void applyToCall(QBServer.CallRecord call, RtcSignal.Type type, int userId) {
        if (type == RtcSignal.Type.HANG_UP && userId == call.getCallerId()) {
            call.end();
            return;
        }
        switch (type) {
            case ACCEPT:
                call.setStatus(userId, QBServer.CallRecord.Status.ACCEPTED);
                break;
            case REJECT:
                call.setStatus(userId, QBServer.CallRecord.Status.REJECTED);
                break;
            case HANG_UP:
                call.setStatus(userId, QBServer.CallRecord.Status.HUNG_UP);
                break;
            default:
                break;
        }
        call.endIfNobodyLeft();
    }

    static QBServer.CallRecord remoteCall(int fromUserId, List<Integer> opponents,
                                          QBRTCTypes.QBConferenceType type, Map<String, String> userInfo) {
        synchronized (LOCK) {
            for (int id : concat(fromUserId, opponents)) {
                if (!users().containsKey(id)) {
                    throw new IllegalArgumentException("User " + id + " not found");
                }
            }
            RtcSignal signal = new RtcSignal(RtcSignal.Type.CALL, newId(), fromUserId, 0, fromUserId,
                    opponents, type, userInfo);
            QBServer.CallRecord call = new QBServer.CallRecord(signal.sessionId, fromUserId, opponents, type, signal.userInfo);
            sCalls.put(call.getSessionId(), call);
            for (Integer opponent : opponents) {
                boolean reached = deliverRtc(opponent, signal);
                call.setStatus(opponent, reached ? QBServer.CallRecord.Status.RINGING
                        : QBServer.CallRecord.Status.UNREACHABLE);
            }
            call.endIfNobodyLeft();
            return call;
        }
    }

    static void remoteCallAction(String sessionId, int userId, RtcSignal.Type type) {
        synchronized (LOCK) {
            QBServer.CallRecord call = sCalls.get(sessionId);
            if (call == null) {
                throw new IllegalArgumentException("No call " + sessionId);
            }
            if (call.isEnded()) {
                throw new IllegalStateException("The call " + sessionId + " has ended");
            }
            boolean isCaller = userId == call.getCallerId();
            if (!isCaller && !call.getOpponents().contains(userId)) {
                throw new IllegalArgumentException("User " + userId + " is not in the call " + sessionId);
            }
            if ((type == RtcSignal.Type.ACCEPT || type == RtcSignal.Type.REJECT)
                    && (isCaller || call.getStatus(userId) != QBServer.CallRecord.Status.RINGING)) {
                throw new IllegalStateException("User " + userId + " has no ringing call " + sessionId);
            }
            applyToCall(call, type, userId);
            RtcSignal signal = new RtcSignal(type, sessionId, userId, 0, call.getCallerId(), call.getOpponents(),
                    call.getConferenceType(), null);
            for (int participant : concat(call.getCallerId(), call.getOpponents())) {
                if (participant != userId) {
                    deliverRtc(participant, signal);
                }
            }
        }
    }

    private static List<Integer> concat(int first, List<Integer> rest) {
        List<Integer> all = new ArrayList<>();
        all.add(first);
        all.addAll(rest);
        return all;
    }

    static List<QBServer.CallRecord> calls() {
        synchronized (LOCK) {
            return new ArrayList<>(sCalls.values());
        }
    }

    static QBServer.CallRecord call(String sessionId) {
        synchronized (LOCK) {
            return sCalls.get(sessionId);
        }
    }

    // ---------------------------------------------------------------- reset

    static void reset() {
        DeviceRtc rtc = sDeviceRtc;
        if (rtc != null) {
            rtc.shutdown();
        }
        synchronized (LOCK) {
            sUsers = null;
            sSessionUserId = null;
            sDialogs.clear();
            sEvents.clear();
            sCalls.clear();
            sDialogListeners.clear();
            sRemoteListeners.clear();
            sDeviceRtc = null;
            sNextFileId = 1;
            sNextEventId = 1;
            sSequence = 0;
        }
    }
}
