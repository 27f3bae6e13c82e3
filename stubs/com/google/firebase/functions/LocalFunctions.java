// Stand-in for the server side of this project's Cloud Functions, written for this project.
// State lives in the shared in-memory Firestore: GuestCodes/{code} = {ownerId, used, createdAt, usedAt}.
package com.google.firebase.functions;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the three callables in-process against the shared in-memory Firestore, one call at a time
 * because call is synchronized; an unknown name throws, which HttpsCallableReference turns into a
 * failed task. getGuestCode draws random 8-character codes from CODE_CHARS until no GuestCodes
 * document has that id, then stores it as unused. checkGuestCode marks an existing unused code as
 * used through a merge write and returns its ownerId. sendPushNotification only appends
 * SentMessage records for the family, skipping fromUserId. Results are maps holding result plus
 * resultData or errorCode.
 */
final class LocalFunctions {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private LocalFunctions() {
    }

    static synchronized HashMap<String, Object> call(String name, Object data) throws Exception {
        Map<?, ?> args = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        switch (name) {
            case "getGuestCode":
                return getGuestCode(string(args, "ownerId"));
            case "checkGuestCode":
                return checkGuestCode(string(args, "guestCode"));
            case "sendPushNotification":
                return sendPushNotification(string(args, "ownerId"), string(args, "fromUserId"), string(args, "type"));
            default:
                throw new Exception("NOT_FOUND: no callable function named '" + name + "'");
        }
    }

    private static String string(Map<?, ?> args, String key) {
        Object v = args.get(key);
        return v == null ? null : v.toString();
    }

    private static CollectionReference guestCodes() {
        return FirebaseFirestore.getInstance().collection("GuestCodes");
    }

    /** {ownerId} -> {result:true, resultData:<new one-time 8-char code>} */
    private static HashMap<String, Object> getGuestCode(String ownerId) {
        if (ownerId == null || ownerId.isEmpty()) return failure("E999");
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            code = sb.toString();
        } while (guestCodes().document(code).get().getResult().exists());
        Map<String, Object> doc = new HashMap<>();
        doc.put("ownerId", ownerId);
        doc.put("used", false);
        doc.put("createdAt", Timestamp.now());
        guestCodes().document(code).set(doc);
        return success(code);
    }

    /** {guestCode} -> {result:true, resultData:ownerId} (code now used) | E001 unknown | E002 already used */
    private static HashMap<String, Object> checkGuestCode(String guestCode) {
        if (guestCode == null || guestCode.isEmpty() || guestCode.contains("/")) return failure("E001");
        DocumentSnapshot doc = guestCodes().document(guestCode).get().getResult();
        if (!doc.exists()) return failure("E001");
        if (Boolean.TRUE.equals(doc.getBoolean("used"))) return failure("E002");
        Map<String, Object> update = new HashMap<>();
        update.put("used", true);
        update.put("usedAt", Timestamp.now());
        guestCodes().document(guestCode).set(update, SetOptions.merge());
        return success((String) doc.get("ownerId"));
    }

    /**
     * {ownerId, fromUserId, type}: family = Users/{ownerId} + Users where ownerId == ownerId. Records one
     * SentMessage per device token ("deviceToken", or "fcmTokens"; list or single string) of every member
     * except fromUserId.
     */
    private static HashMap<String, Object> sendPushNotification(String ownerId, String fromUserId, String type) {
        if (ownerId == null || ownerId.isEmpty() || ownerId.contains("/")) return failure("E999");
        CollectionReference users = FirebaseFirestore.getInstance().collection("Users");
        Map<String, DocumentSnapshot> family = new LinkedHashMap<>();
        DocumentSnapshot owner = users.document(ownerId).get().getResult();
        if (owner.exists()) family.put(owner.getId(), owner);
        for (DocumentSnapshot member : users.whereEqualTo("ownerId", ownerId).get().getResult().getDocuments()) {
            family.put(member.getId(), member);
        }
        for (DocumentSnapshot member : family.values()) {
            if (member.getId().equals(fromUserId)) continue;
            Object tokens = member.get("deviceToken") != null ? member.get("deviceToken") : member.get("fcmTokens");
            if (tokens instanceof String) tokens = java.util.Collections.singletonList(tokens);
            if (!(tokens instanceof List)) continue;
            for (Object token : (List<?>) tokens) {
                if (token instanceof String && !((String) token).isEmpty()) {
                    FirebaseFunctions.SENT.add(new FirebaseFunctions.SentMessage(
                            (String) token, member.getId(), ownerId, fromUserId, type));
                }
            }
        }
        HashMap<String, Object> out = new HashMap<>();
        out.put("result", Boolean.TRUE);
        return out;
    }

    private static HashMap<String, Object> success(String resultData) {
        HashMap<String, Object> out = new HashMap<>();
        out.put("result", Boolean.TRUE);
        out.put("resultData", resultData);
        return out;
    }

    private static HashMap<String, Object> failure(String errorCode) {
        HashMap<String, Object> out = new HashMap<>();
        out.put("result", Boolean.FALSE);
        out.put("errorCode", errorCode);
        return out;
    }
}
