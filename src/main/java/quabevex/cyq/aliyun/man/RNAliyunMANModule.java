/*
 * Forwards user-account changes and tracking events from React Native to the Aliyun mobile
 * analytics service. Each method fetches the shared MANService from MANServiceProvider. It then
 * registers a nick, updates or clears the account, or builds a page or custom hit and sends it
 * through the default tracker. JavaScript property maps are flattened to string key/value pairs
 * before being attached.
 */
package quabevex.cyq.aliyun.man;

import android.util.Log;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;

import java.util.HashMap;
import java.util.Map;

public class RNAliyunMANModule extends ReactContextBaseJavaModule {

  public RNAliyunMANModule(ReactApplicationContext reactContext){
    super(reactContext);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up under this name, which differs from the class name.
    return "RNAliyunMANAndroidManager";
  }


  @ReactMethod
  public void UserRegister(String usernick){
       //注册用户昵称
    Log.d("RNliyunMANUserRegister",usernick);

    MANService manService = MANServiceProvider.getService();
    manService.getMANAnalytics().userRegister(usernick);

  }

  @ReactMethod
  public void UserLogin(String usernick,String userid){
    //用户登录
    Log.d("RNliyunMANUserLogin",usernick);

    MANService manService = MANServiceProvider.getService();
    manService.getMANAnalytics().updateUserAccount(usernick, userid);
  }

  @ReactMethod
  public void UserLogout(){
    //用户注销
    Log.d("RNliyunMANUserlogout","user logout success");

    MANService manService = MANServiceProvider.getService();

    //注销登录
    String nick = "";
    String id = "";
    // Logout is reported as an account update with an empty nick and an empty id.
    manService.getMANAnalytics().updateUserAccount(nick, id);
  }

  @ReactMethod
  public void PageHitBuilder(String pageName, String referPageName,Integer duration,ReadableMap properties){

    //新增页面埋点属性
      Log.d("RNliyunMANPageHitp","PageHitBuilder success");

    MANService manService = MANServiceProvider.getService();
    MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder(pageName);

    // 定义页面的前一个页面， 是重要的页面属性
    if(!"".equals(referPageName)){
      pageHitBuilder.setReferPage(referPageName);
    }

    // 设置本页面停留时间
    int durationOnPage = duration;

    pageHitBuilder.setDurationOnPage(durationOnPage);


    if(properties != null){
      // The cast assumes the bridge delivered a ReadableNativeMap, which is what provides
      // toHashMap.
      ReadableNativeMap RNMap = (ReadableNativeMap)properties;

      Map<String,String> pageProperties = new HashMap<String, String>();
      for (Map.Entry<String, Object> entry : RNMap.toHashMap().entrySet()) {
        // Values are stringified with toString. JavaScript numbers arrive as Double, so 3 becomes
        // "3.0".
        pageProperties.put(entry.getKey(), entry.getValue().toString());
        Log.d("RNliyunMANPHParam4",entry.getKey());
      }

      // 设置页面属性，属性的键值对用户可以自行定义
      pageHitBuilder.setProperties(pageProperties);
    }

    Log.d("RNliyunMANPHParam1",pageName);
    Log.d("RNliyunMANPHParam2",referPageName);
    Log.d("RNliyunMANPHParam3",duration.toString());
    manService.getMANAnalytics().getDefaultTracker().send(pageHitBuilder.build());
  }

  @ReactMethod
  public void CustomHitBuilder(String eventName,String eventPageName, Integer duration,ReadableMap properties){
    //新增自定义事件KEY
    Log.d("RNliyunCustomHit","CustomHitBuilder success");

    MANService manService = MANServiceProvider.getService();
    MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(eventName);

    // 设置本事件的持续时间
    hitBuilder.setDurationOnEvent(duration.intValue());
    // 注意：非页面事件，必须手动设置所属页面事件
    hitBuilder.setEventPage(eventPageName);

    if(properties != null){
      ReadableNativeMap RNMap = (ReadableNativeMap)properties;
      // Each entry is set as its own property, rather than as one map as in PageHitBuilder.
      for (java.util.Map.Entry<String, Object> entry : RNMap.toHashMap().entrySet()) {
        // 设置事件属性，属性的键值对用户可以自行定义
        hitBuilder.setProperty(entry.getKey(), entry.getValue().toString());
      }
    }

    Log.d("RNliyunCHitP1",eventName);
    Log.d("RNliyunCHitP2",duration.toString());
    Log.d("RNliyunCHitP3",eventPageName);

    // Nothing is sent if an earlier step throws, because send is the final call.
    manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());

  }

}
