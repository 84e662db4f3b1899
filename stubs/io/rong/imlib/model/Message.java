// Stand-in (stubs/) for RongCloud IMLib's Message: one stored message of a conversation.
package io.rong.imlib.model;

public class Message {
    public static class ReceivedStatus {
        private final int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public boolean isRead() {
            return (flag & 1) == 1;
        }
    }

    private final int messageId;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    /**
     * Fixed at construction time in this stub, with no setter, unlike RongCloud, where the send
     * time is set from the message's record.
     */
    private final long sentTime = System.currentTimeMillis();
    private ReceivedStatus receivedStatus;

    public Message(int messageId, String targetId, String senderUserId, MessageContent content, ReceivedStatus receivedStatus) {
        this.messageId = messageId;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.receivedStatus = receivedStatus;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** The in-memory server delivers at once, so a message is received when it is sent. */
    public long getReceivedTime() {
        return sentTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }
}
