/*
 * Checks the three start overloads of BaseFragmentActivity. Each one starts the host activity,
 * which shows the named fragment under the given title and passes it the extras, whether they come
 * as a Bundle or as an Intent. The test runs each started intent through Robolectric, then uses
 * the top bar's more, close and left buttons.
 */
package com.norrenia.fasttransfer.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.fasttransfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /**
     * An empty fragment, enough for the host to instantiate by class name.
     */
    public static class Page extends Fragment {
    }

    /**
     * Fails early unless the started intent targets BaseFragmentActivity, then creates, starts and
     * resumes it.
     */
    private static BaseFragmentActivity open(Intent intent) {
        assertEquals(BaseFragmentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    private static TextView title(BaseFragmentActivity activity) {
        return activity.findViewById(R.id.title);
    }

    @Test
    public void eachStartFormOpensTheNamedFragmentWithTitleAndExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("id", "7");
        BaseFragmentActivity.start(app, Page.class.getName(), "快传", data);
        BaseFragmentActivity activity = open(shadowOf(app).getNextStartedActivity());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof Page);
        assertEquals("7", page.getArguments().getString("id"));
        assertEquals("快传", title(activity).getText().toString());

        // The more button is expected to pop up a window whose content is a text view holding the
        // description string.
        activity.getImageMore().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(R.string.fasttransfer_description), ((TextView) popup.getContentView()).getText().toString());
        activity.getImageClose().performClick();
        assertTrue(activity.isFinishing());

        BaseFragmentActivity.start(app, Page.class.getName(), "列表");
        activity = open(shadowOf(app).getNextStartedActivity());
        assertEquals("列表", title(activity).getText().toString());
        activity.getTopBarLeft().performClick();
        assertTrue(activity.isFinishing());

        // An Intent's extras are expected to reach the fragment's arguments just as a Bundle's do;
        // here the int 3 under draft.
        BaseFragmentActivity.start(app, Page.class.getName(), "稿件", new Intent().putExtra("draft", 3));
        activity = open(shadowOf(app).getNextStartedActivity());
        assertEquals(3, activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getInt("draft"));
        assertEquals("稿件", title(activity).getText().toString());
    }
}
