package com.valrizo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part of running the app under Robolectric, as a device would do it: starts the
 * manifest's launcher activity, launches the activities the app starts, hands results back when
 * one finishes, runs the main looper while the app works, and reads or photographs the screen.
 */
public class AppHost {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> mStack = new ArrayDeque<>();

    /** Starts the activity the manifest names as launcher. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        return start(main, -1);
    }

    /** Starts an activity from an intent, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!mStack.isEmpty()) {
                mStack.peek().controller.pause();
            }
            mStack.push(new Entry(controller, requestCode));
            controller.setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return mStack.isEmpty() ? null : mStack.peek().controller.get();
    }

    /** Runs the main looper for about the given time, following activity starts and finishes. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            advance(20);
        } while (System.currentTimeMillis() < end);
        idle();
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public boolean runUntil(java.util.concurrent.Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
                advance(20);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
        try {
            return Boolean.TRUE.equals(condition.call());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the main looper's clock on by the time that passed, running what falls due. */
    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        followActivities();
    }

    private void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!followActivities()) {
                break;
            }
        }
    }

    /** Launches what the activities started and drops the finished ones; true if anything moved. */
    private boolean followActivities() {
        boolean moved = false;
        if (!mStack.isEmpty()) {
            // Every start, from any activity or the application, lands in one queue.
            Activity any = mStack.peek().controller.get();
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            while ((next = shadowOf(any).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null) {
                    start(next.intent, next.requestCode);
                    moved = true;
                }
            }
        }
        List<Entry> entries = new ArrayList<>(mStack);
        for (int i = 0; i < entries.size(); i++) {
            Entry done = entries.get(i);
            Activity finished = done.controller.get();
            if (!finished.isFinishing()) {
                continue;
            }
            boolean wasTop = mStack.peek() == done;
            mStack.remove(done);
            done.controller.pause().stop().destroy();
            Entry below = i + 1 < entries.size() ? entries.get(i + 1) : null;
            if (below != null && done.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(done.controller.getIntent(),
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            if (wasTop && !mStack.isEmpty() && !mStack.peek().controller.get().isFinishing()) {
                mStack.peek().controller.resume();
            }
            moved = true;
        }
        return moved;
    }

    /** The view with the given id name in the current activity or its showing dialog. */
    public View find(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            // Dialog buttons carry the platform's ids (button1, button2).
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("No id named " + idName);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return activity.findViewById(id);
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        idle();
    }

    public void click(String idName) {
        View view = find(idName);
        if (view == null) {
            Activity activity = current();
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            if (!shadowOf(activity).clickMenuItem(id)) {
                throw new IllegalArgumentException("Nothing to click named " + idName);
            }
        } else {
            view.performClick();
        }
        idle();
    }

    /** Taps the row at the given position of a list, as a finger would. */
    public void clickRow(String listIdName, int position) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) find(listIdName);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Drags a SwipeRefreshLayout down from its top as a finger would, then ends the spinner's
     * settle animation, which starts the refresh: the host draws no frames to end it.
     */
    public void pull(String idName) {
        ViewGroup layout = (ViewGroup) find(idName);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action,
                    layout.getWidth() / 2f, 5 + i * 60, 0));
        }
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof android.widget.ImageView) {
                    end.invoke(layout.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        run(300);
    }

    /**
     * A patient's call push for the doctor, as the push service delivers it; the CallService it
     * starts is run as the system would run it. Returns the intent that started CallService.
     */
    public Intent pushCall(int doctorQbId, com.quickblox.videochat.webrtc.QBRTCTypes.QBConferenceType type) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.quickblox.messages.model.QBEvent event = new com.quickblox.messages.model.QBEvent();
        java.util.HashMap<String, Object> payload = new java.util.HashMap<>();
        payload.put("message", "You have an incoming call");
        payload.put("conference", String.valueOf(type));
        event.setMessage(payload);
        event.setUserIds(new com.quickblox.core.helper.StringifyArrayList<>(java.util.Collections.singletonList(doctorQbId)));
        Robolectric.buildService(com.valrizo.core.feature.fcm.FcmPushListenerService.class,
                com.quickblox.stub.QBServer.buildPushIntent(app, com.valrizo.core.feature.fcm.FcmPushListenerService.class, event))
                .create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null && com.valrizo.core.feature.call.CallService.class.getName().equals(started.getComponent().getClassName())) {
            Robolectric.buildService(com.valrizo.core.feature.call.CallService.class, started).create().startCommand(0, 1);
        }
        run(200);
        return started;
    }

    public void back() {
        current().onBackPressed();
        idle();
    }

    /** The texts on screen: the visible text views of the current activity and showing dialog, then the last toast. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            texts.add("toast: " + toast);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Saves a PNG of what the current activity shows. */
    public File screenshot(File file) throws java.io.IOException {
        View root = current().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Finishes every activity still running. */
    public void close() {
        while (!mStack.isEmpty()) {
            Entry entry = mStack.pop();
            try {
                entry.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // An activity that is already gone has nothing left to close.
            }
        }
    }
}
