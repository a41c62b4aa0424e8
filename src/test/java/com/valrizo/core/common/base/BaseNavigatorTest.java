/*
 * Drives a BaseNavigator against a real FragmentManager inside a Robolectric-built activity. Each
 * step is followed by checks on the back stack count, the current fragment and whether the
 * activity is finishing. Every test flushes pending transactions with settle before it asserts,
 * because the assertions read the FragmentManager directly. A listener wired in setUp counts back
 * stack changes, which lets the last test show that a destroyed navigator no longer reacts.
 */
package com.valrizo.core.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.valrizo.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The back stack the tab and detail screens run on: a root screen is one entry, detail screens
 * stack on it, a new root clears them, and back on the root finishes the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseNavigatorTest {
    /**
     * Given to the host's container and also returned by getLayoutId, so the navigator and the
     * activity name the same view; the two must stay equal.
     */
    private static final int CONTAINER_ID = 0x7f7f0001;

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // An AppCompat theme has to be in place before super.onCreate, or AppCompatActivity
            // refuses to build its content view.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER_ID);
            setContentView(container);
        }
    }

    static class TestNavigator extends BaseNavigator {
        @Override
        protected int getLayoutId() {
            return CONTAINER_ID;
        }
    }

    private HostActivity mActivity;
    private FragmentManager mFragmentManager;
    private TestNavigator mNavigator;
    private int mBackStackChanges;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so fragment transactions
        // can commit without state loss.
        mActivity = Robolectric.buildActivity(HostActivity.class).setup().get();
        mFragmentManager = mActivity.getSupportFragmentManager();
        mNavigator = new TestNavigator();
        mNavigator.init(mFragmentManager);
        mNavigator.setNavigationListener(() -> mBackStackChanges++);
    }

    @Test
    public void openStacksScreensAndOpenAsRootClearsThem() {
        Fragment home = new Fragment();
        mNavigator.openAsRoot(home);
        settle();
        assertEquals(1, mFragmentManager.getBackStackEntryCount());
        assertTrue(mNavigator.isRootFragmentVisible());
        assertSame(home, mNavigator.getCurrentFragment());

        Fragment detail = new Fragment();
        mNavigator.open(detail);
        mNavigator.open(new Fragment());
        settle();
        // One root plus two detail screens, with each open adding one entry: 1 + 2 = 3.
        assertEquals(3, mFragmentManager.getBackStackEntryCount());
        assertFalse(mNavigator.isRootFragmentVisible());

        Fragment tab = new Fragment();
        mNavigator.openAsRoot(tab);
        settle();
        // The count drops from 3 entries to 1: the detail entries are cleared and the new root is
        // the only one left.
        assertEquals(1, mFragmentManager.getBackStackEntryCount());
        assertTrue(mNavigator.isRootFragmentVisible());
        assertSame(tab, mNavigator.getCurrentFragment());
        assertTrue(mBackStackChanges > 0);
    }

    @Test
    public void navigateBackPopsDetailScreensThenFinishesOnTheRoot() {
        Fragment home = new Fragment();
        mNavigator.openAsRoot(home);
        mNavigator.open(new Fragment());
        settle();

        mNavigator.navigateBack(mActivity);
        settle();
        assertEquals(1, mFragmentManager.getBackStackEntryCount());
        assertSame(home, mNavigator.getCurrentFragment());
        assertFalse(mActivity.isFinishing());

        // On the root, back finishes the activity instead of popping, so the single entry stays.
        mNavigator.navigateBack(mActivity);
        settle();
        assertEquals(1, mFragmentManager.getBackStackEntryCount());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void destroyDetachesTheActivity() {
        mNavigator.openAsRoot(new Fragment());
        settle();
        int changes = mBackStackChanges;

        mNavigator.destroy();
        // Called after destroy, this adds no entry and the listener stays silent, so the count and
        // the change tally keep the values they had before destroy.
        mNavigator.open(new Fragment());
        settle();

        assertEquals(1, mFragmentManager.getBackStackEntryCount());
        assertEquals(changes, mBackStackChanges);
        assertNull(mNavigator.getCurrentFragment());
    }

    private void settle() {
        mFragmentManager.executePendingTransactions();
    }
}
