// Stand-in (stubs/) for the RongCloud IM server, played in this process: the app server asks it for a user's token,
// and other users send through it to a user of this app (see RongIMClient).
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class IMServer {
    private static final Map<String, String> sUserIdsByToken = new HashMap<>();

    public static synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        sUserIdsByToken.put(token, userId);
        return token;
    }

    static synchronized String userIdOf(String token) {
        return sUserIdsByToken.get(token);
    }

    /** Returns the stored message, or null when the receiver has blacklisted the sender. */
    public static Message deliver(Conversation.ConversationType type, String fromUserId, String toUserId, MessageContent content) {
        return RongIMClient.getInstance().receive(type, fromUserId, toUserId, content);
    }
}
