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
    /** The last start that named no activity (e.g. the system's image picker), and who asked. */
    private org.robolectric.shadows.ShadowActivity.IntentForResult mSystemRequest;
    private Activity mSystemRequester;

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
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && type.isInstance(current())) {
                mStack.peek().controller.newIntent(intent);
                idle();
                return current();
            }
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
                } else {
                    mSystemRequest = next;
                    mSystemRequester = current();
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

    /** Picks the item at the given position of a spinner, as choosing it from the drop-down does. */
    public void select(String idName, int position) {
        ((android.widget.Spinner) find(idName)).setSelection(position);
        idle();
    }

    /** Taps the visible view showing exactly this text, or its nearest clickable parent. */
    public void tap(String text) {
        View shown = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shown = findText(dialog.getWindow().getDecorView(), text);
        }
        if (shown == null) {
            shown = findText(current().getWindow().getDecorView(), text);
        }
        if (shown == null) {
            throw new IllegalArgumentException("Nothing on screen shows " + text);
        }
        View target = shown;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : shown).performClick();
        idle();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the system's image picker the app last opened, as the gallery would: one generated
     * PNG per colour (a name or #RRGGBB): one as the result's data, several in its ClipData.
     */
    public void pick(String... colours) throws java.io.IOException {
        if (mSystemRequest == null || !Intent.ACTION_GET_CONTENT.equals(mSystemRequest.intent.getAction())) {
            throw new IllegalStateException("The app has opened no image picker");
        }
        File gallery = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery");
        gallery.mkdirs();
        Intent result = new Intent();
        android.content.ClipData clip = null;
        for (String colour : colours) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(android.graphics.Color.parseColor(colour.trim()));
            File file = File.createTempFile("picked_", ".png", gallery);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            android.net.Uri uri = android.net.Uri.fromFile(file);
            if (clip == null) {
                clip = android.content.ClipData.newRawUri("images", uri);
            } else {
                clip.addItem(new android.content.ClipData.Item(uri));
            }
        }
        if (colours.length > 1) {
            result.setClipData(clip);
        } else {
            result.setData(clip.getItemAt(0).getUri());
        }
        Intent request = mSystemRequest.intent;
        mSystemRequest = null;
        shadowOf(mSystemRequester).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /** Taps the newest notification the app posted: its content intent is sent, as the system does. */
    public void tapNotification() throws android.app.PendingIntent.CanceledException {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification newest = null;
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            if (newest == null || posted.getPostTime() >= newest.getPostTime()) {
                newest = posted;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("The app has posted no notification");
        }
        if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
        newest.getNotification().contentIntent.send();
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
        java.util.HashMap<String, Object> payload = new java.util.HashMap<>();
        payload.put("message", "You have an incoming call");
        payload.put("conference", String.valueOf(type));
        return push(doctorQbId, payload);
    }

    /**
     * The chat push a patient's app sends with each message (its text, the sender, and the dialog
     * as the patient sees it), as the push service delivers it to the doctor.
     */
    public void pushChat(int doctorQbId, int patientQbId, String text) {
        java.util.HashMap<String, Object> payload = new java.util.HashMap<>();
        payload.put("message", text);
        payload.put("sender", patientQbId);
        payload.put("dialog", new com.google.gson.Gson().toJson(
                com.quickblox.stub.QBServer.findPrivateDialog(patientQbId, doctorQbId)));
        push(doctorQbId, payload);
    }

    /**
     * A push for the doctor with this payload, as the push service hands it to the app's
     * FcmPushListenerService; a service that it starts is run as the system would run it.
     * Returns the intent that started that service, or null.
     */
    @SuppressWarnings("unchecked")
    public Intent push(int doctorQbId, java.util.Map<String, Object> payload) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.quickblox.messages.model.QBEvent event = new com.quickblox.messages.model.QBEvent();
        event.setMessage(new java.util.HashMap<>(payload));
        event.setUserIds(new com.quickblox.core.helper.StringifyArrayList<>(java.util.Collections.singletonList(doctorQbId)));
        Robolectric.buildService(com.valrizo.core.feature.fcm.FcmPushListenerService.class,
                com.quickblox.stub.QBServer.buildPushIntent(app, com.valrizo.core.feature.fcm.FcmPushListenerService.class, event))
                .create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            try {
                Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(
                        started.getComponent().getClassName()), started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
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
