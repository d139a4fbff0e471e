/*
 * Tests the daily price check: the alarm DashboardActivity sets at start, the alarm firing a job,
 * and the check that notifies when today's prices exist and otherwise reschedules in 20 minutes.
 * TODAY and YESTERDAY date the CSV rows each test's server holds, so a test chooses whether
 * today's prices exist. Alarms are read from Robolectric's shadow AlarmManager, and every test
 * must set server, since tearDown stops it unconditionally.
 */
package com.ixrerio.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.ixrerio.fuelprice.services.AndroidServiceManager;
import com.ixrerio.fuelprice.services.FuelPriceCheckJobIntentService;
import com.ixrerio.fuelprice.services.FuelPriceService;
import com.ixrerio.fuelprice.util.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckTest {
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * One day of milliseconds before now, formatted the same way as TODAY.
     */
    static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));

    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    private long nextAlarm() {
        // Exactly one alarm must be pending, which also shows that setting a new alarm replaces
        // the old one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm().triggerAtTime;
    }

    /**
     * For example, run at 08:00 the alarm must be at 07:01 the next day; run at 06:00, at 07:01
     * the same day.
     */
    private static void assertAt0701Within24Hours(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        assertEquals(7, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, calendar.get(Calendar.MINUTE));
        assertTrue(time > System.currentTimeMillis() && time <= System.currentTimeMillis() + 86_400_000L);
    }

    private static void assertIn20Minutes(long time) {
        // Allows one minute either way around 20 minutes from now.
        assertEquals(20 * 60_000L, time - System.currentTimeMillis(), 60_000L);
    }

    private void runCheck() {
        // Calls onHandleWork directly, so the check runs synchronously on the test thread instead
        // of being queued through JobScheduler.
        Robolectric.buildService(FuelPriceCheckJobIntentService.class).create().get().onHandleWork(new Intent());
    }

    @Test
    public void theStartSetsTheMorningAlarmOnlyWhenNoneRuns() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertAt0701Within24Hours(nextAlarm());

        // A pending retry alarm counts as a running alarm, so the second start keeps it instead of
        // moving it to the morning.
        new AndroidServiceManager(app).setAlarm4Retry();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertIn20Minutes(nextAlarm());
    }

    @Test
    public void todaysPricesFromTheAlarmNotifyAndSetTomorrowsAlarm() throws Exception {
        server = TestHelper.startServer(0, "Delhi," + YESTERDAY + ",94.72,87.62,metro", "Delhi," + TODAY + ",94.77,87.67,metro");
        new AndroidServiceManager(app).setAlarm4Retry();
        // Fires the alarm's PendingIntent; idling the main looper delivers it, and the result must
        // be exactly one pending job.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());

        runCheck();
        // After a successful check the next alarm is the morning one, not a retry.
        assertAt0701Within24Hours(nextAlarm());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Fuel prices updated. Tap to check now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppConstants.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertEquals(DashboardActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noPricesForTodayRetryIn20MinutesWithoutNotifying() throws Exception {
        server = TestHelper.startServer(0, "Delhi," + YESTERDAY + ",94.72,87.62,metro");
        runCheck();
        assertIn20Minutes(nextAlarm());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void serverDownRetriesIn20Minutes() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
        // Stopping the server at once leaves nothing listening, so the request fails outright.
        server.stop(0);
        runCheck();
        assertIn20Minutes(nextAlarm());
    }

    @Test
    public void downloadDailyFuelPriceUpdatesAnswersWhetherTheFirstRowIsToday() throws Exception {
        server = TestHelper.startServer(0, "Delhi," + YESTERDAY + ",94.72,87.62,metro", "Mumbai," + TODAY + ",103.44,89.97,metro");
        // With a row dated today among the server's rows the call answers true; with only
        // yesterday's it answers false.
        assertTrue(new FuelPriceService(app).downloadDailyFuelPriceUpdates());
        server.stop(0);
        server = TestHelper.startServer(0, "Delhi," + YESTERDAY + ",94.72,87.62,metro");
        assertFalse(new FuelPriceService(app).downloadDailyFuelPriceUpdates());
    }
}
