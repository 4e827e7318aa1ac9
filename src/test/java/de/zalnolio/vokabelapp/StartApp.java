package de.zalnolio.vokabelapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the app as Android would (the manifest's launcher activity and
 * application class), follows it from the splash screen to the menu, downloads the first book of the overview as a
 * user would and opens it, and prints and saves (target/screens/*.png) what each screen shows. Not a test: surefire runs it only when named with -Dtest=StartApp.
 * The graphics mode comes from the command (robolectric.graphicsMode): the PNGs need native graphics, which has no Arm build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("1-splash", splash);

        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity menu = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle(5000);
        show("2-menu", menu);

        // A user's first steps: a book of the overview is tapped, a language picked, the download confirmed
        // and the storage permission granted; the book then opens with its menu.
        RecyclerView grid = menu.findViewById(R.id.gridView);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        settle(1000);
        show("3-select-language", ShadowDialog.getLatestDialog());
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.languageList);
        shadowOf(languages).performItemClick(0);
        settle(500);
        show("4-download-confirm", ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDownload).performClick();
        settle(500);
        Fragment overview = ((FragmentActivity) menu).getSupportFragmentManager().findFragmentByTag("ActivateBookFragment");
        overview.onRequestPermissionsResult(300, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle(15000);
        show("5-book-menu", menu);
        // the first start's hints are read and dismissed one after the other
        for (Button dismiss = hintButton(menu.getWindow().getDecorView()); dismiss != null; dismiss = hintButton(menu.getWindow().getDecorView())) {
            dismiss.performClick();
            settle(500);
        }

        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        drawer.openDrawer(menu.findViewById(R.id.drawer), false);
        settle(1000);
        show("6-menu-drawer", menu);
    }

    /** The dismiss button of a hint that is showing, or null. */
    private static Button hintButton(View view) {
        boolean inHint = view instanceof ShowcaseView && ((ShowcaseView) view).isShowing();
        return view instanceof ViewGroup ? findButton((ViewGroup) view, inHint) : null;
    }

    private static Button findButton(ViewGroup group, boolean inHint) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (inHint && child instanceof Button && child.getVisibility() == View.VISIBLE) {
                return (Button) child;
            }
            Button button = hintButton(child);
            if (button == null && inHint && child instanceof ViewGroup) {
                button = findButton((ViewGroup) child, true);
            }
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /** Runs the main looper while background work (downloads, database) goes on. */
    private static void settle(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        long wallEnd = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < wallEnd || SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ", title: " + activity.getTitle() + ")");
        save(name, activity.getWindow().getDecorView());
    }

    private static void show(String name, Dialog dialog) throws Exception {
        System.out.println("== " + name + " (" + dialog.getClass().getSimpleName() + ")");
        save(name, dialog.getWindow().getDecorView());
    }

    private static void save(String name, View root) throws Exception {
        print(root, "  ");
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 822;
        int height = root.getHeight() > 0 ? root.getHeight() : 1462;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
