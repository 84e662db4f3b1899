/*
 * Builds the conversation screen from its data URI alone: the title comes from the query, and a
 * group conversation gets a single button that hands the group id back to the caller.
 */
package quabevex.cyq.rong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import quabevex.cyq.R;

/**
 * Opened by RongModule for rong://quabevex.cyq/conversation/{private|system|group}?targetId=..&title=.. and shows
 * the title; the chat area is the IM kit's. A group conversation also has a members button, which ends the screen
 * with result code 2 and the groupId, for RongModule.onActivityResult.
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a data URI; without one, the next line throws
        // NullPointerException.
        final Uri uri = getIntent().getData();
        setTitle(uri.getQueryParameter("title"));
        // Only the last path segment decides the layout; private and system conversations set no
        // content view here.
        if ("group".equals(uri.getLastPathSegment())) {
            Button members = new Button(this);
            members.setText(R.string.group_members);
            members.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // targetId is read from the captured URI when the button is clicked, so the
                    // result carries the group the screen was opened for.
                    setResult(2, new Intent().putExtra("groupId", uri.getQueryParameter("targetId")));
                    finish();
                }
            });
            // The button becomes the whole content view; RongModuleTest clicks it as child 0 of
            // android.R.id.content.
            setContentView(members);
        }
    }
}
