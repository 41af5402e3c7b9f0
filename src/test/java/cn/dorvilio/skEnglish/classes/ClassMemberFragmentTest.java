/*
 * Robolectric test that opens the class hub's member tab as a student and checks each member's
 * name and picture once the reply is in.
 */
package cn.dorvilio.skEnglish.classes;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;

import static org.junit.Assert.assertEquals;

public class ClassMemberFragmentTest extends ServerTestBase {

    @Test
    public void membersOfTheStudentsClassWithNamesAndPictures() {
        ClassActivity hub = ClassActivityTest.openClassHub("sam", "sam123");
        hub.findViewById(R.id.btn_class_member).performClick();
        // The grid can be null until the member fragment's view exists, so it is checked first;
        // the wait then needs exactly three laid-out cells.
        await("members", () -> hub.findViewById(R.id.gridview) != null
                && ((GridView) hub.findViewById(R.id.gridview)).getChildCount() == 3);
        GridView grid = hub.findViewById(R.id.gridview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_member_name)).getText().toString());
        }
        assertEquals("[Tom, Lily, Sam]", names.toString());
        // Pictures load after the names, so the test polls until every cell's ImageView holds a
        // drawable.
        await("pictures", () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.pic)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }
}
