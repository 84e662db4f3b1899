/*
 * Shows a toast with the given message, s for a short duration and l for a long one.
 */
package quabevex.cyq.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void s(Context context,String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    public static void l(Context context, String message){
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }
}
