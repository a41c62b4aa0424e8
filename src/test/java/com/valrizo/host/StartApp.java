package com.valrizo.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.quickblox.stub.QBServer;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.valrizo.core.common.utils.ConfigObfuscator;
import com.valrizo.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;

/**
 * The README's start command: starts the backend stand-in on a free loopback port, points the
 * base-URL setting at it, then starts the app in its host,
 * Robolectric, and plays the steps given in -Dapp.input (separated by ';'):
 * {@code type <id> <text>}, {@code click <id>}, {@code row <list id> <position>}, {@code pull <id>},
 * {@code select <spinner id> <position>}, {@code tap <text>}, {@code back}, {@code wait <ms>},
 * {@code shot <name>}; for the device: {@code pick <colour>[,<colour>...]} (answers the image
 * picker), {@code notification} (taps the newest notification), {@code connection-drop} (the chat
 * connection breaks and reconnects); and for the other party, a patient of the QuickBlox stand-in:
 * {@code patient-message <patient QuickBlox id> <text>},
 * {@code patient-call <patient QuickBlox id> audio|video}, and for the doctor's latest call
 * {@code patient-accept|patient-reject|patient-hangup <patient QuickBlox id>}.
 * After each step it prints the texts on screen; at the end it saves target/screen.png, or says
 * that the app closed.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {
    private static final int DOCTOR_QB_ID = 5001;
    private static final int RECONNECT_SECONDS = 10;

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer();
        backend.start(0);
        System.setProperty(ConfigObfuscator.KEY_BASE_URL, "http://127.0.0.1:" + backend.getPort() + "/");
        AppHost host = new AppHost();
        // The device: its user allows what the app asks for, and it has a ringtone to play.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        try {
            host.launch();
            host.run(3000);
            print(host, "start");
            String input = System.getProperty("app.input", "");
            for (String step : input.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                String[] parts = step.split(" ", 3);
                switch (parts[0]) {
                    case "type":
                        host.type(parts[1], parts.length > 2 ? parts[2] : "");
                        break;
                    case "click":
                        host.click(parts[1]);
                        break;
                    case "row":
                        host.clickRow(parts[1], Integer.parseInt(parts[2]));
                        break;
                    case "pull":
                        host.pull(parts[1]);
                        break;
                    case "select":
                        host.select(parts[1], Integer.parseInt(parts[2]));
                        break;
                    case "tap":
                        host.tap(step.substring("tap ".length()));
                        break;
                    case "pick":
                        host.pick(parts[1].split(","));
                        break;
                    case "notification":
                        host.tapNotification();
                        break;
                    case "connection-drop":
                        QBServer.dropConnection(RECONNECT_SECONDS);
                        break;
                    case "patient-message":
                        patientMessage(host, Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
                        break;
                    case "patient-accept":
                        QBServer.acceptCall(latestCallTo(Integer.parseInt(parts[1])), Integer.parseInt(parts[1]));
                        break;
                    case "patient-reject":
                        QBServer.rejectCall(latestCallTo(Integer.parseInt(parts[1])), Integer.parseInt(parts[1]));
                        break;
                    case "patient-hangup":
                        QBServer.hangUp(latestCallTo(Integer.parseInt(parts[1])), Integer.parseInt(parts[1]));
                        break;
                    case "patient-call":
                        QBRTCTypes.QBConferenceType type = "audio".equals(parts.length > 2 ? parts[2] : "")
                                ? QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO
                                : QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
                        host.pushCall(DOCTOR_QB_ID, type);
                        QBServer.call(Integer.parseInt(parts[1]), DOCTOR_QB_ID, type);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.run(Long.parseLong(parts[1]));
                        break;
                    case "shot":
                        System.out.println("saved " + host.screenshot(new File("target/" + parts[1] + ".png")));
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown step: " + step);
                }
                host.run(1500);
                if (host.current() == null) {
                    System.out.println("=== after '" + step + "': the app closed");
                    return;
                }
                print(host, step);
            }
            System.out.println("saved " + host.screenshot(new File("target/screen.png")));
        } finally {
            host.close();
            backend.stop();
        }
    }

    /** The patient writes to the doctor, and their app sends the chat push it sends with each message. */
    private static void patientMessage(AppHost host, int patientQbId, String text) {
        QBServer.sendMessage(patientQbId, DOCTOR_QB_ID, text);
        host.pushChat(DOCTOR_QB_ID, patientQbId, text);
    }

    /** The session id of the doctor's latest call to this patient. */
    private static String latestCallTo(int patientQbId) {
        List<QBServer.CallRecord> calls = QBServer.getCalls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).getCallerId() == DOCTOR_QB_ID && calls.get(i).getOpponents().contains(patientQbId)) {
                return calls.get(i).getSessionId();
            }
        }
        throw new IllegalStateException("The doctor has not called " + patientQbId);
    }

    private static void print(AppHost host, String step) {
        System.out.println("=== after '" + step + "': " + host.current().getClass().getSimpleName());
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
    }
}
