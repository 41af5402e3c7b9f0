package cn.dorvilio.skEnglish.common.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void homeScreenShowsTheSignedInStudent() {
        Intent home = signIn("tom", "tom123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("Tom", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("120", ((TextView) main.findViewById(R.id.tv_currency)).getText().toString());
    }
}
