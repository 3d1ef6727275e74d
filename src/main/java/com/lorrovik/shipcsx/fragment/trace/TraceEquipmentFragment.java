/*
 * Lets the user enter equipment ids through an EquipmentInputHandler and starts a trace for them,
 * optionally as an intermodal trace. The handler is created in onCreate, before onCreateView wires
 * it to the inflated layout, the error view and the trace button. A text watcher keeps the trace
 * button enabled only while some entry is non-empty. On trace, the chosen module is passed through
 * the shared CacheManager under "TRACE_SELECTED_MODULE". A single id opens the detail screen,
 * while several open the result list.
 */
package com.lorrovik.shipcsx.fragment.trace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.trace.TraceEquipmentDetailActivity;
import com.lorrovik.shipcsx.activity.trace.TraceEquipmentResultActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.trace.enums.TraceModule;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EquipmentInputHandler;

import java.util.ArrayList;
import java.util.List;

public class TraceEquipmentFragment extends Fragment{

	private EquipmentInputHandler mEquipmentInputHandler;

	private Button mBtnTrace;
	private TextView mTvValidationError;
	private CacheManager cacheManager;
	private ToggleButton mToggleITS;
	private RelativeLayout mLayoutITSToggle;
	private UserModel mUser;
	
	/**
	 * Validate the equipmentId input and fire trace
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final int id = v.getId();

			switch (id) {
			case R.id.btn_search:
				searchButtonClickEvent();
				break;

			default:
				break;
			}
		}
	};

	private void searchButtonClickEvent() {
		
		// For Intermodal traces
		cacheManager.removeFromCache("TRACE_SELECTED_MODULE");
		
		if (mEquipmentInputHandler.validateEquipmet()) {
			mTvValidationError.setVisibility(View.GONE);
			// The intermodal module is set only for users with that access who left the toggle on;
			// otherwise the key stays absent.
			if(mUser.hasTraceITSAccess() && mToggleITS.isChecked()) {
				cacheManager.putToCache("TRACE_SELECTED_MODULE", TraceModule.INTERMODAL);
			}
			trace();
		}  else {
			mTvValidationError.setVisibility(View.VISIBLE);
			// Asks the handler to move focus to the failing entry.
			mEquipmentInputHandler.setErrorFocusRequired(true);
		}
		// Runs on both the valid and the invalid path.
		mEquipmentInputHandler.showAddedItems(false);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		cacheManager = CacheManager.getInstance();
		// setupIntermodalView and the search click both read access rights from this user.
		mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}
	
	private void setupIntermodalView() {
		// ITS and equipment access together give a visible toggle that starts on. ITS access alone
		// hides the toggle but leaves it on, so every trace is intermodal. Without ITS access the
		// toggle is hidden, and the search click ignores it.
		if(mUser.hasTraceITSAccess()) {
			mToggleITS.setChecked(true);
			
			if (mUser.hasTraceEquipmentAccess()) {
				mLayoutITSToggle.setVisibility(View.VISIBLE);
			} else {
				mLayoutITSToggle.setVisibility(View.GONE);
			}
			
		} else {
			mLayoutITSToggle.setVisibility(View.GONE);
		}
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.trace_equipment_fragment, container, false);
		mTvValidationError = (TextView) view.findViewById(R.id.tv_validation_error);
		mTvValidationError.setText(R.string.error_invalid_equipment_id);
		
		// After a view rebuild, the error is shown again if any entry was left marked invalid.
		if (mEquipmentInputHandler.getEquipmentValidityList().contains(false)) {
			mTvValidationError.setVisibility(View.VISIBLE);
		}
		
		mEquipmentInputHandler.setValidationErrorView(mTvValidationError);

		mBtnTrace = (Button) view.findViewById(R.id.btn_search);
		mBtnTrace.setText(R.string.trace);
		// Starts disabled; ButtonStateUpdateWatcher enables it once an entry has text.
		mBtnTrace.setEnabled(false);
		mBtnTrace.setOnClickListener(mClickListener);
		mEquipmentInputHandler.onCreateView(getActivity(), view);

		// Intermodal Toggle View
		mLayoutITSToggle = (RelativeLayout) view.findViewById(R.id.layout_its);
		mToggleITS = (ToggleButton) view.findViewById(R.id.tgl_its);
		
		setupIntermodalView();
		
		return view;
	}

	
	private void init(final Bundle savedInstanceState) {
		mEquipmentInputHandler = new EquipmentInputHandler(getActivity(), new ButtonStateUpdateWatcher(), 
				mBtnTrace, mTvValidationError);
		mEquipmentInputHandler.init();
		
		// Removes any module left in the cache by an earlier trace.
		cacheManager.removeFromCache("TRACE_SELECTED_MODULE");
	}

	/**
	 * Trace the entered equipmentId
	 */
	private void trace() {
		final List<EquipmentIdModel> tracelist = CommonUtils.getNonEmptyEquipments(mEquipmentInputHandler.getEquipmentList());
		// Two or more non-empty ids go to the result list. Otherwise the first id goes to the
		// detail screen, which needs at least one non-empty entry; the button is enabled only when
		// one exists.
		if (tracelist.size() > 1) {
			final Intent intent = new Intent(getActivity(), TraceEquipmentResultActivity.class);
			// The cast requires the returned list to be an ArrayList.
			intent.putParcelableArrayListExtra("trace_list", (ArrayList<EquipmentIdModel>) tracelist);
			startActivity(intent);
		} else {
			final Intent intent = new Intent(getActivity(), TraceEquipmentDetailActivity.class);
			intent.putExtra("trace_list", tracelist.get(0));
			intent.putExtra("left_button_title", R.string.trace);
			// Clears the cached event list before the detail screen opens.
			CacheManager.getInstance().removeFromCache("TRACE_EQUIPMENT_EVENT_LIST");
			startActivity(intent);
		}
	}

	private void setTraceButtonState() {
		// Enables the button on the first non-empty entry and returns. If every entry is empty, or
		// the list is empty, it falls through to disable the button.
		for (EquipmentIdModel equipmentModel: mEquipmentInputHandler.getEquipmentList()) {
			if(!equipmentModel.isEmpty()) {
				mBtnTrace.setEnabled(true);
				return;
			}
		}
		
		mBtnTrace.setEnabled(false);
	}

	private class ButtonStateUpdateWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(final Editable s) {
			setTraceButtonState();
		}
		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			
		}
		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			
		}
	}
}
