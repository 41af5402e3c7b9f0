/*
 * Builds CurriculumSystemActivity with no intent for each of the two exit buttons, cycles through
 * all three share-popup choices, then leaves. The popup is read by reflection, through
 * ClassDynamicFragmentTest.popup, from the field named sharePopupWindow.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.ClassDynamicFragmentTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The static pages (课程体系, WeChat customer service) take one path: share popup, back and home. */
public class CurriculumAndServicePagesTest extends ServerTestBase {

    /** Each share choice only closes the popup; back and home each close the page. */
    @Test
    public void curriculumSystemPageSharesAndLeaves() throws Exception {
        for (int leave : new int[]{R.id.img_back, R.id.image_home_page}) {
            // A new activity is built for each exit button because leaving finishes the previous
            // one.
            Activity a = Robolectric.buildActivity(CurriculumSystemActivity.class).setup().get();
            for (int choice : new int[]{R.id.wechatLayout, R.id.pyqLayout, R.id.btn_cancel}) {
                a.findViewById(R.id.btn_share).performClick();
                // The popup field is read again after every open, so the check does not depend on
                // one popup instance being reused.
                PopupWindow share = ClassDynamicFragmentTest.popup(a, "sharePopupWindow");
                assertTrue(share.isShowing());
                share.getContentView().findViewById(choice).performClick();
                assertFalse(share.isShowing());
                assertFalse(a.isFinishing());
                // Idling between choices lets the dismissal settle before the share button is
                // pressed again.
                shadowOf(Looper.getMainLooper()).idle();
            }
            a.findViewById(leave).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
