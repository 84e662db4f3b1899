/*
 * Drives RongModule from the running React context and checks what reaches JavaScript as logged
 * events. IMServer.deliver plays incoming messages to user alice, and issueToken gives tokens that
 * connect accepts. RongIM.getInstance exposes the user info the module caches. Most cases connect
 * first, because calls made before connect or after disconnect report NOT_CONNECTED.
 */
package quabevex.cyq.rong;

import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static io.rong.imlib.model.Conversation.ConversationType.SYSTEM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import quabevex.cyq.AppTest;
import quabevex.cyq.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RongModuleTest extends AppTest {
    private MainActivity activity;
    private RongModule rong;

    @Before
    public void startApp() {
        activity = launch(null);
        rong = reactContext().getNativeModule(RongModule.class);
    }

    /**
     * Ids starting with "sys" become SYSTEM conversations, all others PRIVATE, always addressed to
     * alice; returns null when the server refuses delivery, as with a blacklisted sender.
     */
    private Message deliver(String fromUserId, String text) {
        return IMServer.deliver(fromUserId.startsWith("sys") ? SYSTEM : PRIVATE, fromUserId, "alice", TextMessage.obtain(text));
    }

    @Test
    public void connectReportsUserAndUnreadCountOrBadToken() {
        // Delivered before connect, this message still counts, so connect later reports an unread
        // count of 1.
        deliver("bob", "早");
        rong.connect(IMServer.issueToken("alice"));
        assertEquals(Collections.singletonList("{userid=alice}"), events("RNRongCloudOnConnect"));
        assertEquals(Collections.singletonList("{UnreadCount=1}"), events("OnReceiveUnreadCount"));

        rong.disconnect();
        rong.connect("not-issued");
        assertEquals(Collections.singletonList("{token=Incorrect}"), events("RNRongCloudOnTokenIncorrect"));
        assertEquals(1, events("OnReceiveUnreadCount").size());
    }

    @Test
    public void openChatCachesTargetAndOpensConversation() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        rong.openPrivateChat("bob", "Bob", "https://img.example/bob.png");
        // Private chats are started without a result, so ShadowApplication sees them as plain
        // started activities.
        Intent chat = app.getNextStartedActivity();
        assertEquals("rong://quabevex.cyq/conversation/private?targetId=bob&title=Bob", chat.getDataString());
        // The chat URI must resolve to ConversationActivity through the package manager.
        assertEquals(ConversationActivity.class.getName(),
                activity.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        rong.openSystemBroadcast("sys", "通知", "");
        // A non-ASCII title is percent-encoded as UTF-8 in the query.
        assertEquals("rong://quabevex.cyq/conversation/system?targetId=sys&title=%E9%80%9A%E7%9F%A5",
                app.getNextStartedActivity().getDataString());
        assertEquals("Bob", RongIM.getInstance().getUserInfo("bob").getName());
    }

    @Test
    public void groupChatMembersButtonReachesJavaScript() {
        WritableMap member = Arguments.createMap();
        member.putString("userId", "carol");
        member.putString("name", "Carol");
        member.putString("photo", null);
        WritableArray members = Arguments.createArray();
        members.pushMap(member);
        rong.openGroupChat("g1", "饭友", members);

        // Group chats are started for a result from MainActivity, unlike private and system chats.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Builds the conversation screen from the same intent the module sent.
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, new Intent(request)).setup().get();
        assertEquals("饭友", screen.getTitle().toString());
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Hands the screen's result code and groupId back to MainActivity, which must route them
        // to the module so the click reaches JavaScript.
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(Collections.singletonList("{groupId=g1}"), events("RNRongCloudGroupChatMemberIconClick"));
        assertEquals("Carol", RongIM.getInstance().getUserInfo("carol").getName());
    }

    @Test
    public void kitLooksUpUsersThroughTheModule() {
        // setCurrentUser caches alice just as openPrivateChat caches bob.
        rong.setCurrentUser("alice", "Alice", null);
        rong.openPrivateChat("bob", "Bob", null);

        RongIM kit = RongIM.getInstance();
        // Lookups ignore case, since "ALICE" finds alice.
        assertEquals("Alice", kit.getUserInfo("ALICE").getName());
        assertEquals("Bob", kit.getUserInfo("BOB").getName());
        // An unknown id gives a user with an empty name rather than null.
        assertEquals("", kit.getUserInfo("dave").getName());
    }

    @Test
    public void blacklistReportsOkOrErrorCode() {
        // Before connect this add fails, so the first event is NOT_CONNECTED.
        rong.addToBlacklist("bob");
        rong.connect(IMServer.issueToken("alice"));
        rong.addToBlacklist("bob");
        // Once bob is blacklisted, the server refuses his message.
        assertNull(deliver("bob", "hi"));
        rong.removeFromBlacklist("bob");

        // The userid field of these events carries the result code, not the user id.
        assertEquals(Arrays.asList("{userid=NOT_CONNECTED}", "{userid=OK}"), events("RNRongCloudOnAddBlackList"));
        assertEquals(Collections.singletonList("{userid=OK}"), events("RNRongCloudOnRemoveBlackList"));
        assertTrue(deliver("bob", "hi") != null);
    }

    @Test
    public void quietHoursAreSet() {
        rong.connect(IMServer.issueToken("alice"));
        // true sets quiet hours from 00:01:00 for 1439 minutes, which runs to midnight.
        rong.disableMessageNotificaiton(true);
        rong.disableMessageNotificaiton(false);

        assertEquals(Arrays.asList("alice quiet hours from 00:01:00 for 1439 minutes",
                "alice quiet hours from 00:01:00 for 10 minutes"), logs("RongIMClient"));
    }

    @Test
    public void unreadCountAndConversationListNewestFirst() {
        rong.connect(IMServer.issueToken("alice"));
        deliver("bob", "hi");
        deliver("sys", "新菜单");
        // Clears the log, so the lastEvent reads below see only what the next two calls emit.
        ShadowLog.reset();

        rong.unreadTotalCount();
        rong.getConversations();

        // Two unread messages: one private, one system.
        assertEquals("{UnreadCount=2}", lastEvent("OnReceiveUnreadCount"));
        String list = lastEvent("RNRongCloudOnReceiveLatestMessageList");
        // Newest first: 新菜单 was delivered after hi, so its entry comes earlier in the list.
        assertTrue(list, list.indexOf("MessageContent=新菜单") < list.indexOf("MessageContent=hi"));
        assertTrue(list, list.contains("conversationType=SYSTEM") && list.contains("FromUserID=bob"));
    }

    @Test
    public void deleteConversationsReportSuccessOrFailure() {
        // Before connect the delete fails, and its failure payload is "null".
        rong.deleteConversation("bob");
        rong.connect(IMServer.issueToken("alice"));
        deliver("bob", "hi");
        deliver("sys", "新菜单");

        rong.deleteConversation("bob");
        rong.getConversations();
        // A deleted conversation drops out of the next list.
        assertFalse(lastEvent("RNRongCloudOnReceiveLatestMessageList").contains("bob"));
        rong.deleteSystemBroadcast("sys");
        rong.deleteAllConversations();
        rong.getConversations();

        assertEquals(Collections.singletonList("null"), events("RNRongCloudOnDeleteConversationFailure"));
        // Deleting bob and deleting the system broadcast each count as one success;
        // deleteAllConversations reports through its own event.
        assertEquals(2, events("RNRongCloudOnDeleteConversationSuccess").size());
        assertEquals(1, events("RNRongCloudOnDeleteAllConversationsSuccess").size());
        // After everything is deleted, the list is empty.
        assertEquals("{list=[]}", lastEvent("RNRongCloudOnReceiveLatestMessageList"));
    }

    @Test
    public void sentMessageIsEchoedAndFailedSendReported() {
        rong.connect(IMServer.issueToken("alice"));
        // A sent message is echoed as RNRongCloudOnSent with sender and recipient, and the
        // conversation list is refreshed with it.
        rong.sendTextMessage("PRIVATE", "bob", "两碗面", "", "");
        String sent = lastEvent("RNRongCloudOnSent");
        assertTrue(sent, sent.contains("MessageContent=两碗面") && sent.contains("FromUserID=alice")
                && sent.contains("ToUserID=bob"));
        assertTrue(lastEvent("RNRongCloudOnReceiveLatestMessageList").contains("MessageContent=两碗面"));
        rong.sendTextMessage("SYSTEM", "sys", "收到", "", "");
        final List<Object[]> calls = new ArrayList<>();
        // getSystemMessages takes an error callback, then a success callback whose second argument
        // is the message array, newest first.
        rong.getSystemMessages("sys", 1, args -> fail(), args -> calls.add(args));
        assertEquals("收到", ((ReadableArray) calls.get(0)[1]).getMap(0).getString("MessageContent"));

        // Sending to a blacklisted user and sending while disconnected both report through
        // RNRongCloudOnSend, with the error code and SendActivity=Failed.
        rong.addToBlacklist("bob");
        rong.sendTextMessage("PRIVATE", "bob", "再来", "", "");
        rong.disconnect();
        rong.sendTextMessage("PRIVATE", "bob", "再来", "", "");
        List<String> failed = events("RNRongCloudOnSend");
        assertEquals(2, failed.size());
        assertTrue(failed.get(0).contains("ErrorCode=REJECTED_BY_BLACKLIST") && failed.get(0).contains("SendActivity=Failed"));
        assertTrue(failed.get(1).contains("ErrorCode=NOT_CONNECTED"));
    }

    @Test
    public void systemMessagesNewestFirstAndMarkedRead() {
        final List<Object[]> errors = new ArrayList<>();
        // Before connect the error callback gets NOT_CONNECTED as its first argument.
        rong.getSystemMessages("sys", 2, args -> errors.add(args), args -> fail());
        assertEquals("NOT_CONNECTED", errors.get(0)[0]);
        rong.connect(IMServer.issueToken("alice"));
        for (String text : new String[] {"一", "二", "三"}) {
            deliver("sys", text);
        }
        Message fromBob = deliver("bob", "hi");

        final List<Object[]> calls = new ArrayList<>();
        // Asking for 2 of the three system messages returns the newest two, 三 then 二, with null as
        // the first success argument.
        rong.getSystemMessages("sys", 2, args -> fail(), args -> calls.add(args));
        assertNull(calls.get(0)[0]);
        ReadableArray messages = (ReadableArray) calls.get(0)[1];
        assertEquals(2, messages.size());
        assertEquals("三", messages.getMap(0).getString("MessageContent"));
        assertEquals("二", messages.getMap(1).getString("MessageContent"));

        // setMessageRead takes the message id as a decimal string.
        rong.setMessageRead(String.valueOf(fromBob.getMessageId()));
        rong.unreadTotalCount();
        assertEquals("{UnreadCount=1}", lastEvent("OnReceiveUnreadCount"));
    }

    @Test
    public void kitCallbacksReachJavaScript() {
        rong.connect(IMServer.issueToken("alice"));
        // Built on the same React context the module uses, as the kit would call it.
        RongListener listener = new RongListener((ReactApplicationContext) reactContext());
        // A portrait tap returns true and sends the user id to JavaScript.
        assertTrue(listener.onUserPortraitClick(activity, PRIVATE, new UserInfo("bob", "Bob", null)));
        assertTrue(lastEvent("OnChatPortraitTapped").contains("userid=bob"));

        // Surrounding spaces and a JSON extra check that a received message emits the extra,
        // refreshes the list with the text unchanged, and updates the unread count.
        TextMessage text = TextMessage.obtain(" 订单 ");
        text.setExtra("{\"orderId\":7}");
        Message message = IMServer.deliver(PRIVATE, "bob", "alice", text);
        assertTrue(lastEvent("RNRongCloudOnReceivedExtra").contains("extra={\"orderId\":7}"));
        assertTrue(lastEvent("RNRongCloudOnReceiveLatestMessageList").contains("MessageContent= 订单 "));
        assertEquals("{UnreadCount=1}", lastEvent("OnReceiveUnreadCount"));

        // A long click returns true and opens a popup with 复制 as item 1 and 删除 as item 2.
        assertTrue(listener.onMessageLongClick(activity, new View(activity), message));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("复制", popup.getMenu().findItem(1).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(1));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying trims the text, so " 订单 " goes to the clipboard as "订单".
        assertEquals("订单", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals("删除", popup.getMenu().findItem(2).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(2));
        // The kit's unread-change callback forwards its count unchanged as OnReceiveUnreadCount.
        listener.onMessageIncreased(0);
        assertEquals("{UnreadCount=0}", lastEvent("OnReceiveUnreadCount"));
    }
}
