/*
 * Builds a row holding a label and an editable value by inflating a layout resource into this
 * LinearLayout. The constructors chain so the row is built first, then the label is set, then the
 * value. Callers read the trimmed value, attach text watchers, or reach the EditText directly.
 */
package com.lorrovik.shipcsx.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.util.CommonUtils;

public class LabelValueRowView extends LinearLayout {
	private TextView mTvLabel = null;
	private EditText mEtValue = null;
	private static final int DEFAULT_RESOURCE = R.layout.label_value_view;
	/**
	 * Only init reads this, during construction, so a later setResource leaves the inflated views
	 * unchanged.
	 */
	private int resource = DEFAULT_RESOURCE;

	public LabelValueRowView(Context context) {
		super(context);
		init();
	}

	public LabelValueRowView(Context context, int label) {
		this(context);
		setLabel(label);
		// The label's resource id, boxed, also becomes the view's tag.
		setTag(Integer.valueOf(label));
	}

	public LabelValueRowView(Context context, int label, String value) {
		this(context, label);
		setValue(value);
	}

	private void init() {
		inflate(getContext(), resource, this);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(0, 0, 0,
				getResources().getDimensionPixelSize(R.dimen.view_margin));
		// The inflated layout must hold a TextView with id tv_left and an EditText with id
		// et_right.
		mTvLabel = (TextView) findViewById(R.id.tv_left);
		mEtValue = (EditText) findViewById(R.id.et_right);
	}

	public final void setLabel(int label) {
		mTvLabel.setText(label);
	}

	public final void setValue(String value) {
		mEtValue.setText(value);
	}

	public String getValue() {
		return CommonUtils.getTrimmedText(mEtValue);
	}

	public final void setTextWatcher(TextWatcher tw, int id) {
		if (null != mEtValue) {
			// Passing -1 keeps the EditText's current id.
			if (id != -1) {
				mEtValue.setId(id);
			}
			mEtValue.addTextChangedListener(tw);
		}
	}

	public EditText getValueView() {
		return mEtValue;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}
}
