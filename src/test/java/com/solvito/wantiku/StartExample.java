/*
 * Drives the app's start-up inside Robolectric as a device would: start() seeds the backend and,
 * for a signed user, the stored flag and account, builds the welcome screen, clicks through its
 * dialog if one shows, then hands off to follow(). follow() drains the intents recorded as
 * started, builds each as an activity and passes it to show(), until no new start turns up. show()
 * renders the screen, and any dialog, into a numbered PNG and prints the visible texts; count is
 * the only state carried between calls.
 */
package com.solvito.wantiku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.WelcomePhoneActivity;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.util.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start, run as the host would (left out of the normal test run; README "Start"):
 * launches WelcomePhoneActivity, accepts the agreement, follows each started screen, prints its
 * texts and saves a screenshot of it under target/screens/.
 * -Dstart.user=fresh (default) or signed: a fresh install, or a returning signed-in user.
 * -Dstart.screen=CLASS and -Dstart.extras=key=value,...: a screen to open from the last one
 * (numbers are passed as int, true/false as boolean, the rest as text).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        TestSupport.backend();
        dir.mkdirs();
        // Only the exact value signed seeds a returning user; anything else, including the
        // default, runs as a fresh install.
        if ("signed".equals(System.getProperty("start.user", "fresh"))) {
            MySharedPreferences.getMySharedPreferences(app).setbooleanValue("isAgreeXieYi", true);
            ExamApplication.setTutorial(false);
            AccountInfo account = new AccountInfo();
            account.userId = 1001;
            account.isTourist = false;
            account.nickName = "学员1001";
            ExamApplication.setAccountInfo(account);
        }
        Activity top = Robolectric.buildActivity(WelcomePhoneActivity.class).setup().get();
        show(top, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(top, dialog);
            dialog.findViewById(R.id.agree).performClick();
            System.out.println("-- accepted the agreement");
        }
        top = follow(top);
        String screen = System.getProperty("start.screen", "");
        if (!screen.isEmpty()) {
            Intent intent = new Intent(top, Class.forName(screen));
            // An empty property splits to a single empty entry with no equals sign, which the
            // length check below skips.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                // The limit of 2 keeps later equals signs in the value: q=a=b gives key q and
                // value a=b.
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    put(intent, kv[0].trim(), kv[1].trim());
                }
            }
            top.startActivity(intent);
            follow(top);
        }
    }

    private static void put(Intent intent, String key, String value) {
        // An optional minus and digits, as in -12, go in as int; digits beyond int range make
        // parseInt throw and end the run.
        if (value.matches("-?\\d+")) {
            intent.putExtra(key, Integer.parseInt(value));
        } else if (value.equals("true") || value.equals("false")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** Opens each screen that was started, in the order started, until none follows; returns the last. */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity top) throws Exception {
        for (int round = 0; round < 10; round++) {
            try {
                // Peeking does not consume the intent; waitFor throws after 10 s without one,
                // which here means the chain has ended and top is the last screen.
                TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            } catch (AssertionError timedOut) {
                return top;
            }
            List<Intent> started = new ArrayList<>();
            // Drains every start recorded so far, including several from one screen; Robolectric
            // hands them out newest first, which the reverse below undoes.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            Collections.reverse(started);
            for (Intent intent : started) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                top = Robolectric.buildActivity(cls, intent).setup().get();
                long settled = System.currentTimeMillis() + 1500; // lets the screen's loads from the stand-in arrive
                // waitFor keeps idling the main looper every 20 ms through these 1.5 s, so posted
                // results reach the screen before it is drawn.
                TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
                show(top, null);
            }
        }
        return top;
    }

    /** Prints the texts on screen and saves the screen (with the dialog over it, if given). */
    private void show(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The welcome screen gives 01_WelcomePhoneActivity, and its dialog capture right after
        // gives 02_WelcomePhoneActivity_dialog.
        String name = String.format("%02d_%s%s", ++count, activity.getClass().getSimpleName(), dialog == null ? "" : "_dialog");
        System.out.println("== " + name + " " + activity.getIntent().getExtras());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // The dialog window is not laid out against the screen here, so it is measured with
            // the screen size as an upper bound and laid out at its own measured size.
            box.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 1080 by 1920 screen with a 900 by 600 box shifts it by 90 and
            // 660.
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
            root = box;
        }
        printTexts(root, "   ");
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view, String indent) {
        // Hidden views and their subtrees are skipped, but a view whose parent is not a View, such
        // as the root passed in, is always walked.
        if (!view.isShown() && view.getParent() instanceof View) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
