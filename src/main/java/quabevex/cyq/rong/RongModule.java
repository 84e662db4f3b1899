package quabevex.cyq.rong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * One instance serves as the module, the SDK's user-info provider and an activity event listener,
 * so the SDK and the host activity both call back into it.
 */
public class RongModule extends ReactContextBaseJavaModule implements RongIM.UserInfoProvider,ActivityEventListener {
    /** 程序Log TAG */
    private static final String TAG = RongIM.class.getSimpleName();
    /** 程序上下文 */
    private ReactApplicationContext context = null;
    /** 程序当前用户 */
    private UserInfo currentUser=null;
    /** 程序聊天目标用户 */
    private UserInfo targetUser=null;
    /** 系统监听对象 */
    private RongListener listener = null;

    /**
     * 构造方法
     * @param reactContext
     */
    public RongModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
        // The listener shares the same React context so it can emit its own events; connect later
        // registers it for conversation, receive, send and unread-count callbacks.
        listener = new RongListener(this.context);

        RongIM.setUserInfoProvider(this, true);


        // Private chats get two input extensions, image picking and camera; both take
        // RongContext's instance, so the SDK must already be initialized when this module is
        // constructed.
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance()),//相机
        };
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

        // Without this registration onActivityResult below would never receive the result of the
        // group chat started with startActivityForResult.
        context.addActivityEventListener(this);
    }

    /**
     * 获取模块名称
     * @return 模块名称
     */
    @Override
    public String getName() {
        // JavaScript reaches this module by this exact name, so renaming it breaks every JS
        // caller.
        return "RNRongIM";
    }
    /**
     * 开启1v1聊天
     * @param targetUserId 对方用户ID
     * @param title 标题
     * @param portraitUri 头像
     */
    @ReactMethod
    public void openPrivateChat(String targetUserId, String title, String portraitUri) {
        // Delegates with the PRIVATE type, which becomes the "private" path segment of the chat
        // URI.
        this.openChat(targetUserId,title,portraitUri, Conversation.ConversationType.PRIVATE);
    }
    /**
     * 开启系统广播
     * @param targetUserId 对方用户ID
     * @param title 标题
     * @param portraitUri 头像
     */
    @ReactMethod
    public void openSystemBroadcast(String targetUserId, String title, String portraitUri) {
        // Same as a private chat except the SYSTEM type selects a different conversation path.
        this.openChat(targetUserId,title,portraitUri, Conversation.ConversationType.SYSTEM);
    }
    /**
     * 开始群聊
     * @param groupId
     * @param title
     * @param member
     */
    @ReactMethod
    public void openGroupChat(String groupId, String title,ReadableArray member) {
        // Unlike openChat, a missing IM instance here throws instead of returning silently.
        if (RongIM.getInstance() == null) {
            throw new IllegalArgumentException();
        }

        // A null context or empty groupId makes the call do nothing and report nothing to JS.
        if (context != null && !TextUtils.isEmpty(groupId)) {
            if (RongContext.getInstance() == null) {
                throw new ExceptionInInitializerError("RongCloud SDK not init");
            }
            //刷新群成员用户信息
            for(int i=0;i<member.size();i++) {
                ReadableMap item=member.getMap(i);
                String userId= item.getString("userId");
                String name= item.getString("name");
                String portraitUrl= item.getString("photo");
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portraitUrl == null ? null : Uri.parse(portraitUrl)));
            }
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath("group")
                    .appendQueryParameter("targetId", groupId)
                    .appendQueryParameter("title", title)
                    .build();


            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Started for a result with PICK_CONTACT_REQUEST so the screen's reply comes back to
            // onActivityResult; unlike openChat, no NEW_TASK flag is added here.
            context.startActivityForResult(intent,PICK_CONTACT_REQUEST, null);
        }
    }

    /**
     * Request code shared by openGroupChat and onActivityResult; results with other codes are
     * ignored.
     */
    static final int PICK_CONTACT_REQUEST  = 1;  // The request code

    @Override
    public  void 	onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {

        // Logged at error level for every result, including ones not meant for this module.
        Log.e(TAG,"onActivityResult"+String.valueOf(requestCode)+" "+String.valueOf(resultCode));
        // Only the group chat request returning result code 2 is forwarded; data must then be
        // non-null, and its groupId extra goes to JS as RNRongCloudGroupChatMemberIconClick.
        if (requestCode==PICK_CONTACT_REQUEST && resultCode==2) {
            String groupId=data.getStringExtra("groupId");
            WritableMap params = Arguments.createMap();
            params.putString("groupId", groupId);
            sendEvent("RNRongCloudGroupChatMemberIconClick",params);
        }
    }
    @Override
    public  void 	onNewIntent(Intent intent)
    {
        // New intents are only logged; nothing reaches JS.
        Log.e(TAG,"onNewIntent");
    }

    /**
     * 开启聊天
     *
     * @param targetUserId 对方用户ID
     * @param title        标题
     */
    private void openChat(String targetUserId, String title, String portraitUri, Conversation.ConversationType conversationType) {
        // When the IM instance is missing the call returns silently with no event.
        if (RongIM.getInstance() != null) {
            if (context == null || TextUtils.isEmpty(targetUserId)) {
                throw new IllegalArgumentException();
            }
            if (RongContext.getInstance() == null) {
                throw new ExceptionInInitializerError("RongCloud SDK not init");
            }
            //刷新目标用户信息
            targetUser = new UserInfo(targetUserId, title, portraitUri == null ? null : Uri.parse(portraitUri));
            RongIM.getInstance().refreshUserInfoCache(targetUser);
            // The path segment is the lowercased type name, so PRIVATE and SYSTEM chats open
            // different routes under the same package scheme.
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetUserId)
                    .appendQueryParameter("title", title)
                    .build();


            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Required because the activity is started from the application context rather than
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * 设置当前用户信息
     * @param title
     * @param portraitUri
     */
    @ReactMethod
    public void setCurrentUser(String userId,String title, String portraitUri){
        // Replaces any earlier current user; there is no null check on the IM instance, so this
        // must run after the SDK is initialized.
        currentUser = new UserInfo(userId,title,portraitUri == null ? null : Uri.parse(portraitUri));

        RongIM.getInstance().refreshUserInfoCache(currentUser);

    }

    @Override
    public boolean canOverrideExistingModule() {
        // Lets this module replace another one already registered under the same name.
        return true;
    }

    /** 聊天对方用户获取　*/
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo user;
        // IDs match ignoring case and the current user is checked first; userId must be non-null.
        // Unknown IDs get a new object with an empty name and no portrait on each call.
        if(currentUser!=null && userId.equalsIgnoreCase(currentUser.getUserId())){
            user=currentUser;
        }else if(targetUser!=null &&  userId.equalsIgnoreCase(targetUser.getUserId())){
            user=targetUser;
        }else{
            user=new UserInfo(userId,"",null);
        }
        return user;
    }
    @ReactMethod
    public void addToBlacklist(String targetUserId) {
        // The outcome reaches JS only as RNRongCloudOnAddBlackList; its "userid" key holds "OK" on
        // success or the error code text on failure.
        RongIM.getInstance().addToBlacklist(targetUserId, new RongIMClient.OperationCallback(){
            @Override
            public void onSuccess() {
                WritableMap params = Arguments.createMap();
                params.putString("userid", "OK");
                sendEvent("RNRongCloudOnAddBlackList",params);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                WritableMap params = Arguments.createMap();
                params.putString("userid", errorCode.toString());
                sendEvent("RNRongCloudOnAddBlackList",params);
            }
        });
    }

    @ReactMethod
    public void removeFromBlacklist(String targetUserId) {
        // Mirrors addToBlacklist, reporting through RNRongCloudOnRemoveBlackList with the same
        // "userid" convention.
        RongIM.getInstance().removeFromBlacklist(targetUserId, new RongIMClient.OperationCallback(){
            @Override
            public void onSuccess() {
                WritableMap params = Arguments.createMap();
                params.putString("userid", "OK");
                sendEvent("RNRongCloudOnRemoveBlackList",params);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                WritableMap params = Arguments.createMap();
                params.putString("userid", errorCode.toString());
                sendEvent("RNRongCloudOnRemoveBlackList",params);
            }
        });
    }

    @ReactMethod
    public void disableMessageAlertSound(boolean isQuietNoti) {
    }

    @ReactMethod
    public void disableMessageNotificaiton(boolean isQuietNoti) {
        // Quiet hours always start at 00:01:00; true gives 23*60+59 = 1439 minutes, covering the
        // rest of the day, while false gives a 10 minute window.
        String startTime = "00:01:00";
        int spanMinutes = 10;
        if(isQuietNoti) {
            spanMinutes = 23 * 60 + 59;
        }

        // Both callbacks are empty, so JS is never told whether the setting took effect.
        RongIM.getInstance().setNotificationQuietHours(startTime, spanMinutes, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void sendEvent(String eventName, WritableMap params) {
        // Events go out through RCTDeviceEventEmitter, where JS subscribes by name; params may be
        // null, as the deletion events send.
        this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @ReactMethod
    public void connect(String token) {
        // The SDK connect is issued only when not already CONNECTED, but the listener registration
        // and unread count below run on every call, before any connection completes.
        if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                //token过期或者不正确
                @Override
                public void onTokenIncorrect() {
                    // The SDK uses this callback for an expired or wrong token; JS must fetch a
                    // new token and call connect again.
                    WritableMap params = Arguments.createMap();
                    params.putString("token", "Incorrect");
                    sendEvent("RNRongCloudOnTokenIncorrect",params);
                }

                @Override
                public void onSuccess(String userid) {
                    WritableMap params = Arguments.createMap();
                    params.putString("userid", userid.toString());
                    sendEvent("RNRongCloudOnConnect",params);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Errors share the RNRongCloudOnConnect event with success, so JS tells them
                    // apart only by the "userid" value being an error code string.
                    WritableMap params = Arguments.createMap();
                    params.putString("userid", errorCode.toString());
                    sendEvent("RNRongCloudOnConnect",params);
                }
            });
        }

        // Listeners are set right after the connect request rather than inside its success
        // callback.
        RongIM.setConversationBehaviorListener(this.listener);
        RongIM.setOnReceiveMessageListener(this.listener);
        RongIM.getInstance().setSendMessageListener(this.listener);
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(this.listener,
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.SYSTEM);

        // Pushes the current unread total to JS at once through the listener.
        this.listener.unreadTotalCount();
    }

    @ReactMethod
    public void disconnect() {
        // Logs out of the IM session; connect must be called again afterwards.
        RongIM.getInstance().logout();
    }

    @ReactMethod
    public void unreadTotalCount() {
        // Delegates to the listener, which emits the total as its own event.
        this.listener.unreadTotalCount();
    }

    @ReactMethod
    public void getConversations() {
        // Delegates to the listener, which sends the conversation list to JS.
        this.listener.getConversations();
    }

    @ReactMethod
    public void deleteConversation(String targetId) {
        this.deleteCon(targetId, Conversation.ConversationType.PRIVATE);
    }

    @ReactMethod
    public void deleteSystemBroadcast(String targetId) {
        this.deleteCon(targetId, Conversation.ConversationType.SYSTEM);
    }

    /**
     * Message clearing and conversation removal are issued back to back without waiting; only the
     * removal's outcome reaches JS, and its events carry no payload naming the target.
     */
    private void deleteCon(String targetId, Conversation.ConversationType conversationType) {
        //先清除聊天记录
        RongIM.getInstance().clearMessages(conversationType,targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                //删除消息回调
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                //删除消息回调
            }
        });
        //删除会话记录
        RongIM.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                sendEvent("RNRongCloudOnDeleteConversationSuccess",null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                sendEvent("RNRongCloudOnDeleteConversationFailure",null);
            }
        });
    }

    @ReactMethod
    public void deleteAllConversations() {
        // Only PRIVATE and SYSTEM conversations are cleared; GROUP ones are left untouched.
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback<Boolean>() {
                                                   @Override
                                                   public void onSuccess(Boolean aBoolean) {
                                                       sendEvent("RNRongCloudOnDeleteAllConversationsSuccess",null);
                                                   }

                                                   @Override
                                                   public void onError(RongIMClient.ErrorCode errorCode) {
                                                       sendEvent("RNRongCloudOnDeleteAllConversationsFailure",null);
                                                   }
                                               }, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.SYSTEM);
    }

    /**
     * "GROUP" and "SYSTEM" are matched; any other string maps to PRIVATE. A null string throws
     * NullPointerException in the switch.
     */
    private Conversation.ConversationType getConversationType(String conversationType) {
        // Starts as PRIVATE so unmatched strings fall through to it; the switch is case-sensitive,
        // so "group" maps to PRIVATE while "GROUP" maps to GROUP.
        Conversation.ConversationType mconversationType = Conversation.ConversationType.PRIVATE;
        switch (conversationType) {
            case "PRIVATE": {
                mconversationType = Conversation.ConversationType.PRIVATE;
                break;
            }
            case "GROUP": {
                mconversationType = Conversation.ConversationType.GROUP;
                break;
            }
            case "SYSTEM": {
                mconversationType = Conversation.ConversationType.SYSTEM;
                break;
            }

        }
        return mconversationType;
    }

    @ReactMethod
    public void sendTextMessage(String conversationType, String targetId, String msg,
                                String pushContent, String pushData) {
        // The type string from JS is mapped here, so a misspelled type silently sends a private
        // message.
        Conversation.ConversationType mconversationType = this.getConversationType(conversationType);
        // Sent through RongIMClient directly; pushContent and pushData are passed through
        // unchanged to the SDK.
        RongIMClient.getInstance().sendMessage(mconversationType, targetId, TextMessage.obtain(msg), pushContent, pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                // Failure goes to RNRongCloudOnSend with "Failed", the error code and the message
                // id as text.
                WritableMap params = Arguments.createMap();
                params.putString("SendActivity", "Failed");
                params.putString("ErrorCode", e.toString());
                params.putString("integer", messageId.toString());
                sendEvent("RNRongCloudOnSend", params);
            }

            // Left empty because success is reported by the second callback, which carries the
            // full Message.
            @Override
            public void onSuccess(Integer integer) {
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                //nothing to do
            }

            @Override
            public void onSuccess(Message message) {
                //把已发送消息的内容通知到JS端
                MessageContent messageContent = message.getContent();
                // Only text content produces an RNRongCloudOnSent event, with UnreadCount fixed at
                // "0" since it is the sender's own message.
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    WritableMap params = Arguments.createMap();
                    params.putString("MessageDir", "Send");
                    params.putString("MessageType", "Text");
                    params.putString("MessageContent", textMessage.getContent());
                    params.putString("MessageExtra", textMessage.getExtra());
                    params.putString("FromUserID", message.getSenderUserId());
                    params.putString("ToUserID", message.getTargetId());
                    params.putString("UnreadCount", "0");
                    sendEvent("RNRongCloudOnSent",params);
                }
            }
        });
    }

    @ReactMethod
    public void getSystemMessages(String targetId, int count, Callback errorCallback, Callback successCallback) {
        // count is passed straight to the SDK as the number of latest SYSTEM messages to fetch for
        // targetId.
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.SYSTEM, targetId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                WritableArray data = Arguments.createArray();

                // A null or empty list still reaches successCallback, as an empty array.
                if (messages != null && messages.size() > 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        Message msg = messages.get(i);
                        MessageContent messageContent = msg.getContent();
                        WritableMap params = Arguments.createMap();
                        // Content types other than text, image and voice get only targetId and
                        // ReceivedTime in their map.
                        if (messageContent instanceof TextMessage) {
                            TextMessage textMessage = (TextMessage) messageContent;
                            params.putString("messageDirection", "Receive");
                            params.putString("MessageType", "Text");
                            params.putString("MessageContent", textMessage.getContent());
                            params.putString("extra", textMessage.getExtra());
                        } else if (messageContent instanceof ImageMessage) {
                            params.putString("messageDirection", "Receive");
                            params.putString("MessageType", "Image");
                            params.putString("MessageContent", "[图片]");
                        } else if (messageContent instanceof VoiceMessage) {
                            params.putString("messageDirection", "Receive");
                            params.putString("MessageType", "Voice");
                            params.putString("MessageContent", "[语音]");
                        }
                        params.putString("targetId", msg.getTargetId());
                        // The sent time is reported as the decimal string of getSentTime's number.
                        params.putString("ReceivedTime", String.valueOf(msg.getSentTime()));
                        data.pushMap(params);
                        // Each message is marked with ReceivedStatus(1) as it is reported, and the
                        // result of that call is ignored.
                        RongIM.getInstance().setMessageReceivedStatus(msg.getMessageId(), new Message.ReceivedStatus(1), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean res) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }

                // The array goes in the second argument; the first is null.
                successCallback.invoke(null, data);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Only errorCallback runs on failure, receiving the error code as text.
                errorCallback.invoke(errorCode.toString());
            }
        });
    }

    @ReactMethod
    public void setMessageRead(String messageId) {
        // A non-numeric messageId throws NumberFormatException here before the SDK is called.
        int _messageId = Integer.parseInt(messageId);
        RongIM.getInstance().setMessageReceivedStatus(_messageId, new Message.ReceivedStatus(1), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean res) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

}
