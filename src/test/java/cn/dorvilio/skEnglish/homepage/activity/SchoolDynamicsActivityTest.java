/*
 * Signs in, opens school dynamics from the main screen, and checks the list's posts and the like,
 * unlike and comment round trips. It uses the row and post helpers of ClassDynamicFragmentTest.
 * External storage is set to mounted and a stored like file is deleted first, so the liked ids the
 * test reads start empty.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.config.URLConfig;

import static cn.dorvilio.skEnglish.classes.ClassDynamicFragmentTest.comment;
import static cn.dorvilio.skEnglish.classes.ClassDynamicFragmentTest.post;
import static cn.dorvilio.skEnglish.classes.ClassDynamicFragmentTest.row;
import static cn.dorvilio.skEnglish.classes.ClassDynamicFragmentTest.storedLikes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SchoolDynamicsActivityTest extends ServerTestBase {

    @Test
    public void schoolPostsWithLikeUnlikeAndComment() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file for id 8 is deleted so a like left by an earlier run cannot make the first tap
        // an unlike.
        new File(URLConfig.LIKE_ID_PATH + 8).delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("lily", "lily123")).setup().get();
        // The view argument is unused here, so null is passed; the screen to open is taken from
        // the main screen's started intents.
        main.gotoSchoolDynamic(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SchoolDynamicsActivity school = Robolectric.buildActivity(SchoolDynamicsActivity.class, intent).setup().get();
        ListView list = school.findViewById(R.id.school_dynamics_lv);
        await("school posts", () -> list.getChildCount() > 0);
        assertEquals("学校通知：清明节放假三天。", post(list, 3).getContent());
        // The helper finds no post for id 1 in this list.
        assertNull(post(list, 1));

        long likes = post(list, 3).getPraise_num();
        row(list, 3).findViewById(R.id.likeLayout).performClick();
        // A like raises the count by one and stores id 3 in the like file; the second tap undoes
        // both.
        await("liked", () -> post(list, 3).getPraise_num() == likes + 1 && storedLikes(8).contains(3L));
        row(list, 3).findViewById(R.id.likeLayout).performClick();
        await("unliked", () -> post(list, 3).getPraise_num() == likes && !storedLikes(8).contains(3L));

        long comments = post(list, 3).getComment_num();
        comment(school, list, 3, "Happy holidays");
        // The null check keeps polling while the post's row is absent.
        await("comment count", () -> post(list, 3) != null && post(list, 3).getComment_num() == comments + 1);
    }
}
