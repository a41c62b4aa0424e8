/*
 * Checks that the Repository turns server refusals into ResponseErrorException errors on its Rx
 * streams, and that each failure leaves the stored state as it was. The JUnit rule gives every
 * test a fresh BackendFixture. A test uses its repository either before any sign-in or after
 * signedIn(), and asserts on the error type, plus the exact message where the server's text is
 * fixed. After a failure the tests read state back: the cached session token after a refused
 * sign-in, and the old password after a refused change.
 */
package com.valrizo.doctor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valrizo.core.data.remote.exception.ResponseErrorException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The error paths the data sources check: a body code other than 200 fails the stream with
 * ResponseErrorException carrying the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryBackendErrorTest {

    @Rule
    public final BackendFixture backend = new BackendFixture();

    @Test
    public void wrongPasswordFailsSignInAndSavesNoSession() {
        Repository repository = backend.repository;
        repository.signIn(BackendFixture.USERNAME, "wrong-password").test()
                .assertError(ResponseErrorException.class)
                .assertErrorMessage("Wrong username or password.");
        // A refused sign-in must not write a session: the cached session still reads back, and its
        // access token is empty.
        assertEquals("", repository.getCachedSession().blockingGet().getAccessToken());
    }

    @Test
    public void callsWithoutTokenAreRefusedAlsoAfterLogOut() {
        Repository repository = backend.repository;
        // Nothing has signed in yet, so this request carries no token and the server answers with
        // an error body.
        repository.getClinics().test().assertError(ResponseErrorException.class)
                .assertErrorMessage("Unauthenticated.");

        // After signedIn() the same repository object succeeds, so the token is held on the shared
        // repository and is not passed per call.
        backend.signedIn();
        repository.getClinics().test().assertNoErrors();
        // logOut has to drop the token, so the next call fails just as it did before sign-in; a
        // different endpoint is used to show that the refusal is not limited to clinics.
        repository.logOut().blockingAwait();
        repository.getContacts("").test().assertError(ResponseErrorException.class);
    }

    @Test
    public void nonOkBodyCodesBecomeResponseErrorException() {
        Repository repository = backend.signedIn();
        repository.deleteClinic(999).test().assertError(ResponseErrorException.class)
                .assertErrorMessage("Clinic 999 not found.");
        // The empty name is sent as it is and rejected by the server, so the error still arrives
        // as ResponseErrorException.
        repository.createClinic("", "somewhere", 1d, Collections.emptyList()).test()
                .assertError(ResponseErrorException.class);
        repository.updateCallHistoryEndTime(999).test().assertError(ResponseErrorException.class);
        repository.updateCallHistoryType(1, 9).test().assertError(ResponseErrorException.class);
        repository.getPatientHistories(999).test().assertError(ResponseErrorException.class);
        repository.getNotifications(-1).test().assertError(ResponseErrorException.class);
    }

    @Test
    public void wrongOldPasswordIsRejectedAndKeepsThePassword() {
        Repository repository = backend.signedIn();
        repository.changePassword("not-my-password", "newpass123").test()
                .assertError(ResponseErrorException.class);
        // Signing in with the original password succeeds, which shows the refused change stored
        // nothing.
        repository.signIn(BackendFixture.USERNAME, BackendFixture.PASSWORD).test().assertNoErrors();
        assertTrue(repository.getCachedSession().blockingGet().getAccessToken().length() > 0);
    }
}
