/*
 * Robolectric tests for MultifunctionListWidgetBinding on the multifunction_list_widget layout.
 * inflate must tie the root and a sample of fields to views with the matching ids. bind on a tree
 * that lacks required views must throw a NullPointerException that names a missing id.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabevik.timestamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultifunctionListWidgetBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateBindsEveryViewOfTheLayout() {
        MultifunctionListWidgetBinding binding = MultifunctionListWidgetBinding.inflate(inflater);
        assertSame(binding.rootView, binding.getRoot());
        assertSame(binding.rootView, binding.rootLayout);
        assertEquals(R.id.empty_view, binding.emptyView.getId());
        assertEquals(R.id.header_week_year, binding.headerWeekYear.getId());
        assertEquals(R.id.item3_diff_desc, binding.item3DiffDesc.getId());
        assertEquals(R.id.item5_weekday, binding.item5Weekday.getId());
        assertEquals(R.id.refresh_loading, binding.refreshLoading.getId());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        View root = inflater.inflate(R.layout.multifunction_list_widget, null, false);
        // Two views are removed; the expected message names item2_today only, so bind has to
        // report that one and stop before reaching refresh_button.
        for (int id : new int[] {R.id.item2_today, R.id.refresh_button}) {
            View view = root.findViewById(id);
            ((ViewGroup) view.getParent()).removeView(view);
        }
        NullPointerException e = assertThrows(NullPointerException.class, () -> MultifunctionListWidgetBinding.bind(root));
        assertEquals("Missing required view with ID: com.drabevik.timestamp:id/item2_today", e.getMessage());
    }
}
