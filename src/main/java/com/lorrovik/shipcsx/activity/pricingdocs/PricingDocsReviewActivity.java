/*
 * Lets the user review the documents chosen earlier and confirm each one's action before moving on
 * to the disclaimer screen. The selected module and the document list both come from the shared
 * cache; the module decides the title, the back button and the flag passed on as whichActivity.
 * Each row shows the contract id, its date range and the action. Declined rows add a reason box
 * whose watcher writes the trimmed text back into the document and recomputes whether Next is
 * enabled. Leaving with back drops the cached PRICING_UPDATE_APPROVE_REQ entry.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsActionType;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

import java.util.List;

public class PricingDocsReviewActivity extends PricingDocsBaseActivity {

	private PricingDocsModule selectedModule;
	/**
	 * True for every module other than APROVE, including when no module is cached; it is handed to
	 * the disclaimer screen on Next.
	 */
	private boolean           mReasonActivity = false;
	/**
	 * Held so the text watchers can enable or disable Next.
	 */
	private View nextButton;

	@Override
	public void onBackPressed() {
		cacheManager.removeFromCache("PRICING_UPDATE_APPROVE_REQ");
		super.onBackPressed();
	}

	@Override
	public void onCreateOverridden(Bundle mSavedInstanceState) {
		super.onCreateOverridden(mSavedInstanceState);
		setContentView(R.layout.list_layout_common);
		selectedModule = (PricingDocsModule) cacheManager.getFromCache("PRICING_DOCS_SELECTED_MODULE");
		init();
		CommonUtils.hideSoftKeyboard(this);
	}

	private void init() {

		int titleId;
		if (selectedModule == PricingDocsModule.APROVE) {
			titleId = R.string.pricing_docs_review_screen_title;
			setDefaultBackButton();
		} else {
			titleId = R.string.pricing_docs_review_decline_reason;
			setDefaultRoundedBackButton(R.string.cancel);
			mReasonActivity = true;
		}
		setTitle(titleId);
		setNextButton(R.string.common_next_action, mOnclickListener);
		// Must be assigned before the adapter below is created, because the adapter's constructor
		// already sets the Next state through this field.
		nextButton = getNextButton();
		
		((ListView) findViewById(R.id.list_view)).setAdapter(new ReviewListAdapter());
	}
	
	private class ReviewListAdapter extends BaseAdapter {
		private final LayoutInflater  inflator;
		private final List<PricingDocsDocumentInfo> selectedDocs;
		
		ReviewListAdapter() {
			this.inflator = getLayoutInflater();
			// Rows edit these cached document objects in place, so typed reasons are kept on the
			// documents themselves.
			this.selectedDocs=(List<PricingDocsDocumentInfo>) cacheManager.getFromCache("PRICING_DOCS_SELECTED_DOCS");
			// Sets the initial Next state, since declined rows may not be bound yet.
			new DeclineTextWatcher(null, null).setNextButtonState();
		}

		@Override
		public int getCount() {
			return selectedDocs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final PricingDocsDocumentInfo doc=selectedDocs.get(position);
			final ItemViewHandler viewHolder;
			// Recycled rows reuse their holder; only a newly inflated row looks up its views.
			if (view == null) {
				view = inflator.inflate(R.layout.pricing_docs_review_list_item, null);
				viewHolder = new ItemViewHandler();
				intViewHolder(viewHolder, view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHandler) view.getTag();
			}
			setViewHolderValues(viewHolder, doc);
			return view;
		}

		private void setViewHolderValues(final ItemViewHandler viewHolder, PricingDocsDocumentInfo doc) {
			viewHolder.tvContractactId.setText(doc.getContractNumberIdentifier());
			String dateString =CommonUtils.concatenateNonEmptyStringsWithSeparator(" - ", PricingDocsUtil.parseDate(doc.getEffectiveTimestamp()),PricingDocsUtil.parseDate(doc.getEndTimestamp()));
			viewHolder.tvDates.setText(dateString);
			// A new reason box is built on every bind, before the switch, so a recycled row never
			// keeps a watcher bound to the document it showed before.
			setDeclineReasonEditText(viewHolder);
			switch (doc.getActionType()) {
			case APPROVE:
				viewHolder.tvAction.setText(R.string.pricing_docs_approve_ation_approve);
				viewHolder.ivAction.setImageResource(R.drawable.ic_pricing_approved);
				viewHolder.declineReasonLayout.setVisibility(View.GONE);
				
				break;

			case DECLINE:
				viewHolder.tvAction.setText(R.string.pricing_docs_approve_ation_decline);
				viewHolder.ivAction.setImageResource(R.drawable.ic_pricing_declined);
				viewHolder.declineReasonLayout.setVisibility(View.VISIBLE);
				// The watcher is attached before the stored reason is set, so setting it runs
				// afterTextChanged at once, which colors the box and updates Next.
				viewHolder.etDeclineReason.addTextChangedListener(new DeclineTextWatcher(doc,viewHolder));
				viewHolder.etDeclineReason.setText(doc.getDeclineReasonText());
				break;
				
			case NOT_APPROVER:
				viewHolder.tvAction.setText(R.string.pricing_docs_approve_ation_not_approver);
				viewHolder.ivAction.setImageResource(R.drawable.ic_pricing_not_approver);
				viewHolder.declineReasonLayout.setVisibility(View.GONE);
				break;

			}
		}

		private class DeclineTextWatcher implements TextWatcher{
			private final PricingDocsDocumentInfo pricingDoc;
			private final ItemViewHandler viewHolder;
			public DeclineTextWatcher( PricingDocsDocumentInfo pricingDoc, ItemViewHandler viewHolder) {
				this.pricingDoc=pricingDoc;
				this.viewHolder=viewHolder;
			}
			
			

			@Override
			public void afterTextChanged(Editable s) {
				// The trimmed text is what gets stored on the document and what setNextButtonState
				// later checks.
				String text = CommonUtils.getTrimmedText(s.toString());
				pricingDoc.setDeclineReasonText(text);
				setReasonBakground(text, viewHolder);
				setNextButtonState();
			}

			// Next is enabled only when every declined document has a reason.
			private void setNextButtonState() {
				// For documents approved, declined with an empty reason and declined with "late",
				// the loop stops at the second one and Next is disabled; once both reasons are
				// filled it stays enabled, and an empty list also leaves it enabled.
				boolean isEnableNextButton = true;
				for(PricingDocsDocumentInfo doc : selectedDocs){
					if(doc.getActionType()==PricingDocsActionType.DECLINE && CommonUtils.isAllNullOrEmpty(doc.getDeclineReasonText())){
						isEnableNextButton = false;
						break;
					}
				}
				nextButton.setEnabled(isEnableNextButton);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
		}
			
		

		

		private void setDeclineReasonEditText(final ItemViewHandler viewHolder) {
			viewHolder.etDeclineReason = (EditText) getLayoutInflater().inflate(R.layout.pricing_docs_review_reason_edittext, null);
			// The length cap comes from a resource integer and is applied to each newly inflated
			// box.
			CommonUtils.setMaxLength(getResources().getInteger(R.integer.pricing_docs_decline_reason_length), viewHolder.etDeclineReason);
			viewHolder.etDeclineReason.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// While a finger is down on the reason box the list may not intercept the
					// touch, so scrolling inside the box does not scroll the list; ACTION_MASK
					// strips the pointer index so the up event releases it, and returning false
					// lets the EditText still handle the touch.
					if (v == viewHolder.etDeclineReason) {
						v.getParent().requestDisallowInterceptTouchEvent(true);
						int action = event.getAction();
						if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
							v.getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
					return false;
				}
			});

			// The container holds only the current box; removing the old one also takes its
			// watcher out of the row.
			viewHolder.declineReasonEditTextContainer.removeAllViews();
			viewHolder.declineReasonEditTextContainer.addView(viewHolder.etDeclineReason);
		}

		private void setReasonBakground(String text,ItemViewHandler viewHolder) {
			if(CommonUtils.isAllNullOrEmpty(text)){
				viewHolder.etDeclineReason.setBackgroundResource(R.drawable.bg_edit_text_invalid);
			}else{
				viewHolder.etDeclineReason.setBackgroundResource(R.drawable.bg_pricing_docs_edit_text_valid);
			}
			// Padding is set again after the background because a new background drawable can
			// replace the view's padding.
			int padding = getResources().getDimensionPixelOffset(R.dimen.view_margin_small);
			viewHolder.etDeclineReason.setPadding(padding, padding, padding, padding);
		}

		private void intViewHolder(ItemViewHandler viewHolder, View view) {
			viewHolder.tvContractactId = ((TextView) view.findViewById(R.id.tv_contract_id));
			viewHolder.tvDates = (TextView) view.findViewById(R.id.tv_dates);
			viewHolder.ivAction = (ImageView) view.findViewById(R.id.iv_action);
			viewHolder.tvAction = (TextView) view.findViewById(R.id.tv_action);
			viewHolder.declineReasonLayout = (View) view.findViewById(R.id.decline_reason_layout);
			viewHolder.declineReasonEditTextContainer = (FrameLayout) view.findViewById(R.id.decline_reason_editbox_container);
		}
		
	}
	
	/**
	 * Holds a row's views; etDeclineReason is not looked up in the layout but replaced with a new
	 * box on each bind.
	 */
	private static class ItemViewHandler{
		private TextView tvContractactId;
		private TextView tvDates;
		private ImageView ivAction;
		private TextView tvAction;
		private View declineReasonLayout;
		private FrameLayout declineReasonEditTextContainer;
		private EditText etDeclineReason;
	}

	private final View.OnClickListener mOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The disclaimer screen receives only the reason flag; the documents and their reasons
			// stay in the cache.
			Intent intent = new Intent(getApplicationContext(), PricingDocsDisclaimerActivity.class);
			intent.putExtra("whichActivity", mReasonActivity);
			startActivity(intent);
		}
	};
}
