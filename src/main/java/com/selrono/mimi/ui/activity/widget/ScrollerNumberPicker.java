/*
 * Draws a list of strings as a wheel: the row at selected sits in the centre band between two
 * lines, with its neighbours above and below, all shifted by offset during a drag. Touch moves
 * change offset and step selected every half row, sending selecting for each step. Lifting the
 * finger sets offset back to 0, treats a short touch as a tap on a row, and sends endSelect.
 * setData and setDefault change the position without notifying the listener.
 */
package com.selrono.mimi.ui.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selrono.mimi.R;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下拖动或点选一行，居中的一行为选中项；松手时通知选中的位置和文字
 */
public class ScrollerNumberPicker extends View {

	private ArrayList<String> data = new ArrayList<String>();
	private int selected = 0;// 选中项的位置
	/**
	 * Kept within ±unitHeight/2 during a drag; a positive value moves the rows down, toward
	 * earlier items.
	 */
	private float offset = 0;// 拖动中偏离选中行的距离
	private float downY;
	private float lastY;
	private int unitHeight;
	private int itemNumber;
	private float normalTextSize;
	private float selectedTextSize;
	private int normalTextColor;
	private int selectedTextColor;
	private int lineColor;
	private int touchSlop;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
		// Defaults when the attributes are missing: 36 dp rows, five visible rows, and 14 sp and
		// 18 sp text.
		unitHeight = a.getDimensionPixelSize(R.styleable.NumberPicker_unitHight, (int) (36 * density));
		itemNumber = a.getInt(R.styleable.NumberPicker_itemNumber, 5);
		normalTextSize = a.getDimension(R.styleable.NumberPicker_normalTextSize, 14 * scaled);
		selectedTextSize = a.getDimension(R.styleable.NumberPicker_selecredTextSize, 18 * scaled);
		normalTextColor = a.getColor(R.styleable.NumberPicker_normalTextColor, 0xff999999);
		selectedTextColor = a.getColor(R.styleable.NumberPicker_selecredTextColor, 0xff333333);
		lineColor = a.getColor(R.styleable.NumberPicker_lineColor, 0xffdddddd);
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * 换一组数据，回到第一项
	 */
	public void setData(ArrayList<String> data) {
		// The list is kept as passed, not copied; null becomes an empty list, so drawing and touch
		// code need no null checks.
		this.data = data == null ? new ArrayList<String>() : data;
		selected = 0;
		offset = 0;
		invalidate();
	}

	/**
	 * 选中第 index 项（不通知监听），越界时不变
	 */
	public void setDefault(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public String getSelectedText() {
		return data.isEmpty() ? "" : data.get(selected);
	}

	public int getSelected() {
		return selected;
	}

	public int getListSize() {
		return data.size();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted height is one row per visible item, e.g. 72 px rows × 5 = 360 px, limited by
		// the parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(unitHeight * itemNumber, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		float x = getWidth() / 2f;
		paint.setColor(lineColor);
		paint.setStrokeWidth(2);
		canvas.drawLine(0, center - unitHeight / 2f, getWidth(), center - unitHeight / 2f, paint);
		canvas.drawLine(0, center + unitHeight / 2f, getWidth(), center + unitHeight / 2f, paint);
		// Half the rows that fit, plus two spares so that rows moved partly into view by offset
		// are still drawn: 360 / 72 / 2 + 2 = 4 rows on each side.
		int rows = getHeight() / unitHeight / 2 + 2;
		for (int i = selected - rows; i <= selected + rows; i++) {
			if (i < 0 || i >= data.size()) {
				continue;
			}
			float y = center + (i - selected) * unitHeight + offset;
			paint.setTextSize(i == selected ? selectedTextSize : normalTextSize);
			paint.setColor(i == selected ? selectedTextColor : normalTextColor);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting half the sum of ascent and descent centres the text vertically on y.
			canvas.drawText(data.get(i), x, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || data.isEmpty()) {
			// Returning false when disabled or empty lets the touch go to other views.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// 每拖过半行换一项；到两端时最多拖出半行
			while (offset > unitHeight / 2f && selected > 0) {
				// Example with 72 px rows: an offset of 100 passes 36, so selected moves back one
				// and offset becomes 28.
				selected--;
				offset -= unitHeight;
				notifySelecting();
			}
			while (offset < -unitHeight / 2f && selected < data.size() - 1) {
				selected++;
				offset += unitHeight;
				notifySelecting();
			}
			// At either end the loops stop, so this clamp is what limits the overshoot.
			offset = Math.max(-unitHeight / 2f, Math.min(unitHeight / 2f, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 没有拖动时按点中的行选择
			if (Math.abs(event.getY() - downY) < touchSlop) {
				// A tap picks a row by its distance from the centre: with height 360, a tap at y
				// 300 gives round(120 / 72) = 2 rows below, clamped to the list.
				int index = selected + Math.round((event.getY() - getHeight() / 2f) / unitHeight);
				selected = Math.max(0, Math.min(data.size() - 1, index));
			}
			offset = 0;
			invalidate();
			if (onSelectListener != null) {
				// Sent on every release and cancel, even when the selection has not changed;
				// CityPicker uses its own index check to skip reloading.
				onSelectListener.endSelect(selected, getSelectedText());
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void notifySelecting() {
		if (onSelectListener != null) {
			onSelectListener.selecting(selected, getSelectedText());
		}
	}

	public interface OnSelectListener {
		/** 松手后选定 */
		void endSelect(int id, String text);

		/** 拖动中经过的项 */
		void selecting(int id, String text);
	}
}
