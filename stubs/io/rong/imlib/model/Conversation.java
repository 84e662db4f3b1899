// Stand-in (stubs/) for RongCloud IMLib's Conversation: a snapshot of one conversation, with its latest message.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only three of RongCloud's conversation types are here; others, such as DISCUSSION and
         * CHATROOM, are missing.
         */
        PRIVATE, GROUP, SYSTEM;

        public String getName() {
            return name().toLowerCase();
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage == null ? null : latestMessage.getContent();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public long getSentTime() {
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }
}
