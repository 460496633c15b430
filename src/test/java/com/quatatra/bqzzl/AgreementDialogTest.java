/*
 * Robolectric tests of AgreementDialog and McSdkManager. Each test gets a fresh Activity and a
 * dialog whose listener counts button clicks, then finds the dialog's views by tag. They check
 * that agreeing needs the tick, that the refuse label follows the channel, that the two link spans
 * open the agreement texts, and that getStr reads a value from an asset.
 */
package com.quatatra.bqzzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatatra.McSdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Index 0 counts positive clicks and index 1 counts negative clicks. An array lets the
     * anonymous listener change the counts.
     */
    private final int[] clicks = new int[2];
    private final AgreementDialog dialog = new AgreementDialog(activity)
            .setTitle("用户协议").setMessage("请阅读以下协议")
            .setOnClickBottomListener(new AgreementDialog.OnClickBottomListener() {
                public void onPositiveClick() { clicks[0]++; }
                public void onNegtiveClick() { clicks[1]++; }
            });

    /**
     * umChannel sits on the singleton, which outlives each test, so clearing it stops "XM_store"
     * from changing the label seen by later tests.
     */
    @After
    public void resetChannel() {
        McSdkManager.getInstance().umChannel = "";
    }

    /**
     * The caller picks T with an explicit type argument and the cast is unchecked. An unknown tag
     * yields null, which fails on first use.
     */
    private <T> T view(String tag) {
        return (T) dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void positiveNeedsTheTickAndNegativeReachesTheListener() {
        // The test fails unless the Activity's application is a SdkApplication.
        assertTrue(activity.getApplication() instanceof SdkApplication);
        dialog.show();
        assertEquals("用户协议", this.<TextView>view("title_sdk").getText().toString());
        assertEquals("请阅读以下协议", this.<TextView>view("message_sdk").getText().toString());

        // With the box unticked, positive must only show the toast and leave the positive count at
        // 0.
        this.<Button>view("positive_sdk").performClick();
        assertEquals("您需要勾选同意才能进入游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, clicks[0]);

        this.<CheckBox>view("agree_CheckBox").setChecked(true);
        this.<Button>view("positive_sdk").performClick();
        assertEquals(1, clicks[0]);

        this.<Button>view("negtive_sdk").performClick();
        assertEquals(1, clicks[1]);
    }

    @Test
    public void negativeLabelFollowsTheChannel() {
        dialog.show();
        assertEquals("不同意", this.<Button>view("negtive_sdk").getText().toString());
        // Showing again after the channel change must give the exit label, so the test expects the
        // label to be read at show time.
        McSdkManager.getInstance().umChannel = "XM_store";
        dialog.show();
        assertEquals("退出", this.<Button>view("negtive_sdk").getText().toString());
    }

    @Test
    public void linksOpenThePolicyAndTheAgreement() {
        dialog.show();
        TextView agree = view("agree_text");
        Spanned text = (Spanned) agree.getText();
        String[][] links = {{"《隐私政策》", "隐私政策", "ysxy.txt"}, {"《用户服务协议》", "用户服务协议", "yhxy.txt"}};
        for (String[] link : links) {
            // Adding 1 steps past the opening bracket so the empty range lies inside the link,
            // where getSpans finds the span covering it.
            int at = text.toString().indexOf(link[0]) + 1;
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(agree);
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(link[1], shadowOf(shown).getTitle().toString());
            // The message must equal the asset text read the same way McSdkManager.showText reads
            // it.
            assertEquals(McSdkManager.getInstance().getAssetFile(activity, link[2]),
                    shadowOf(shown).getMessage().toString());
        }
    }

    @Test
    public void getStrFindsAValueOrNull() {
        McSdkManager sdk = McSdkManager.getInstance();
        String config = sdk.getAssetFile(activity, "config.txt");
        // config.txt must hold Check_Agree followed later by <string>1</string>, because getStr
        // looks for begin only after the key.
        assertEquals("1", sdk.getStr(config, "Check_Agree", "<string>", "</string>"));
        // An absent key makes indexOf return -1, so getStr returns null before looking for the
        // tags.
        assertNull(sdk.getStr(config, "Missing", "<string>", "</string>"));
    }
}
