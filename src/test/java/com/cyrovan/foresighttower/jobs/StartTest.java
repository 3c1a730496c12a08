package com.cyrovan.foresighttower.jobs;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.ui.guide.guideActivity4;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.elvatra.mvpframework.X;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the start from the launcher, first run and later runs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void firstLaunch_splashIntroConsent_thenMainWithTabsFromBackend() {
        host.launch().advance(600);
        assertTrue(host.current() instanceof guideActivity4);
        host.advance(600); // system settings come in, the consent dialog follows

        host.click("cancel");
        assertEquals("请选择“同意”", host.toast());
        assertTrue(X.prefer().getBoolean("isFristGuide", true));
        host.click("submit");
        assertFalse(X.prefer().getBoolean("isFristGuide", true));

        host.page("in_viewpager", 2).click("bt_next").advance(1000);
        assertTrue(host.current() instanceof MainActivity);
        assertFalse(host.text("tv_msg").isEmpty()); // today's sentence
        assertEquals(2, ((TabLayout) host.find("tabLayout")).getTabCount());
        RecyclerView update = host.find("rv_update");
        assertEquals(3, update.getAdapter().getItemCount());
    }

    @Test
    public void laterLaunch_goesStraightToMain() {
        host.launchToMain();
        assertTrue(host.current() instanceof MainActivity);
    }
}
