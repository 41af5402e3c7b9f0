package cn.dorvilio.skEnglish.common.application;

import android.app.Activity;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dorvilio.skEnglish.common.utils.CacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationHelperTest {

    @Test
    public void appStartRunsTheApplicationFromTheManifest() {
        ApplicationHelper app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        assertSame(app, ApplicationHelper.getInstance());
        assertSame(app, ApplicationHelper.getContext());

        // the pull-to-refresh default header comes from the creator set at class load
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        refresh.addView(new FrameLayout(activity));
        activity.setContentView(refresh);
        assertTrue(refresh.getChildAt(0) instanceof ClassicsHeader);
    }

    @Test
    public void cachedUserIdOutlivesARestartAndIsRemovedOnLogout() {
        ApplicationHelper app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        app.setUserId(null);
        CacheUtils.getInstance().removeCache("userId");
        assertEquals(0L, (long) app.getUserId_2());
        CacheUtils.getInstance().saveCache("userId", 42L);
        // a new process reads the cache folder again with an empty memory
        CacheUtils.getInstance().setURL(app.getPackageName() + "/user");
        assertEquals(42L, (long) app.getUserId_2());

        CacheUtils.getInstance().removeCache("userId");
        CacheUtils.getInstance().setURL(app.getPackageName() + "/user");
        assertNull(CacheUtils.getInstance().loadCache("userId"));
    }
}
