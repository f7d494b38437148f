package com.sollatix.teamrpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PREFIX = "GameMain.OnMsgFromSDKProxy: ";
    /**
     * Holds every key WXPaySDK.WxPayRequest reads with getString, so parsing succeeds and the
     * request reaches the SDK.
     */
    private static final String BODY = "{\"appId\":\"wx1234\",\"partnerId\":\"1900000109\","
            + "\"prepayId\":\"wx2014\",\"nonceStr\":\"5K82\",\"timeStamp\":\"1414561699\","
            + "\"packageValue\":\"Sign=WXPay\",\"sign\":\"C380\"}";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so tearDown can restore the real stream; otherwise later output would stay captured.
     */
    private final PrintStream stdout = System.out;
    private final MainActivity plugin = new MainActivity();
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before System.setOut, so its init messages are not captured;
        // initSDKProxyReportsBothSdks calls it again to see them.
        assertTrue(plugin.InitSDKProxy(host));
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /** What the stand-in UnityPlayer received at GameMain.OnMsgFromSDKProxy since setUp. */
    private List<String> sent() {
        List<String> messages = new ArrayList<>();
        // Lines without the prefix are dropped, such as the plain System.out.println answers
        // WXPaySDK also prints.
        for (String line : out.toString().split("\n")) {
            if (line.startsWith(PREFIX)) {
                messages.add(line.substring(PREFIX.length()));
            }
        }
        return messages;
    }

    /**
     * The message is inserted unescaped, so this matches only messages without quotes or
     * backslashes.
     */
    private static String setlog(String msg) {
        return "{\"eventName\":\"setlog\",\"msg\":\"" + msg + "\"}";
    }

    private void aliPayAndWait(String body) throws InterruptedException {
        // Threads present after the call but not in this snapshot are joined; ones that already
        // ended are absent and need no join.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        plugin.AliPayRequest(body);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join();
            }
        }
    }

    @Test
    public void initSDKProxyReportsBothSdks() {
        assertTrue(plugin.InitSDKProxy(host));
        assertEquals(Arrays.asList(setlog("InitSDKProxy ====>"), setlog("wxpay init success"),
                setlog("alipay init success")), sent());
    }

    @Test
    public void initSDKProxyWithAContextThatIsNoActivityReturnsFalse() {
        // An Application context is not an Activity; only the opening setlog is expected, so
        // neither SDK reports init.
        assertFalse(plugin.InitSDKProxy(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList(setlog("InitSDKProxy ====>")), sent());
    }

    @Test
    public void wxPayRequestReportsTheSdkAnswer() {
        plugin.WxPayRequest(BODY);
        // No WeChat app is installed here, so the SDK neither registers nor sends.
        assertEquals(Arrays.asList(setlog("WxPayRequest ====>"),
                setlog("WxPayRequest  ===>registerApp false, sendReq false")), sent());
    }

    @Test
    public void aliPayRequestReportsTheStatus() throws InterruptedException {
        aliPayAndWait(BODY);
        assertTrue(sent().contains("{\"eventName\":\"alipayres\",\"result\":\"6001\"}"));
    }

    @Test
    public void bodiesWithoutAKeySendOnlyTheSetlogError() throws InterruptedException {
        // Renaming "sign" leaves the other six keys, so the last getString throws and nothing
        // reaches WeChat.
        plugin.WxPayRequest(BODY.replace("\"sign\"", "\"signature\""));
        aliPayAndWait("{\"orderInfo\":\"x\"}");
        assertEquals(Arrays.asList(setlog("WxPayRequest ====>"),
                setlog("WxPayRequest error  ===>org.json.JSONException: No value for sign"),
                setlog("AliPayRequest ====>"),
                setlog("AliPayRequest error  ===>org.json.JSONException: No value for prepayId")),
                sent());
    }

    @Test
    public void testDeliversTheTestObject() {
        plugin.Test("hello");
        assertEquals(Arrays.asList(
                "{\"eventName\":\"test\",\"testid\":1,\"teststr\":\"teststr\",\"msg\":\"hello\"}"), sent());
    }

    @Test
    public void getUnityActivityReturnsUnityPlayersCurrentActivity() {
        // assertSame checks identity: the exact object must come back.
        UnityPlayer.currentActivity = host;
        assertSame(host, CommonTools.GetUnityActivity());
    }
}
