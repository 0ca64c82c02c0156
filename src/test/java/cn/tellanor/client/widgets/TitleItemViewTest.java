/*
 * Checks under Robolectric that TitleItemView shows its title text, swaps the dot drawable on the
 * title's right side and switches the title background by line mode. Each drawable is identified
 * by the resource id that Robolectric's shadow records when the drawable is loaded.
 */
package cn.tellanor.client.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.tellanor.shafa21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleItemViewTest {

	private static void assertDrawable(int resId, Drawable drawable) {
		assertEquals(resId, shadowOf(drawable).getCreatedFromResId());
	}

	@Test
	public void showsTitleDotAndLine() {
		TitleItemView item = new TitleItemView(RuntimeEnvironment.getApplication());
		TextView title = item.findViewById(R.id.title_tv);

		item.setTitle("新消息");
		assertEquals("新消息", title.getText().toString());

		item.setPointVisible(true);
		// Index 2 of getCompoundDrawables is the right-hand drawable, in left, top, right, bottom
		// order.
		Drawable dot = title.getCompoundDrawables()[2];
		assertDrawable(R.drawable.new_msg_point, dot);
		assertFalse(dot.getBounds().isEmpty());
		item.setPointVisible(false);
		assertDrawable(R.drawable.new_msg_tran_point, title.getCompoundDrawables()[2]);
		// The hidden dot keeps the shown dot's bounds, so the title's layout does not shift when
		// the dot toggles.
		assertEquals(dot.getBounds(), title.getCompoundDrawables()[2].getBounds());

		item.setTitleLine(0);
		assertDrawable(R.drawable.title_item_line, title.getBackground());
		item.setTitleLine(1);
		assertDrawable(R.drawable.title_item_line_tran, title.getBackground());
	}
}
