/*
 * Keeps an ordered list of seal-number models in step with a column of inflated input rows: one
 * editable row per seal, an add link below them and a delete image on each row. The list must
 * exist before the views are built, so one of the init methods has to run before onCreateView,
 * which binds the container, scroll view and add link and then draws the first rows. Every add or
 * delete changes the list and then rebuilds all rows from it, while typing writes straight back
 * into the matching seal through a per-row watcher. After each change, the calling activity, cast
 * to INotifySealsFilled, is told whether any seal holds text.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Seals;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * This class help to add edit items (seal numbers) in list.
 *
 */
public class SealsInputHandler {

	private ViewGroup mSealContainer;
	private LayoutInflater mLayoutInflator;

	private List<Seals> mSealsList;

	private Activity mCallerActivity;
	private ScrollView mViewScreen;

	private TextView mTvAdd;
	private Button mBtnAction;
	/**
	 * Index of the row last edited. Each redraw resets it to the final row, so that row is the one
	 * scrolled into view.
	 */
	private int lastFocusedItemPosition;
	
	/**
	 * Upper limit on both list size and row count, read from resources in init. The add link is
	 * disabled once it is reached.
	 */
	private int sealsMaxCount;
	
	/**
	 * Optional outside watcher attached to every seal field in addition to the row's own
	 * InputWatcher.
	 */
	private TextWatcher mSealNumberWatcher;
	
	private enum TYPE {
		INITIAL, NUMBER;
	}

	public SealsInputHandler(Activity mCallerActivity) {
		this.mCallerActivity = mCallerActivity;
		mLayoutInflator = LayoutInflater.from(mCallerActivity);
	}
	
	public SealsInputHandler(Activity mCallerActivity, TextWatcher sealNumberWatcher, Button btnAction, View viewValidation) {
		this(mCallerActivity);
		mSealNumberWatcher = sealNumberWatcher;
		mBtnAction = btnAction;
	}

	/**
	 * Starts with a fresh empty list each time, so calling it again drops any seals already held.
	 */
	public void init() {
		mSealsList = new LinkedList<Seals>();
		sealsMaxCount = mCallerActivity.getResources().getInteger(R.integer.seals_max_count);
	}
	
	/**
	 * With a non-null model, the list starts with one blank seal and the cached entry under that
	 * key is removed. With null, the list stays empty and onCreateView adds the blank row later.
	 */
	public void init(final EquipmentIdModel equipmentModel) {
		init();
		if(equipmentModel != null) {
			
			final Seals item = new Seals();
			addItem(item);
			CacheManager.getInstance().removeFromCache("PR_TRACE_INQUIRY_EQUIPMENT");
		}
	}
	
	public void deleteRow(final View v) {
		if (mSealsList.size() == 1) { // no further delete row action, just clear the edittext
			addAndShowItems(false, true);
		} else {
			// The tag holds the row's index from the last redraw. It matches the list index
			// because every change redraws all rows.
			int position = (Integer) v.getTag();
			deleteItemAt(position);
		}
		((INotifySealsFilled)mCallerActivity).allSealsFilled(isAllSealsFilled());
		CommonUtils.hideSoftKeyboard(mCallerActivity);
	}
	
	/**
	 * Unlike deleteRow, this leaves no blank row behind and sends no notification. Either target
	 * may be null if the views or the list are not yet set up.
	 */
	public void deleteAllRow() {
		if (null != mSealContainer) 
			mSealContainer.removeAllViews();
		
		if (mSealsList != null)
			mSealsList.clear();
	}

	private void setAddButtonState() {

		// Called after each row is added during a redraw, so the state left behind is the one for
		// the full row count. For example, with a maximum of 5, adding the fifth row disables the
		// link.
		if (mSealContainer.getChildCount() < this.sealsMaxCount) {
			mTvAdd.setVisibility(View.VISIBLE);
			mTvAdd.setEnabled(true);
		} else {
			// Posted so the scroll runs after layout, when the add link's bottom position reflects
			// the newly added row.
			mViewScreen.post(new Runnable() {
			    @Override
			    public void run() {
			    	mViewScreen.scrollTo(0, mTvAdd.getBottom());
			    }
			});
			mTvAdd.setEnabled(false);
		}
	}

	private void addEmptyItem() {
		final Seals item = new Seals();	
		addItem(item);
		addAndShowItems(true, false);
	}

	private void addItem(final Seals item) {

		// Past the maximum the seal is dropped without notice, yet addEmptyItem still redraws.
		if (mSealsList.size() < this.sealsMaxCount) {
			mSealsList.add(item);
		}
		CommonUtils.hideSoftKeyboard(mCallerActivity);
	}

	public void fillListAndShowItem(final List<Seals> sealsList) {
		if (!CommonUtils.isCollectionNullOrEmpty(sealsList)) {
			// Keeps the caller's list object itself, so later edits in the rows change that same
			// list. A null or empty argument leaves the current list in place.
			mSealsList = sealsList;
			addAndShowItems(true, false);
		}
	}

	public void onCreateView(final Activity activity, final View v) {
		// The activity lookup takes priority; the one-argument overload only searches the passed
		// view when no scroll view was found.
		mViewScreen = (ScrollView) activity.findViewById(R.id.parent_scroll_view);
		onCreateView (v);
	}

	public void onCreateView(final View view) {
		mSealContainer = (ViewGroup) view.findViewById(R.id.seals_container);
		if (mViewScreen == null) {
			mViewScreen = (ScrollView) view.findViewById(R.id.parent_scroll_view);
		}
		mTvAdd = (TextView) view.findViewById(R.id.tv_add);
		mTvAdd.setOnClickListener(mInnerClickListener);

		mSealContainer.removeAllViews();

		// An empty list still gets one blank row, so there is always a field to type into.
		if (mSealsList.isEmpty()) {
			addEmptyItem();
		} else {
			addAndShowItems(false, false);
		}
	}

	/**
	 * this method is important because it add all list items and assign each
	 * item an id which is used to delete and updated in list.
	 * 
	 * @param flag not used.
	 * @param isDeleteAll value is used to clear the entered value of every item.
	 */
	public void addAndShowItems(final boolean flag, final boolean isDeleteAll) {
		mSealContainer.removeAllViews();

		// Defaults the scroll target to the last row; see the check at the end of the loop.
		lastFocusedItemPosition = mSealsList.size() - 1;
		for (int itr = 0; itr < mSealsList.size(); itr++) {
			final Seals item = mSealsList.get(itr);
			final View clonedView = mLayoutInflator.inflate(R.layout.fgm_ingate_add_seals_list_item, null);

			final EditText edittextSealNumber = (EditText) clonedView.findViewById(R.id.et_seal_number);
			// Row index 0 gets id 2, row 1 gets id 4, and so on.
			edittextSealNumber.setId(generateEquipmentEditTextId(itr, TYPE.NUMBER));
			// The watcher is bound to this row's seal object and index, so typing updates that
			// seal. Because all rows are rebuilt after each change, the index stays in step with
			// the list.
			edittextSealNumber.addTextChangedListener(new InputWatcher(item, TYPE.NUMBER, itr));
			
			//add from outside activity
			if(mSealNumberWatcher != null) {
				edittextSealNumber.addTextChangedListener(mSealNumberWatcher);
				// Called once per row with a null argument, letting the outside watcher refresh
				// its state for each row drawn.
				mSealNumberWatcher.afterTextChanged(null);
				edittextSealNumber.clearFocus();
			}
			
			CommonUtils.setMaxLengthAndAllCaps(edittextSealNumber, mCallerActivity.getResources().getInteger(R.integer.seals_val_max_size));

			//set already entered value
			if (item != null && item.getSeal() != null && !item.getSeal().isEmpty()) {
				// Clearing the model before setText matters, because setText fires the row
				// watcher, which writes the field's text back into the seal.
				if (isDeleteAll) {
					item.setSeal("");
				} 

				edittextSealNumber.setText(item.getSeal());
			}

			final ImageView imgDeleteRow = (ImageView) clonedView.findViewById(R.id.img_delete_row);

			setDeleteImageState(itr, imgDeleteRow);
			setContainerBackground(itr, clonedView);
			
			//for enabling next button, inform callback
			CommonUtils.setClickListenerOnEditoreAction(edittextSealNumber, mBtnAction);
			
			mSealContainer.addView(clonedView);
			mSealContainer.invalidate();
			setAddButtonState();
			
			// setText above fires InputWatcher.beforeTextChanged, so a row given a saved value
			// also sets lastFocusedItemPosition to its own index. The scroll then runs for that
			// row as well as for the last one.
			if(lastFocusedItemPosition == itr) {
				setFocus(edittextSealNumber, true);
			}
		}
	}

	/**
	 * this is important because it show new added item even when screen is not scrolled .
	 */
	private void setFocus(final EditText edittextSealNumber, final boolean flag) {
		// Only scrolls down to the add link; it does not request focus for the field.
		if(edittextSealNumber != null && mViewScreen != null && flag)  {
			mViewScreen.scrollTo(0, mTvAdd.getBottom());
		}
	}
	
	public void removeFocus() {
		if(mSealContainer != null) {
			final int count = mSealContainer.getChildCount();
			for(int counter = 0; counter < count; counter++) {
				mSealContainer.getChildAt(counter).clearFocus();
			}
		}
	}

	private void setContainerBackground(final int itr, final View clonedView) {
		clonedView.findViewById(R.id.ll_container_view).setBackgroundResource(0);
	}

	/**
	 * INITIAL ids are odd (2n+1) and NUMBER ids are even (2n+2), so the two kinds never share an
	 * id for any row. Only NUMBER is passed here.
	 */
	private int generateEquipmentEditTextId(final int counter, final TYPE type) {
		int id = 0;
		if (type == TYPE.INITIAL) {
			id = (counter * 2) + 1;
		} else {
			id = (counter * 2) + 2;
		}
		return id;
	}

	/**
	 * set the delete click listener and tag the delete image with its row index.
	 */
	private void setDeleteImageState(final int index, final ImageView imgDeleteRow) {
		imgDeleteRow.setOnClickListener(mInnerClickListener);
		imgDeleteRow.setTag(Integer.valueOf(index));
	}

	private final View.OnClickListener mInnerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			// Shared by the add link and every delete image, which it tells apart by view id.
			switch (v.getId()) {
			
			case R.id.img_delete_row:
				deleteRow(v);
				break;
			case R.id.tv_add:
				addEmptyItem();
				((INotifySealsFilled)mCallerActivity).allSealsFilled(isAllSealsFilled());
				break;
			}
		}
	};


	/**
	 * Remove item from list and update the Id's of all the list items.
	 * @param selectedItemPosition position which is suppose to delete.
	 */
	protected void deleteItemAt(final int selectedItemPosition) {
		// The redraw renumbers the rows. Deleting row 1 of three makes the old row 2 become row 1,
		// tagged 1 with id 4.
		mSealsList.remove(selectedItemPosition);
		this.addAndShowItems(false, false);
		
	}

	public List<Seals> getSealList() {
		return mSealsList;
	}

	/**
	 * One instance per row, recreated on every redraw. The four-argument constructor ignores its
	 * EditText.
	 */
	private class InputWatcher implements TextWatcher {

		private final Seals seal;
		private final TYPE mType;
		private final int position;

		public InputWatcher(final Seals seal, final TYPE type, final int counter) {
			this(seal, type, counter, null);
		}

		public InputWatcher(final Seals seal, final TYPE type, final int position, final EditText et) {
			this.seal = seal;
			this.mType = type;
			this.position = position;
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			// Records which row is being edited before its text changes.
			lastFocusedItemPosition = position;
		}

		@Override
		public void afterTextChanged(final Editable s) {

			switch (mType) {
			
			case NUMBER:
				// Stores the text exactly as typed, then reports the new filled state to the
				// activity.
				seal.setSeal(s.toString());
				((INotifySealsFilled)mCallerActivity).allSealsFilled(isAllSealsFilled());
				break;
			default:
				break;
			}
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		}
	}

	
	/**
	 * @return true when at least one seal has been entered.
	 */
	public boolean isAllSealsFilled() {
		// The first non-empty seal ends the loop; an empty list gives false.
		for (Seals item : mSealsList) {
			if (!item.getSeal().isEmpty()) {
				return true;
			}
		}
		
		return false;
	}
}
