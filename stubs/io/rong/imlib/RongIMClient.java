// Stand-in (stubs/) for RongCloud IMLib's RongIMClient: keeps in memory, per user, the conversations, messages, unread
// state, blacklist and quiet hours, computed from what was connected, sent, delivered (IMServer) and deleted. Calls
// made while no user is connected answer onError(NOT_CONNECTED).
package io.rong.imlib;

import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    public enum ErrorCode { NOT_CONNECTED, REJECTED_BY_BLACKLIST, PARAMETER_ERROR }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, DISCONNECTED }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface Callback {
        void onError(ErrorCode errorCode);
    }

    public interface ResultCallback<T> extends Callback {
        void onSuccess(T t);
    }

    public interface OperationCallback extends Callback {
        void onSuccess();
    }

    public interface ConnectCallback extends ResultCallback<String> {
        void onTokenIncorrect();
    }

    public interface SendMessageCallback {
        void onError(Integer messageId, ErrorCode errorCode);

        void onSuccess(Integer messageId);
    }

    private static class Chat {
        final ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();

        Chat(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Message latest() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        int latestId() {
            return messages.isEmpty() ? 0 : latest().getMessageId();
        }

        int unread() {
            int count = 0;
            for (Message message : messages) {
                count += message.getReceivedStatus().isRead() ? 0 : 1;
            }
            return count;
        }
    }

    private static class User {
        final String id;
        final Map<String, Chat> chats = new LinkedHashMap<>();
        final Set<String> blacklist = new HashSet<>();
        String quietStartTime;
        int quietSpanMinutes;

        User(String id) {
            this.id = id;
        }

        Chat chat(ConversationType type, String targetId) {
            return chats.computeIfAbsent(key(type, targetId), key -> new Chat(type, targetId));
        }
    }

    protected static RongIMClient sInstance;
    private final Map<String, User> users = new HashMap<>();
    private User user;
    private int lastMessageId;
    private OnReceiveMessageListener receiveMessageListener;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    private static String key(ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /**
     * The callbacks run at once on the calling thread, before connect returns; RongCloud answers
     * later, after a network round trip.
     */
    public static void connect(String token, ConnectCallback callback) {
        String userId = IMServer.userIdOf(token);
        if (userId == null) {
            callback.onTokenIncorrect();
            return;
        }
        sInstance.user = sInstance.users.computeIfAbsent(userId, User::new);
        callback.onSuccess(userId);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sInstance.receiveMessageListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return user == null ? ConnectionStatusListener.ConnectionStatus.DISCONNECTED
                : ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public void logout() {
        user = null;
    }

    private boolean offline(Callback callback) {
        if (user == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        }
        return user == null;
    }

    /** Not connected, nothing is stored and the failed message's id is 0. */
    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        if (offline(resultCallback)) {
            callback.onError(0, ErrorCode.NOT_CONNECTED);
            return;
        }
        // The message is kept only in the sender's chat: unlike RongCloud, no other user receives
        // it, and pushContent and pushData are ignored.
        Message message = new Message(++lastMessageId, targetId, user.id, content, new Message.ReceivedStatus(1));
        user.chat(type, targetId).messages.add(message);
        resultCallback.onSuccess(message);
        ErrorCode error = user.blacklist.contains(targetId) ? ErrorCode.REJECTED_BY_BLACKLIST : null;
        if (error == null) {
            callback.onSuccess(message.getMessageId());
        } else {
            callback.onError(message.getMessageId(), error);
        }
        onSent(message, error);
    }

    /** The kit's hook after a send; errorCode is null when it succeeded. */
    protected void onSent(Message message, ErrorCode errorCode) {
    }

    /** The kit's hook after a message reached the connected user. */
    protected void onReceived(ConversationType type) {
    }

    Message receive(ConversationType type, String fromUserId, String toUserId, MessageContent content) {
        User receiver = users.computeIfAbsent(toUserId, User::new);
        if (receiver.blacklist.contains(fromUserId)) {
            return null;
        }
        Message message = new Message(++lastMessageId, fromUserId, fromUserId, content, new Message.ReceivedStatus(0));
        receiver.chat(type, fromUserId).messages.add(message);
        if (receiver == user) {
            if (receiveMessageListener != null) {
                // left is always 0 in this stub; RongCloud passes how many messages of the current
                // batch are still to come.
                receiveMessageListener.onReceived(message, 0);
            }
            onReceived(type);
        }
        return message;
    }

    protected int unreadCount(ConversationType... types) {
        int count = 0;
        for (Chat chat : user.chats.values()) {
            count += Arrays.asList(types).contains(chat.type) ? chat.unread() : 0;
        }
        return count;
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (!offline(callback)) {
            callback.onSuccess(unreadCount(ConversationType.values()));
        }
    }

    /** Newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (offline(callback)) {
            return;
        }
        List<Chat> chats = new ArrayList<>(user.chats.values());
        chats.sort(Comparator.comparingInt(Chat::latestId).reversed());
        List<Conversation> conversations = new ArrayList<>();
        for (Chat chat : chats) {
            conversations.add(new Conversation(chat.type, chat.targetId, chat.latest(), chat.unread()));
        }
        callback.onSuccess(conversations);
    }

    /** Newest first, at most count. */
    public void getLatestMessages(ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        if (offline(callback)) {
            return;
        }
        Chat chat = user.chats.get(key(type, targetId));
        List<Message> messages = chat == null ? new ArrayList<>() : new ArrayList<>(chat.messages);
        Collections.reverse(messages);
        callback.onSuccess(messages.subList(0, Math.min(count, messages.size())));
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        if (offline(callback)) {
            return;
        }
        boolean found = false;
        for (Chat chat : user.chats.values()) {
            for (Message message : chat.messages) {
                if (message.getMessageId() == messageId) {
                    message.setReceivedStatus(status);
                    found = true;
                }
            }
        }
        callback.onSuccess(found);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (offline(callback)) {
            return;
        }
        boolean deleted = false;
        for (Chat chat : user.chats.values()) {
            for (int messageId : messageIds) {
                deleted |= chat.messages.removeIf(message -> message.getMessageId() == messageId);
            }
        }
        callback.onSuccess(deleted);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (offline(callback)) {
            return;
        }
        Chat chat = user.chats.get(key(type, targetId));
        if (chat != null) {
            chat.messages.clear();
        }
        callback.onSuccess(chat != null);
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!offline(callback)) {
            // The chat's messages are dropped with it in this stub; RongCloud removes only the
            // list entry and keeps the messages.
            callback.onSuccess(user.chats.remove(key(type, targetId)) != null);
        }
    }

    public void clearConversations(ResultCallback<Boolean> callback, ConversationType... types) {
        if (!offline(callback)) {
            callback.onSuccess(user.chats.values().removeIf(chat -> Arrays.asList(types).contains(chat.type)));
        }
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        if (!offline(callback)) {
            user.blacklist.add(userId);
            callback.onSuccess();
        }
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        if (!offline(callback)) {
            user.blacklist.remove(userId);
            callback.onSuccess();
        }
    }

    /** startTime is HH:MM:SS; spanMinutes is 1 to 1439. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        if (offline(callback)) {
            return;
        }
        if (!startTime.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d") || spanMinutes < 1 || spanMinutes > 1439) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        user.quietStartTime = startTime;
        user.quietSpanMinutes = spanMinutes;
        Log.i("RongIMClient", user.id + " quiet hours from " + startTime + " for " + spanMinutes + " minutes");
        callback.onSuccess();
    }
}
