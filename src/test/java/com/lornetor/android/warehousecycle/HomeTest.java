/*
 * Checks that each of the home screen's four buttons starts the work screen with its own status
 * code. It also checks that the started screen takes the matching title.
 */
package com.lornetor.android.warehousecycle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lornetor.android.warehousecycle.activities.HomeActivity;
import com.lornetor.android.warehousecycle.activities.WorkActivity;
import com.lornetor.android.warehousecycle.lornetor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void eachButtonOpensWorkWithItsStatusAndTitle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.list);
        // Waits until all four rows are laid out, since they are then read by index.
        Wait.until(() -> list.getChildCount() == 4);
        String[] statuses = {"R", "A", "S", "L"};
        int[] titles = {R.string.title_preparation, R.string.title_audit, R.string.title_shipping, R.string.title_upload};
        for (int i = 0; i < 4; i++) {
            // The tap goes on the row's image, because the click listener is bound there.
            list.getChildAt(i).findViewById(R.id.image).performClick();
            // Takes the intent this tap started; the status and title arrays follow the row order.
            Intent work = Wait.nextStarted();
            assertEquals(statuses[i], work.getStringExtra("STATUS"));
            // Building the work screen from that intent alone shows that the title follows from
            // the status extra.
            assertEquals(home.getString(titles[i]), Robolectric.buildActivity(WorkActivity.class, work).setup().get().getTitle().toString());
        }
    }
}
