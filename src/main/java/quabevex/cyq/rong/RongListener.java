/*
 * Implements four RongIM listener interfaces in one object and forwards chat state to JavaScript
 * as device events through the stored React context. Each received or sent message triggers
 * getConversations, which fetches the conversation list and emits a summary of every
 * conversation's latest message. onMessageIncreased triggers unreadTotalCount. Received text
 * messages with a non-empty extra are also emitted one by one. A long press shows a reduced menu
 * of copy (text only) and delete instead of the default one.
 */
package quabevex.cyq.rong;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import quabevex.cyq.R;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.util.List;

public class RongListener implements RongIM.ConversationBehaviorListener, RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener, RongIM.OnReceiveUnreadCountChangedListener {

	/**
	 * React bridge context used by sendEvent. The listener callbacks' Context parameters are
	 * Android contexts that shadow this field by name.
	 */
	private ReactApplicationContext context;

	public RongListener(ReactApplicationContext context) {
		this.context = context;
	}

	/**
	 * Always emits through the stored bridge context, even when called from callbacks whose own
	 * context parameter hides the field.
	 */
	private void sendEvent(String eventName, WritableMap params) {
		context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
	}

	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		WritableMap params = Arguments.createMap();
		params.putString("userid", userInfo.getUserId());
		params.putString("username", userInfo.getName());
		// After notifying JavaScript, this starts the shell input command to inject key code 4,
		// the Android back key. Failure to start the process is ignored.
		sendEvent("OnChatPortraitTapped", params);
        try {
            Runtime.getRuntime().exec("input keyevent 4");
        } catch (IOException e) {
		}
		// Returning true marks the portrait click as handled, so RongIM's own action is not run.
		return true;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		// Returning false in these three callbacks leaves RongIM's default handling in place.
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(final Context context, View view, final Message message) {
	    //屏蔽其他功能，仅保留删除和复制
        final PopupMenu popupMenu = new PopupMenu(context, view);
        Menu menu = popupMenu.getMenu();
		final MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            // Item id 1 is copy and is added only for text content. Id 2 is delete and is always
            // present. The switch below matches these ids.
            menu.add(0,1,0, R.string.rc_dialog_item_message_copy);
        }
        menu.add(0,2,1, R.string.rc_dialog_item_message_delete);

		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
			public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case 1:
                        // Reaching case 1 means the content is a TextMessage, since id 1 exists
                        // only for that type. The copied text is trimmed.
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        //创建ClipData对象
                        ClipData myClip=ClipData.newPlainText("text", ((TextMessage) messageContent).getContent().trim());
                        //将ClipData内容放到系统剪贴板里。
                        clipboardManager.setPrimaryClip(myClip);

                        break;
                    case 2:
                        int[] messageIds = new int[1];
                        messageIds[0] = message.getMessageId();
                        // 调用删除消息的方法
                        RongIM.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }



                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        break;
                    default:
                        break;
                }
				// Returning false from the item listener leaves nothing consumed beyond the
				// actions above.
				return false;
			}
		});

        popupMenu.show();
		// Returning true consumes the long press, so only this popup appears.
		return true;
	}
	@Override
	public boolean onReceived(Message message, int left) {
		// 得到最新消息列表
		getConversations();

		if (message.getContent() instanceof TextMessage) {
			WritableMap params = Arguments.createMap();
			WritableMap obj = Arguments.createMap();
			TextMessage textMessage = (TextMessage) message.getContent();
			params.putString("MessageDir", "Receive");
			params.putString("MessageType", "Text");
			params.putString("MessageContent", textMessage.getContent());
			// The time is sent as a decimal string of the SDK's received time.
			params.putString("ReceivedTime", message.getReceivedTime() + "");
			params.putString("extra", textMessage.getExtra());
			params.putString("messageId", String.valueOf(message.getMessageId()));

			// Only text messages with a non-empty extra produce this event, wrapped under a
			// "message" key. Plain text and other types emit nothing here.
			if(textMessage.getExtra() != null && !textMessage.getExtra().isEmpty()) {
				obj.putMap("message", params);
				sendEvent("RNRongCloudOnReceivedExtra", obj);
			}
		}
		// Returning false leaves the message to the SDK's normal processing.
		return false;

	}

	@Override
	public void onMessageIncreased(int count) {
		// 获得集合中所有的未读消息总数
		unreadTotalCount();
	}

	/**
	 * 消息发送前监听器处理接口。
	 *
	 * @param message          发送的消息实例。
	 * @return 处理后的消息实例。
	 */
	@Override
	public Message onSend(Message message) {
		// Messages pass through unchanged.
		return message;
	}
	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		// 得到最新会话列表
		getConversations();

		// Returning false leaves sent-message handling to the SDK.
		return false;
	}

	public void unreadTotalCount() {
		// The total is fetched asynchronously and emitted as a string, for example "5". Errors
		// emit nothing.
		RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {

			@Override
			public void onSuccess(Integer count) {
				WritableMap params = Arguments.createMap();
				params.putString("UnreadCount", Integer.toString(count));
				sendEvent("OnReceiveUnreadCount", params);
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {

			}
		});
	}
	public void getConversations() {

		try {

			// A NullPointerException thrown while requesting the list is swallowed below, so no
			// event is sent in that case.
			RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
				@Override
				public void onSuccess(List<Conversation> conversations) {
					WritableMap latesMSGList = Arguments.createMap();
					WritableArray msgArray = Arguments.createArray();

					// A null or empty list still emits the event, with an empty "list" array.
					if (conversations != null && conversations.size() > 0){
						for (int i = 0; i < conversations.size(); i++) {
							Conversation con = conversations.get(i);
							//获取会话列表中的最新一条消息
							MessageContent messageContent = con.getLatestMessage();
							WritableMap params = Arguments.createMap();
							// Only text, image and voice content fill the message fields, and
							// image and voice use fixed placeholder text. Other types get only the
							// conversation fields added below.
							if (messageContent instanceof TextMessage) {
								TextMessage textMessage = (TextMessage) messageContent;
								params.putString("MessageDir", "Receive");
								params.putString("MessageType", "Text");
								params.putString("MessageContent", textMessage.getContent());
								params.putString("MessageExtra", textMessage.getExtra());
							}else if(messageContent instanceof ImageMessage){
								ImageMessage imageMessage = (ImageMessage) messageContent;
								params.putString("MessageDir", "Receive");
								params.putString("MessageType", "Image");
								params.putString("MessageContent", "[图片]");
								params.putString("MessageExtra", imageMessage.getExtra());
							}else if(messageContent instanceof VoiceMessage){
								VoiceMessage voiceMessage = (VoiceMessage) messageContent;
								params.putString("MessageDir", "Receive");
								params.putString("MessageType", "Voice");
								params.putString("MessageContent", "[语音]");
								params.putString("MessageExtra", voiceMessage.getExtra());
							}
							// FromUserID and ToUserID both hold the conversation's target id, and
							// MessageDir above is always "Receive". As a result, the direction of
							// the latest message is not conveyed.
							params.putString("FromUserID", con.getTargetId());
							params.putString("ToUserID", con.getTargetId());
							params.putString("UnreadCount", Integer.toString(con.getUnreadMessageCount()));
							// ReceivedTime here comes from the conversation's sent time, not a
							// received time.
							params.putString("ReceivedTime", String.valueOf(con.getSentTime()));
							params.putString("conversationType", con.getConversationType().toString());
							msgArray.pushMap(params);
						}
                    }
					latesMSGList.putArray("list", msgArray);
					sendEvent("RNRongCloudOnReceiveLatestMessageList", latesMSGList);
				}
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
		}catch(NullPointerException e){
		}
	}
}
