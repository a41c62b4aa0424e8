/*
 * Drives each endpoint group of the Repository end to end against the fixture's backend, through
 * the real data sources and mappers, and checks the mapped model objects that come back. Every
 * test gets a fresh BackendFixture through the rule, so the seeded data stays predictable: two
 * clinics, three contacts, three call histories and 25 notifications. Because of that seed, ids
 * such as 3 for a new clinic and 4 for a new call history are fixed. The static helpers build the
 * epoch-second days and Plan objects that the clinic calls send. Persistence is checked by signing
 * in again, or by reading back through the Repository's cached user and session.
 */
package com.valrizo.doctor.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valrizo.core.common.model.Account;
import com.valrizo.core.common.model.CallHistory;
import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.Notification;
import com.valrizo.core.common.model.Plan;
import com.valrizo.core.common.model.User;
import com.valrizo.core.data.remote.source.FileUploadRemoteDataSource_Factory;
import com.valrizo.core.feature.call.type.CT;
import com.valrizo.doctor.model.Contact;
import com.valrizo.doctor.model.PatientHistory;
import com.valrizo.doctor.model.Profile;
import com.valrizo.doctor.model.ProfileData;
import com.valrizo.doctor.model.Statistic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One test per endpoint group: the app's Repository, data sources and mappers against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryBackendTest {

    @Rule
    public final BackendFixture backend = new BackendFixture();

    /**
     * Returns local midnight of the given date in epoch seconds. clear() resets the time-of-day
     * fields so the result does not depend on when the test runs. month is zero-based, as Calendar
     * expects. For example, (2031, Calendar.JANUARY, 15) gives that day's 00:00 local time in
     * milliseconds, divided by 1000.
     */
    private static long daySeconds(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis() / 1000L;
    }

    /**
     * The varargs hours are copied into a mutable ArrayList. With no hours the plan carries an
     * empty list, which the update below uses to clear a day.
     */
    private static Plan plan(long day, Integer... hours) {
        Plan plan = new Plan();
        plan.setDay(day);
        plan.setHours(new ArrayList<>(Arrays.asList(hours)));
        return plan;
    }

    @Test
    public void signInSavesAccountAndSessionAndAdminPhoneNeedsNoToken() {
        Repository repository = backend.repository;
        // The admin phone is read before any sign-in, so this endpoint works without a token.
        assertEquals("1900 1234", repository.getAdminPhone().blockingGet());

        // signIn emits the chat account credentials and, as a side effect, caches the session and
        // the user; the asserts that follow check both.
        Account.QBAccount qb = repository.signIn(BackendFixture.USERNAME, BackendFixture.PASSWORD).blockingGet();
        assertEquals("doctor_5001", qb.getUsername());
        assertEquals("qbdoctor5001", qb.getPassword());
        assertFalse(repository.getCachedSession().blockingGet().getAccessToken().isEmpty());
        User user = repository.getCachedUser().blockingGet();
        assertEquals("Dr. Linh Tran", user.getName());
        assertEquals("City Hospital", user.getHospital());
        assertEquals("Cardiology", user.getDepartment());
    }

    @Test
    public void clinicsAreCreatedUpdatedDeletedAndPlansComeBackByMonth() {
        Repository repository = backend.signedIn();
        List<Clinic> clinics = repository.getClinics().blockingGet();
        assertEquals(2, clinics.size());
        assertEquals(Arrays.asList(8, 9, 10), clinics.get(0).getHours()); // today's seeded hours

        long day = daySeconds(2031, Calendar.JANUARY, 15);
        Clinic created = repository.createClinic("Night Clinic", "9 Ly Thuong Kiet", 300000d,
                Collections.singletonList(plan(day, 20, 21))).blockingGet();
        // There are two seeded clinics, so the server gives the new one id 3.
        assertEquals(3, created.getId());
        assertEquals("Night Clinic", created.getName());

        // The second argument is any moment in the month. The plan for 15 January comes back for 1
        // January, and none comes back for February.
        List<Plan> january = repository.getPlansOfMonth(3, daySeconds(2031, Calendar.JANUARY, 1)).blockingGet();
        assertEquals(1, january.size());
        assertEquals(day, january.get(0).getDay());
        assertEquals(Arrays.asList(20, 21), january.get(0).getHours());
        assertTrue(repository.getPlansOfMonth(3, daySeconds(2031, Calendar.FEBRUARY, 1)).blockingGet().isEmpty());

        // Sending the same day with an empty hour list replaces that day's plan, so the month
        // query no longer returns the day.
        Clinic updated = repository.updateClinic(3, "Night Clinic 2", "10 Ly Thuong Kiet", 320000d,
                Collections.singletonList(plan(day))).blockingGet();
        assertEquals("Night Clinic 2", updated.getName());
        assertEquals(320000d, updated.getPrice(), 0d);
        assertTrue(repository.getPlansOfMonth(3, day).blockingGet().isEmpty()); // no hours left that day

        LinkedHashMap<Integer, List<Integer>> picked = new LinkedHashMap<>();
        picked.put(3, Collections.singletonList(7));
        // Plans can also be written through the plan data source, with clinic id mapped to hours.
        // This puts hour 7 back on the emptied day for clinic 3.
        backend.planSource.create(day, picked).blockingAwait();
        assertEquals(Collections.singletonList(7), repository.getPlansOfMonth(3, day).blockingGet().get(0).getHours());

        // deleteClinic emits the clinic it removed, and the list returns to the two seeded ones.
        assertEquals("Night Clinic 2", repository.deleteClinic(3).blockingGet().getName());
        assertEquals(2, repository.getClinics().blockingGet().size());
    }

    @Test
    public void pricesStatusAndAvatarPersistAndTheAvatarIsServed() throws Exception {
        Repository repository = backend.signedIn();
        repository.updateServicePrice(60000d, 180000d).blockingAwait();
        // updateStatus emits the status value the server stored.
        assertEquals(0, (int) repository.updateStatus(0).blockingGet());

        File image = File.createTempFile("avatar", ".jpg");
        // The bytes start and end with the JPEG start and end markers so the upload reads as an
        // image. They are compared byte for byte with what the returned URL serves.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        // uploadAvatar emits the served URL and also updates the cached user's avatar URL.
        String url = repository.uploadAvatar(image, BackendFixture.NO_PROGRESS).blockingGet();
        assertEquals(url, repository.getCachedUser().blockingGet().getAvatarUrl());
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
        // The generic image upload is reached by building its data source from the fixture's
        // Retrofit instance. It is the first image stored, so the server gives it id 1.
        int imageId = FileUploadRemoteDataSource_Factory.newFileUploadRemoteDataSource(backend.retrofit)
                .uploadImage(image, BackendFixture.NO_PROGRESS).blockingGet();
        assertEquals(1, imageId);

        // A fresh sign-in reads everything back from the server.
        backend.signedIn();
        User user = repository.getCachedUser().blockingGet();
        assertEquals(60000d, user.getPriceChat(), 0d);
        assertEquals(180000d, user.getPriceCall(), 0d);
        assertEquals(0, user.getStatus());
        assertEquals(url, user.getAvatarUrl());
    }

    @Test
    public void profileUpdatesPersistAndChangePasswordSwapsThePassword() {
        Repository repository = backend.signedIn();
        ProfileData data = repository.getProfileData().blockingGet();
        // The lists of choices come from the seed: three hospitals, three levels and four
        // specialties.
        assertEquals(3, data.getHospitals().size());
        assertEquals(3, data.getLevels().size());
        assertEquals(4, data.getSpecialties().size());

        Profile profile = repository.getProfile().blockingGet();
        assertEquals("City Hospital", profile.getHospital().getName());
        assertEquals("Specialist", profile.getLevel().getName());
        assertEquals(1, profile.getSpecialties().size());

        // The asserts below tie the trailing ints to what is stored: 11 becomes the experience, 2
        // the hospital id and 3 the level id, and the profile ends with two specialties.
        repository.updateProfile("Dr. Linh T. Tran", "Cardiology lead", "1985-04-12", "12 Le Loi",
                "0900000001", "0900000003", "linh@example.com", "999", "City Bank", "District 3 branch",
                "TRAN LINH", "Heart doctor.", 0, 11, 2, 3, 1, 2).blockingGet();
        profile = repository.getProfile().blockingGet();
        assertEquals("Dr. Linh T. Tran", profile.getName());
        assertEquals(11, profile.getExperience());
        assertEquals(2, profile.getHospital().getId());
        assertEquals(3, profile.getLevel().getId());
        assertEquals(2, profile.getSpecialties().size());
        // The department text also reaches the cached user, not only the server profile.
        assertEquals("Cardiology lead", repository.getCachedUser().blockingGet().getDepartment());

        // changePassword emits true on success. Afterwards the old password fails to sign in and
        // the new one works.
        assertTrue(repository.changePassword(BackendFixture.PASSWORD, "newpass123").blockingGet());
        repository.signIn(BackendFixture.USERNAME, BackendFixture.PASSWORD).test()
                .assertError(com.valrizo.core.data.remote.exception.ResponseErrorException.class);
        repository.signIn(BackendFixture.USERNAME, "newpass123").test().assertNoErrors();
    }

    @Test
    public void contactsAndCallHistoriesSearchCreateUpdateAndCheckRead() {
        Repository repository = backend.signedIn();
        // An empty keyword lists all three seeded contacts; the keyword "hoa" narrows the list to
        // one match.
        assertEquals(3, repository.getContacts("").blockingGet().size());
        List<Contact> hoa = repository.getContacts("hoa").blockingGet();
        assertEquals(1, hoa.size());
        assertEquals(6012, hoa.get(0).getQuickId());

        // The check is true while the seeded unanswered call is unread. Listing the call histories
        // marks it read, so the second check returns false.
        assertTrue(repository.checkMissedCall().blockingGet()); // seeded unanswered call
        List<CallHistory> nam = repository.getCallHistories("nam").blockingGet();
        assertEquals(1, nam.size());
        assertEquals(6013, nam.get(0).getQuickId());
        assertEquals(CT.NO_ANSWER, nam.get(0).getType());
        assertEquals("20:40 - 03/03/2024", nam.get(0).getStartTime());
        assertFalse(repository.checkMissedCall().blockingGet()); // listing marked it read

        // createCallHistory takes patient id 11 and emits the new entry's id, 4, after the three
        // seeded entries. The listed entry's getId() returns the patient id 11, not 4.
        int callId = repository.createCallHistory(11).blockingGet();
        assertEquals(4, callId);
        repository.updateCallHistoryType(callId, CT.HUNG_UP).blockingAwait();
        repository.updateCallHistoryEndTime(callId).blockingAwait();
        CallHistory newest = repository.getCallHistories("").blockingGet().get(0);
        assertEquals(11, newest.getId());
        assertEquals("Minh Pham", newest.getName());
        assertEquals(CT.HUNG_UP, newest.getType());
    }

    @Test
    public void notificationsPageByOffset() {
        Repository repository = backend.signedIn();
        // Paging is by offset, not by page number. Offset 0 returns 20 items, offset 20 returns
        // the remaining 5, and offset 25 returns an empty list instead of an error.
        List<Notification> first = repository.getNotifications(0).blockingGet();
        List<Notification> second = repository.getNotifications(first.size()).blockingGet();
        assertEquals(20, first.size());
        assertEquals(5, second.size());
        assertTrue(repository.getNotifications(25).blockingGet().isEmpty());

        // Collecting ids from both pages must give 25 distinct values, which proves the pages do
        // not overlap. Five of the notifications are unread.
        Set<Integer> ids = new HashSet<>();
        int unread = 0;
        for (List<Notification> page : Arrays.asList(first, second)) {
            for (Notification n : page) {
                ids.add(n.getId());
                if (n.isUnread()) unread++;
            }
        }
        assertEquals(25, ids.size());
        assertEquals(5, unread);
        assertEquals("09:30 - 20/03/2024", first.get(0).getDateTime());
    }

    @Test
    public void statisticsListMonthlyTotals() {
        // There are six monthly rows. The first row's call count and amount come straight from the
        // seed, and its date is mapped to a month name.
        List<Statistic> statistics = backend.signedIn().getStatistics().blockingGet();
        assertEquals(6, statistics.size());
        assertEquals(18, statistics.get(0).getTotalCall());
        assertEquals(600000, statistics.get(0).getTotalAmount());
        assertTrue(statistics.get(0).getDate().startsWith("June")); // "2024-06" shown as a month name
    }

    @Test
    public void patientHistoriesAndStartChat() {
        Repository repository = backend.signedIn();
        // Patient 11 has two history entries, with "call" first. Patient 13 has none, and that
        // comes back as an empty list, not an error.
        List<PatientHistory> histories = repository.getPatientHistories(11).blockingGet();
        assertEquals(2, histories.size());
        assertEquals("call", histories.get(0).getLabel());
        assertEquals(750, histories.get(0).getDuration());
        assertTrue(repository.getPatientHistories(13).blockingGet().isEmpty());

        // An unknown quick id gives false instead of an error.
        assertTrue(repository.startChatFromQuickId(6012).blockingGet());
        assertFalse(repository.startChatFromQuickId(9999).blockingGet());
        assertTrue(repository.startChat(11).blockingGet());
    }
}
