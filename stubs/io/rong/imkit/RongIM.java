// Stand-in (stubs/) for RongCloud IMKit's RongIM: the kit over the in-memory RongIMClient, with the user-info cache
// and the listeners that the kit calls. The chat screens themselves are not here.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RongIM extends RongIMClient {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public enum SentMessageErrorCode { REJECTED_BY_BLACKLIST }

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private ConversationBehaviorListener conversationBehaviorListener;
    private OnSendMessageListener sendMessageListener;
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private ConversationType[] unreadCountTypes;

    public static void init(Context context) {
        sInstance = new RongIM();
        RongContext.sInstance = new RongContext(context.getApplicationContext());
    }

    public static RongIM getInstance() {
        return (RongIM) sInstance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        getInstance().userInfoProvider = provider;
        getInstance().cacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        getInstance().conversationBehaviorListener = listener;
    }

    public static void resetInputExtensionProvider(ConversationType type, InputProvider.ExtendProvider[] providers) {
        getInstance().extendProviders.put(type, providers);
    }

    /**
     * This listener's onSend is never called in this stub; RongIM calls it before each send, so
     * the app can change or drop the message.
     */
    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener, ConversationType... types) {
        unreadCountListener = listener;
        unreadCountTypes = types;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** The kit's lookup when it shows a user: the cache first, then the app's UserInfoProvider. */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (cacheUserInfo) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    @Override
    protected void onSent(Message message, ErrorCode errorCode) {
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, errorCode == null ? null : SentMessageErrorCode.valueOf(errorCode.name()));
        }
    }

    @Override
    protected void onReceived(ConversationType type) {
        if (unreadCountListener != null && Arrays.asList(unreadCountTypes).contains(type)) {
            unreadCountListener.onMessageIncreased(unreadCount(unreadCountTypes));
        }
    }
}
