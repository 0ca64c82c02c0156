/*
 * Builds a list row by inflating a title layout into itself, then exposes setters for the title
 * text, a divider background and a dot drawn at the right of the text. Both dot drawables are
 * loaded and given bounds once in initViews. setPointVisible only swaps between them, and the
 * transparent one keeps a right-hand drawable in place instead of removing it.
 */
package cn.tellanor.client.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.shafa21.R;

/**
 * 列表项
 */
public class TitleItemView extends LinearLayout {

	private Context context;
	private TextView titleView;
	private Drawable pointDrawable;
	private Drawable tranPointDrawable;

	public TitleItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TitleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		pointDrawable = getResources().getDrawable(R.drawable.new_msg_point);
		// setCompoundDrawables draws a drawable only within its own bounds, so without this call
		// the dot would have empty bounds and not show.
		pointDrawable.setBounds(0, 0, pointDrawable.getMinimumWidth(),
				pointDrawable.getMinimumHeight());
		tranPointDrawable = getResources().getDrawable(
				R.drawable.new_msg_tran_point);
		tranPointDrawable.setBounds(0, 0,
				tranPointDrawable.getMinimumWidth(),
				tranPointDrawable.getMinimumHeight());
		// Inflating with a null root drops the layout_* attributes of the inflated root, so
		// addView gives it default LinearLayout params.
		View view = View.inflate(context, R.layout.layout_title_item, null);
		titleView = view.findViewById(R.id.title_tv);
		addView(view);

	}

	/**
	 * 设置列表项的分割线
	 * 
	 * @param number
	 *            0:显示分割线，其他:透明
	 */
	public void setTitleLine(int number) {

		// Only exactly 0 shows the visible line; any other value, negative ones included, uses the
		// transparent background.
		if (number == 0) {
			titleView.setBackgroundResource(R.drawable.title_item_line);
		} else {
			titleView.setBackgroundResource(R.drawable.title_item_line_tran);
		}

	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置是否显示新消息提示点
	 */
	public void setPointVisible(boolean isShow) {
		if (isShow) {
			titleView.setCompoundDrawables(null, null, pointDrawable, null);
		} else {
			titleView.setCompoundDrawables(null, null, tranPointDrawable, null);
		}

		this.invalidate();
	}
}
