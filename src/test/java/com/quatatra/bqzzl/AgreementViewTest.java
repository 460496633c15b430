/*
 * Robolectric tests that show an AgreementView through McUIManager and drive it with taps given in
 * design-canvas units. They check that refusing shows a toast without the callback, that the
 * middle element opens the privacy policy, and that agreeing closes the dialog and calls the
 * callback once. In landscape they also check that an exit element closes the dialog and finishes
 * the Activity.
 */
package com.quatatra.bqzzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;

import com.quatatra.McUIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgreementViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts calls of the view's callback.
     */
    private final int[] agreed = new int[1];
    private final AgreementView view = new AgreementView(activity, new ClickCallback() {
        public void doCallBack() { agreed[0]++; }
    });
    private Dialog shown;

    private void show() {
        McUIManager.getInstance().Showdialogview(view);
        // Runs pending main-looper work so the dialog is up and the view has its size before tap
        // scales by it.
        shadowOf(Looper.getMainLooper()).idle();
        shown = ShadowDialog.getLatestDialog();
    }

    /** Taps a point of the design canvas (w by h), scaled to the view as yyq draws it. */
    private void tap(int x, int y, int w, int h) {
        // This mirrors the mapping in yyq.onTouchEvent, so w and h must match the canvas the view
        // uses or the taps land on other elements.
        float sx = x * view.getWidth() / (float) w, sy = y * view.getHeight() / (float) h;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
        // yyq acts only on ACTION_UP. The DOWN comes first as in a real tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sx, sy, 0));
    }

    /** Refuse, the policy, then agree: portrait keeps (w, h) = (720, 1080), landscape (1280, 720). */
    private void refusePolicyAgree(int w, int h, int buttonY, int answerY, int answerDx) {
        show();
        assertTrue(shown.isShowing());
        // For portrait this taps (160, 720), the refuse side: one toast and no callback.
        tap(w / 2 - answerDx, answerY + 30, w, h);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, agreed[0]);

        // For portrait this taps (360, 600), which must open the privacy policy dialog.
        tap(w / 2, buttonY + 13, w, h);
        assertEquals("隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // For portrait this taps (560, 720), the agree side, which must close the shown dialog and
        // call the callback once.
        tap(w / 2 + answerDx, answerY + 30, w, h);
        assertFalse(shown.isShowing());
        assertEquals(1, agreed[0]);
    }

    @Test
    public void portraitTaps() {
        refusePolicyAgree(720, 1080, 587, 690, 200);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTaps() {
        refusePolicyAgree(1280, 720, 377, 460, 240);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeExitClosesAndFinishes() {
        show();
        // Taps 24 canvas units inside an element whose corner is at (1040, 150).
        tap(1040 + 24, 150 + 24, 1280, 720);
        assertFalse(shown.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(0, agreed[0]);
    }
}
