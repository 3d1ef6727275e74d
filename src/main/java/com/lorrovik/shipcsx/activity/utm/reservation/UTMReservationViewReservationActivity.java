/*
 * Screen where the user builds the selection for viewing reservations: a commodity plus, for
 * non-grain commodities, a destination, a month and a consignee, or for grain only a consignee.
 * The screen and the selector screens it opens share state through cacheManager keys and static
 * boolean flags on those screens. onCreateOverridden clears cached destination and consignee data,
 * inflates the layout and builds the month lists. Each onResumeOverridden re-reads the selections
 * from the cache, re-renders the rows and may start service fetches when a flag says a selection
 * just changed. Service callbacks cache the returned lists and auto-select any list with exactly
 * one entry. Next saves the combined selection and opens the next screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationMonthModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the service manager's listener so destination and consignee fetches report back
 * through onDestinationListResponse and onAssociatedConsigneeListResponse.
 */
public class UTMReservationViewReservationActivity extends AbstractBaseActivity
		implements
		UTMReservationCommonServiceManager.UTMReservationTempDestConsigneeOriginListener {

	/**
	 * Row containers that wrap each label and value; the show*Flow methods toggle them together
	 * with the text views inside.
	 */
	private TableRow mTRCommodityLabel;
	private TableRow mTRTemplateLabel;
	private TableRow mTRDestinationLabel;
	private TableRow mTRMonthLabel;
	private TableRow mTRConsigneeLabel;
	private TableRow mTRLoadOriginLabel;
	private TableRow mTRCommodityVal;
	private TableRow mTRTemplateVal;
	private TableRow mTRDestinationVal;
	private TableRow mTRMonthVal;
	private TableRow mTRConsigneeVal;
	private TableRow mTRLoadOriginVal;
	/**
	 * Read once in initUI from the cache; setDefaultCommodity calls length() on it whenever a
	 * commodity is selected, so it must be non-null by then.
	 */
	private String mSortedCommodityString;
	/**
	 * Each section has three views: a label, a value (...Val) and a bare-named clickable add/edit
	 * action.
	 */
	private CustomTextView mTVCommodityLabel;
	private CustomTextView mTVCommodityVal;
	private CustomTextView mTVCommodity;
	private CustomTextView mTvTemplateLabel;
	private CustomTextView mTvTemplateVal;
	private CustomTextView mTVTemplate;
	private CustomTextView mTVDestinationLabel;
	private CustomTextView mTVDestinationVal;
	private CustomTextView mTVDestination;
	private CustomTextView mTVMonthLabel;
	private CustomTextView mTVMonthVal;
	private CustomTextView mTVMonth;
	private CustomTextView mTVConsigneeLabel;
	private CustomTextView mTVConsigneeVal;
	private CustomTextView mTVConsignee;
	private CustomTextView mTvLoadOriginLabel;
	private CustomTextView mTvLoadOriginVal;
	private CustomTextView mTVLoadOrigin;

	/**
	 * Built by setCoalMonth and setNonCoalMonth; invokeMonthActivity hands one of them to the
	 * month selector depending on the commodity code.
	 */
	private List<UTMReservationMonthModel> mCoalMonthList;
	private List<UTMReservationMonthModel> mNonCoalMonthList;
	/**
	 * Filled from the cache or from service callbacks; a size of exactly one means the single
	 * entry was auto-selected and its action view is hidden.
	 */
	private List<UTMReservationDestinationModel> mDestinationList;
	private List<UTMReservationConsigneeModel> mConsigneeList;
	/**
	 * Re-read from the cache on every resume; null means the user has not chosen that value yet,
	 * and changeNextButtonState enables Next from these.
	 */
	private UTMReservationDestinationModel mSelectedDestination;
	private UTMReservationConsigneeModel mSelectedConsignee;
	private UTMReservationCommodityModel mSelectedCommodity;
	private UTMReservationMonthModel mSelectedMonth;

	/**
	 * Set to true just before a fetch that a click started, so the callback opens the selector
	 * when the list has no single entry; each callback resets it to false.
	 */
	private boolean isToOpenActivity;
	/**
	 * True when the selected commodity code equals "G" ignoring case; recomputed in initUI and on
	 * every resume.
	 */
	private boolean isGrainFlow = false;

	private CustomTextView mTvNext;

	/**
	 * Created in initCommonServiceManager; every fetch result comes back to this activity as the
	 * listener.
	 */
	private UTMReservationCommonServiceManager commonServiceManager;

	/**
	 * One listener shared by the Next button and the add/edit actions, dispatching on the clicked
	 * view's id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_next:
				nextButtonClicked();
				break;
			case R.id.tv_add_consignee:
				addConsigneeClicked();
				break;
			case R.id.tv_edit_month:
				invokeMonthActivity();
				break;
			case R.id.tv_add_destination:
				// Internal users search for a destination; other users pick from a list taken from
				// the cache or fetched from the service.
				if (user.isInternal())
					invokeDestinationSearchActivity();
				else
					invokeGetDestinationService();
				break;
			case R.id.tv_edit_commodity:
				invokeCommodityActivity();
				break;
			}
		}
	};

	/**
	 * Uses the cached consignee list if present; otherwise fetches it with isToOpenActivity set so
	 * the callback opens the selector. Grain fetches by commodity only; non-grain also needs the
	 * selected destination's profile id, so mSelectedDestination must be non-null here.
	 */
	private void addConsigneeClicked() {
		List<UTMReservationConsigneeModel> consignees = (List<UTMReservationConsigneeModel>) cacheManager
				.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
		if (consignees == null) {
			isToOpenActivity = true;
			if (isGrainFlow)
				commonServiceManager.fetchConsigneeListForCommodity(mSelectedCommodity.getCommodity());
			else
				commonServiceManager.fetchAssociatedConsigneeList(mSelectedCommodity.getCommodity(), mSelectedDestination.getProfileId());
		} else {
			invokeGetAssociatedConsignee();
		}

	}

	/**
	 * The search screen is opened with the consignee-search flag false, so it searches
	 * destinations.
	 */
	private void invokeDestinationSearchActivity() {
		Intent i = new Intent(this, UTMReservationDestinationSearchActivity.class);
		i.putExtra("EXTRA_DATA_IS_CONSIGNEE_SEARCH", false);
		startActivity(i);
	}

	/**
	 * Order matters: selections are loaded first because isGrainFlow, set there, decides the title
	 * and which rows show. Views are looked up again before being changed, and the Next state is
	 * computed last, once every selection is known.
	 */
	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		retriveSelectedDataFromCache();
		retriveListFromCache();
		setTitle();
		this.initViewHolder();
		this.setVisibility();
		this.setListener();
		setDefaultCommodity();
		// setupNonGrainFlow and setDefaultMonth do not change isGrainFlow, so only one of the two
		// flow setups runs.
		if (!isGrainFlow) {
			setupNonGrainFlow();
			setDefaultMonth();
		}
		if (isGrainFlow)
			setUpGrainFlow();
		changeNextButtonState();
	}

	/**
	 * Reacts to the static flags set by the selector screens and clears each flag after using it,
	 * so one selection causes only one fetch. Later checks in this method override button states
	 * set by earlier ones.
	 */
	private void setupNonGrainFlow() {
		// initUI sets this flag to true, so the first resume fetches destinations for external
		// users or shows an empty destination with an add action for internal users.
		if (UTMReservationSelectCommodityActivity.isCommodityClicked) {
			if (!user.isInternal())
				commonServiceManager.fetchDestinationsList(mSelectedCommodity.getCommodity());
			else {
				this.enableAddTextView(mTVDestination);
				this.setDefaultText(mTVDestinationVal, R.string.utm_reservation_select_destination_label);
			}
			UTMReservationSelectCommodityActivity.isCommodityClicked = false;
		}
		// A new destination changes which consignees apply, so the consignee list is fetched again
		// for its profile id.
		if (UTMReservationSelectDestinationActivity.isDestinationClicked && mSelectedDestination != null) {
			UTMReservationUtils.setDestinationText(mTVDestinationVal, mSelectedDestination);
			this.enableEditTextView(mTVDestination);
			commonServiceManager.fetchAssociatedConsigneeList(mSelectedCommodity.getCommodity(),
					mSelectedDestination.getProfileId());
			UTMReservationSelectDestinationActivity.isDestinationClicked = false;
		}
		if (UTMReservationSelectConsigneeActivity.isConsigneeSelected && mSelectedConsignee != null) {
			UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
			this.enableEditTextView(mTVConsignee);
		}

		// Any cached destination switches its action to edit, whether it came from a selector or
		// from auto-selection.
		if (mSelectedDestination != null) {
			this.enableEditTextView(mTVDestination);
		}

		// Without a destination the consignee action is shown disabled, since consignees are
		// fetched per destination.
		if (mSelectedDestination == null) {
			this.disableAddTextView(mTVConsignee);
			this.setDefaultText(mTVConsigneeVal, R.string.utm_reservation_select_consignee_label);
		}

		if (mSelectedConsignee != null)
			this.enableEditTextView(mTVConsignee);

		// A one-entry list means onDestinationListResponse already picked and cached that entry,
		// so the value is shown and the action hidden.
		if (mDestinationList != null && mDestinationList.size() == 1) {
			UTMReservationUtils.setDestinationText(mTVDestinationVal, mSelectedDestination);
			mTVDestination.setVisibility(View.GONE);
		}

		if (mConsigneeList != null && mConsigneeList.size() == 1) {
			UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
			mTVConsignee.setVisibility(View.GONE);
		}
	}

	/**
	 * Grain consignees depend only on the commodity, so a commodity change starts the fetch
	 * directly and no destination is involved.
	 */
	private void setUpGrainFlow() {

		if (UTMReservationSelectCommodityActivity.isCommodityClicked) {
			commonServiceManager.fetchConsigneeListForCommodity(mSelectedCommodity.getCommodity());
			UTMReservationSelectCommodityActivity.isCommodityClicked = false;
		}
		if (UTMReservationSelectConsigneeActivity.isConsigneeSelected && mSelectedConsignee != null) {
			UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
			this.enableEditTextView(mTVConsignee);
		}
		if (mSelectedConsignee != null)
			this.enableEditTextView(mTVConsignee);
		// Unlike the non-grain flow, the add action is enabled with no other choice needed first.
		if (mSelectedConsignee == null) {
			this.enableAddTextView(mTVConsignee);
			this.setDefaultText(mTVConsigneeVal, R.string.utm_reservation_select_consignee_label);
		}
		if (mConsigneeList != null && mConsigneeList.size() == 1) {
			UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
			mTVConsignee.setVisibility(View.GONE);
		}
	}

	/**
	 * Grain needs a commodity and a consignee; non-grain needs commodity, destination, month and
	 * consignee. For example, a non-grain selection with everything except a consignee leaves Next
	 * disabled.
	 */
	private void changeNextButtonState() {
		if (isGrainFlow) {
			if (mSelectedCommodity != null && mSelectedConsignee != null) {
				mTvNext.setEnabled(true);
			} else
				mTvNext.setEnabled(false);
		} else {
			if (mSelectedCommodity != null && mSelectedDestination != null && mSelectedMonth != null
					&& mSelectedConsignee != null) {
				mTvNext.setEnabled(true);
			} else
				mTvNext.setEnabled(false);
		}
	}

	private void setTitle() {
		if (isGrainFlow)
			setTitle(R.string.utm_reservation_grain_reservation_view_title);
		else
			setTitle(R.string.utm_reservation_location_title);
	}

	/**
	 * Both lists are null until fetched again, because clearCacheAtStart removes them when the
	 * screen is created.
	 */
	private void retriveListFromCache() {
		mDestinationList = (List<UTMReservationDestinationModel>) cacheManager
				.getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
		mConsigneeList = (List<UTMReservationConsigneeModel>) cacheManager
				.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
	}

	/**
	 * For example, a cached commodity with code "g" gives the grain flow; "C" or a missing
	 * commodity gives the non-grain flow.
	 */
	private void retriveSelectedDataFromCache() {
		mSelectedCommodity = (UTMReservationCommodityModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
		if (mSelectedCommodity != null && mSelectedCommodity.getCommodity().equalsIgnoreCase("G"))
			isGrainFlow = true;
		else
			isGrainFlow = false;
		mSelectedMonth = (UTMReservationMonthModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
		mSelectedDestination = (UTMReservationDestinationModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
		mSelectedConsignee = (UTMReservationConsigneeModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
	}

	/**
	 * When the sorted commodity string has length one, the edit action is made INVISIBLE, which
	 * still keeps its space in the row.
	 */
	private void setDefaultCommodity() {
		if (mSelectedCommodity != null) {
			mTVCommodityVal.setText(CommonUtils.toCamelCase(mSelectedCommodity.getCommodityName()));
			if (mSortedCommodityString.length() == 1) {
				mTVCommodity.setVisibility(View.INVISIBLE);
			} else {
				mTVCommodity.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * With no cached month, rebuilding the lists also selects and caches the first month of the
	 * range. The edit action is hidden for code "C" when the coal list has one entry, so
	 * mCoalMonthList must already be built, as initUI does.
	 */
	private void setDefaultMonth() {
		if (mSelectedMonth == null) {
			this.setNonCoalMonth();
			this.setCoalMonth();
		}
		if (mSelectedMonth != null && mSelectedMonth.getMonthName() != null)
			mTVMonthVal.setText(CommonUtils.toCamelCase(mSelectedMonth.getMonthName()));
		else
			this.disableEditTextView(mTVMonth);
		if (mSelectedCommodity.getCommodity().equalsIgnoreCase("C") && mCoalMonthList.size() == 1)
			mTVMonth.setVisibility(View.GONE);
		else
			mTVMonth.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the view as an enabled edit action with the clickable color; the next three helpers
	 * differ only in label, icon, enabled state and color.
	 */
	private void enableEditTextView(CustomTextView customTextView) {
		customTextView.setVisibility(View.VISIBLE);
		customTextView.setEnabled(true);
		customTextView.setText(getResources().getString(R.string.utm_reservation_edit_label));
		customTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
		customTextView.setTextColor(getResources().getColor(R.color.text_clickable));
	}

	/**
	 * Enabled add action with the blue add icon.
	 */
	private void enableAddTextView(CustomTextView customTextView) {
		customTextView.setVisibility(View.VISIBLE);
		customTextView.setEnabled(true);
		customTextView.setText(getResources().getString(R.string.utm_reservation_add_label));
		customTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, 0, 0);
		customTextView.setTextColor(getResources().getColor(R.color.text_clickable));
	}

	/**
	 * Visible but disabled add action with the disabled icon and color.
	 */
	private void disableAddTextView(CustomTextView customTextView) {
		customTextView.setVisibility(View.VISIBLE);
		customTextView.setEnabled(false);
		customTextView.setText(getResources().getString(R.string.utm_reservation_add_label));
		customTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_disable, 0, 0, 0);
		customTextView.setTextColor(getResources().getColor(R.color.reservation_text_disable));
	}

	/**
	 * Visible but disabled edit action with the disabled icon and color.
	 */
	private void disableEditTextView(CustomTextView customTextView) {
		customTextView.setVisibility(View.VISIBLE);
		customTextView.setEnabled(false);
		customTextView.setText(getResources().getString(R.string.utm_reservation_edit_label));
		customTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_disable, 0, 0, 0);
		customTextView.setTextColor(getResources().getColor(R.color.reservation_text_disable));
	}

	private void setDefaultText(CustomTextView customTextView, int res) {
		customTextView.setText(getResources().getString(res));
	}

	/**
	 * Cached destination and consignee data are removed before the UI is built, so lists from an
	 * earlier visit are not shown; the selected commodity is kept.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		this.clearCacheAtStart();
		this.initUI();
	}

	protected void invokeGetAssociatedConsignee() {
		this.invokeIntent(UTMReservationSelectConsigneeActivity.class);
	}

	/**
	 * The month selector reads its list from one shared key; commodity code "C" gets the coal
	 * list, any other code the non-coal list.
	 */
	protected void invokeMonthActivity() {
		if (mSelectedCommodity.getCommodity().equalsIgnoreCase("C"))
			cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", mCoalMonthList);
		else
			cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", mNonCoalMonthList);
		this.invokeIntent(UTMReservationSelectMonthActivity.class);
	}

	/**
	 * Same cached-or-fetch pattern as consignees: with a cached list the selector opens now,
	 * otherwise onDestinationListResponse opens it after the fetch.
	 */
	protected void invokeGetDestinationService() {
		List<UTMReservationDestinationModel> destinations = (List<UTMReservationDestinationModel>) cacheManager
				.getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
		if (destinations == null) {
			isToOpenActivity = true;
			commonServiceManager.fetchDestinationsList(mSelectedCommodity.getCommodity());
		} else
			this.invokeIntent(UTMReservationSelectDestinationActivity.class);
	}

	protected void invokeCommodityActivity() {
		this.invokeIntent(UTMReservationSelectCommodityActivity.class);
	}

	/**
	 * Both branches save the selection under UTM_RESERVATION_USER_SELECTED_VALUES_KEY before
	 * opening the next screen: a calendar for grain, a reservation list otherwise.
	 */
	protected void nextButtonClicked() {
		if (isGrainFlow) {
			this.saveGrainCache();
			invokeIntent(UTMReservationGrainCalendarActivity.class);
		} else {
			this.saveNonGraincache();
			this.invokeIntent(UTMReservationViewReservationListActivity.class);
		}
	}

	/**
	 * Destination and month are set to null because the grain flow never selects them.
	 */
	private void saveGrainCache() {
		UTMReservationUserSelectedModel utmReservationUserSelectedModel = new UTMReservationUserSelectedModel();
		if (mSelectedCommodity != null)
			utmReservationUserSelectedModel.setCommodityModel(mSelectedCommodity);
		if (mSelectedConsignee != null)
			utmReservationUserSelectedModel.setConsigneeModel(mSelectedConsignee);
		utmReservationUserSelectedModel.setDestinationModel(null);
		utmReservationUserSelectedModel.setMonthModel(null);
		cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", utmReservationUserSelectedModel);
	}

	/**
	 * Null selections are skipped, so the model keeps whatever defaults its constructor gives for
	 * them.
	 */
	private void saveNonGraincache() {
		UTMReservationUserSelectedModel utmReservationUserSelectedModel = new UTMReservationUserSelectedModel();
		if (mSelectedCommodity != null)
			utmReservationUserSelectedModel.setCommodityModel(mSelectedCommodity);
		if (mSelectedDestination != null)
			utmReservationUserSelectedModel.setDestinationModel(mSelectedDestination);
		if (mSelectedMonth != null)
			utmReservationUserSelectedModel.setMonthModel(mSelectedMonth);
		if (mSelectedConsignee != null)
			utmReservationUserSelectedModel.setConsigneeModel(mSelectedConsignee);
		cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", utmReservationUserSelectedModel);
	}

	/**
	 * Decides whether leaving the screen would discard choices. The month counts only through
	 * isMonthChanged, because a default month is always auto-selected. In the non-grain flow it
	 * also clears isCommodityChanged, so a second call returns a different answer.
	 */
	private boolean isValueChanged() {
		boolean isValueChanged = false;
		if (isGrainFlow) {
			if (mSelectedConsignee != null)
				isValueChanged = true;
		} else {
			isValueChanged = mSelectedDestination != null || UTMReservationSelectMonthActivity.isMonthChanged
					|| mSelectedConsignee != null;
			if (UTMReservationSelectCommodityActivity.isCommodityChanged)
				isValueChanged = true;
			UTMReservationSelectCommodityActivity.isCommodityChanged = false;
		}
		return isValueChanged;
	}

	/**
	 * If something was chosen, a confirm dialog appears first; confirming clears every reservation
	 * cache key this screen uses, including the commodity, and then closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (this.isValueChanged()) {
			this.showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					clearCache();
					UTMReservationViewReservationActivity.this.finish();
				}
			});
		} else
			super.onBackPressed();
	}

	/**
	 * Unlike clearCacheAtStart, this also removes the selected commodity and the commodity list.
	 */
	private void clearCache() {
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_COMMODITY_LIST_KEY");
		this.clearCacheAtStart();
	}

	private void clearCacheAtStart() {
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
	}

	/**
	 * The layout must be set before any findViewById. Next starts disabled until resume has
	 * checked the selections, and the month lists are built before the commodity is read.
	 */
	private void initUI() {
		this.setContentView(R.layout.utm_reservation_location);
		setDefaultBackButton(R.string.back);
		setNextButton(R.string.common_submit_action, mOnClickListener);
		mTvNext = (CustomTextView) getNextButton();
		mTvNext.setEnabled(false);
		mSortedCommodityString = (String) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_STRING_COMMODITY_SORTED_KEY");
		// Stores VIEW under the module key in the shared cache.
		cacheManager.putToCache("UTM_RESERVATION_SELCTED_MODULE", "VIEW");
		setTitle();
		this.initViewHolder();
		this.setVisibility();
		this.setListener();
		this.setNonCoalMonth();
		this.setCoalMonth();
		initCommonServiceManager();
		mSelectedCommodity = (UTMReservationCommodityModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
		if (mSelectedCommodity != null && mSelectedCommodity.getCommodity().equalsIgnoreCase("G"))
			isGrainFlow = true;
		else
			isGrainFlow = false;
		// Forces the first resume to treat the commodity as newly chosen, so the matching fetch
		// runs.
		UTMReservationSelectCommodityActivity.isCommodityClicked = true;
		UTMReservationSelectCommodityActivity.isCommodityChanged = false;
		// Clears selection flags left by earlier visits so they do not start fetches on the first
		// resume.
		this.resetIsSelectedBoolean();

	}

	private void resetIsSelectedBoolean() {
		UTMReservationSelectConsigneeActivity.isConsigneeSelected = false;
		UTMReservationSelectTemplateActivity.isTemplateClicked = false;
		UTMReservationQuantityActivity.isQuantityClicked = false;
		UTMReservationOriginGateWayActivity.isOriginGateWayClicked = false;
		UTMReservationSelectDestinationActivity.isDestinationClicked = false;
		UTMReservationOriginParentActivity.isOriginParentClicked = false;
		UTMReservationSelectLoadOriginActivity.isLoadOriginSelected = false;
		UTMReservationPreferredSetIdActivity.isSetIdSelected = false;
		UTMReservationSelectMonthActivity.isMonthChanged = false;
	}

	/**
	 * Registers this activity as the listener for all fetch results and turns on the loading
	 * indicator.
	 */
	private void initCommonServiceManager() {
		commonServiceManager = new UTMReservationCommonServiceManager(this);
		commonServiceManager.setLoadingVisibility(true);
		commonServiceManager.setUTMReservationDestConsigneeOriginListenerResponseListener(this);
	}

	/**
	 * Called from initUI and again on every resume, so the fields always point at views in the
	 * current layout.
	 */
	private void initViewHolder() {
		// commodity
		mTVCommodityLabel = (CustomTextView) findViewById(R.id.tv_commodity_label);
		mTVCommodityVal = (CustomTextView) findViewById(R.id.tv_commodity_val);
		mTVCommodity = (CustomTextView) findViewById(R.id.tv_edit_commodity);

		// mTVTemplate
		mTvTemplateLabel = (CustomTextView) findViewById(R.id.tv_template_label);
		mTvTemplateVal = (CustomTextView) findViewById(R.id.tv_template_val);
		mTVTemplate = (CustomTextView) findViewById(R.id.tv_add_template);

		// Destination
		mTVDestinationLabel = (CustomTextView) findViewById(R.id.tv_destination_label);
		mTVDestinationVal = (CustomTextView) findViewById(R.id.tv_destination_val);
		mTVDestination = (CustomTextView) findViewById(R.id.tv_add_destination);

		// Month
		mTVMonthLabel = (CustomTextView) findViewById(R.id.tv_month_label);
		mTVMonthVal = (CustomTextView) findViewById(R.id.tv_month_val);
		mTVMonth = (CustomTextView) findViewById(R.id.tv_edit_month);

		// Consignee
		mTVConsigneeLabel = (CustomTextView) findViewById(R.id.tv_consignee_label);
		mTVConsigneeVal = (CustomTextView) findViewById(R.id.tv_consignee_val);
		mTVConsignee = (CustomTextView) findViewById(R.id.tv_add_consignee);

		mTvLoadOriginLabel = (CustomTextView) findViewById(R.id.tv_load_origin_label);
		mTvLoadOriginVal = (CustomTextView) findViewById(R.id.tv_load_origin_val);
		mTVLoadOrigin = (CustomTextView) findViewById(R.id.tv_add_load_origin);
		mTRCommodityLabel = (TableRow) findViewById(R.id.commodity_label_view);
		mTRTemplateLabel = (TableRow) findViewById(R.id.template_label_view);
		mTRDestinationLabel = (TableRow) findViewById(R.id.destination_label_view);
		mTRMonthLabel = (TableRow) findViewById(R.id.month_label_view);
		mTRConsigneeLabel = (TableRow) findViewById(R.id.consignee_label_view);
		mTRLoadOriginLabel = (TableRow) findViewById(R.id.load_origin_label_view);
		mTRCommodityVal = (TableRow) findViewById(R.id.commodity_val_view);
		mTRTemplateVal = (TableRow) findViewById(R.id.template_val_view);
		mTRDestinationVal = (TableRow) findViewById(R.id.destination_val_view);
		mTRMonthVal = (TableRow) findViewById(R.id.month_val_view);
		mTRConsigneeVal = (TableRow) findViewById(R.id.consignee_val_view);
		mTRLoadOriginVal = (TableRow) findViewById(R.id.load_origin_val_view);

	}

	/**
	 * Only one of the two layouts is applied per call, based on isGrainFlow.
	 */
	private void setVisibility() {

		if (isGrainFlow)
			showGrainFlow();
		else
			showNonGrainFlow();

	}

	/**
	 * Shows the commodity, destination, month and consignee rows and hides the template and
	 * load-origin rows.
	 */
	private void showNonGrainFlow() {
		mTVCommodityLabel.setVisibility(View.VISIBLE);
		mTVCommodityVal.setVisibility(View.VISIBLE);
		mTVCommodity.setVisibility(View.VISIBLE);
		mTRCommodityVal.setVisibility(View.VISIBLE);
		mTRCommodityLabel.setVisibility(View.VISIBLE);
		mTVDestinationLabel.setVisibility(View.VISIBLE);
		mTVDestinationVal.setVisibility(View.VISIBLE);
		mTVDestination.setVisibility(View.VISIBLE);
		mTRDestinationLabel.setVisibility(View.VISIBLE);
		mTRDestinationVal.setVisibility(View.VISIBLE);
		mTVMonthLabel.setVisibility(View.VISIBLE);
		mTVMonthVal.setVisibility(View.VISIBLE);
		mTVMonth.setVisibility(View.VISIBLE);
		mTRMonthLabel.setVisibility(View.VISIBLE);
		mTRMonthVal.setVisibility(View.VISIBLE);
		mTVConsigneeLabel.setVisibility(View.VISIBLE);
		mTVConsigneeVal.setVisibility(View.VISIBLE);
		mTVConsignee.setVisibility(View.VISIBLE);
		mTRConsigneeLabel.setVisibility(View.VISIBLE);
		mTRConsigneeVal.setVisibility(View.VISIBLE);
		mTvTemplateLabel.setVisibility(View.GONE);
		mTvTemplateVal.setVisibility(View.GONE);
		mTVTemplate.setVisibility(View.GONE);
		mTRTemplateLabel.setVisibility(View.GONE);
		mTRTemplateVal.setVisibility(View.GONE);
		mTvLoadOriginLabel.setVisibility(View.GONE);
		mTvLoadOriginVal.setVisibility(View.GONE);
		mTVLoadOrigin.setVisibility(View.GONE);
		mTRLoadOriginLabel.setVisibility(View.GONE);
		mTRLoadOriginVal.setVisibility(View.GONE);
		mTRCommodityLabel = (TableRow) findViewById(R.id.commodity_label_view);
		mTRTemplateLabel = (TableRow) findViewById(R.id.template_label_view);
		mTRDestinationLabel = (TableRow) findViewById(R.id.destination_label_view);
		mTRMonthLabel = (TableRow) findViewById(R.id.month_label_view);
		mTRConsigneeLabel = (TableRow) findViewById(R.id.consignee_label_view);
		mTRLoadOriginLabel = (TableRow) findViewById(R.id.load_origin_label_view);
		mTRCommodityVal = (TableRow) findViewById(R.id.commodity_val_view);
		mTRTemplateVal = (TableRow) findViewById(R.id.template_val_view);
		mTRDestinationVal = (TableRow) findViewById(R.id.destination_val_view);
		mTRMonthVal = (TableRow) findViewById(R.id.month_val_view);
		mTRConsigneeVal = (TableRow) findViewById(R.id.consignee_val_view);
		mTRLoadOriginVal = (TableRow) findViewById(R.id.load_origin_val_view);

	}

	/**
	 * Shows only the commodity and consignee rows; destination, month, template and load origin
	 * are hidden.
	 */
	private void showGrainFlow() {
		mTVCommodityLabel.setVisibility(View.VISIBLE);
		mTVCommodityVal.setVisibility(View.VISIBLE);
		mTVCommodity.setVisibility(View.VISIBLE);
		mTVConsigneeLabel.setVisibility(View.VISIBLE);
		mTVConsigneeVal.setVisibility(View.VISIBLE);
		mTVConsignee.setVisibility(View.VISIBLE);
		mTRCommodityVal.setVisibility(View.VISIBLE);
		mTRCommodityLabel.setVisibility(View.VISIBLE);
		mTRConsigneeLabel.setVisibility(View.VISIBLE);
		mTRConsigneeVal.setVisibility(View.VISIBLE);
		mTvTemplateLabel.setVisibility(View.GONE);
		mTvTemplateVal.setVisibility(View.GONE);
		mTVTemplate.setVisibility(View.GONE);
		mTRTemplateLabel.setVisibility(View.GONE);
		mTRTemplateVal.setVisibility(View.GONE);
		mTVDestinationLabel.setVisibility(View.GONE);
		mTVDestinationVal.setVisibility(View.GONE);
		mTVDestination.setVisibility(View.GONE);
		mTRDestinationLabel.setVisibility(View.GONE);
		mTRDestinationVal.setVisibility(View.GONE);
		mTVMonthLabel.setVisibility(View.GONE);
		mTVMonthVal.setVisibility(View.GONE);
		mTVMonth.setVisibility(View.GONE);
		mTRMonthLabel.setVisibility(View.GONE);
		mTRMonthVal.setVisibility(View.GONE);
		mTvLoadOriginLabel.setVisibility(View.GONE);
		mTvLoadOriginVal.setVisibility(View.GONE);
		mTVLoadOrigin.setVisibility(View.GONE);
		mTRLoadOriginLabel.setVisibility(View.GONE);
		mTRLoadOriginVal.setVisibility(View.GONE);

	}

	/**
	 * The Next button is given the same listener earlier, through setNextButton in initUI.
	 */
	private void setListener() {
		mTVCommodity.setOnClickListener(mOnClickListener);
		mTVDestination.setOnClickListener(mOnClickListener);
		mTVMonth.setOnClickListener(mOnClickListener);
		mTVConsignee.setOnClickListener(mOnClickListener);
	}

	/**
	 * Months run from the current month to current plus the configured limit, inclusive. If the
	 * limit were 2 and the current month index 10, indexes 10, 11 and 12 are built, and 12 becomes
	 * index 0 of the next year.
	 */
	private void setNonCoalMonth() {
		mNonCoalMonthList = new ArrayList<UTMReservationMonthModel>();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int endMonth = currentMonth + getResources().getInteger(R.integer.reservation_non_coal_month_max_limit);
		setMonthList(currentMonth, endMonth, year, mNonCoalMonthList);
	}

	/**
	 * From the boundary day of the month onward, the range extends by the coal limit; before that
	 * day it holds only the current month.
	 */
	private void setCoalMonth() {
		mCoalMonthList = new ArrayList<UTMReservationMonthModel>();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int endMonth;

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (day >= getResources().getInteger(R.integer.reservation_coal_boundary))
			endMonth = currentMonth + getResources().getInteger(R.integer.reservation_coal_month_max_limit);
		else
			endMonth = currentMonth;
		setMonthList(currentMonth, endMonth, year, mCoalMonthList);

	}

	/**
	 * Builds one entry per month index from startMonth to endMonth inclusive. The first entry is
	 * checked, cached as the selected month and stored in mSelectedMonth, so each call overwrites
	 * the selection. Both callers start at the current month, so the name is the same either way.
	 */
	private void setMonthList(int startMonth, int endMonth, int year, List<UTMReservationMonthModel> monthList) {
		UTMReservationMonthModel utmReservationMonthModel;
		int monthNum;
		int monthYear;
		for (int i = startMonth; i <= endMonth; i++) {
			// months past December belong to the following year
			if (i > 11) {
				// For example, i = 13 gives month index 1 in year + 1.
				monthNum = i % 12;
				monthYear = year + 1;
			} else {
				monthNum = i;
				monthYear = year;
			}
			// Month names are looked up by the month index as a string, from "0" to "11".
			String month = ServerConstants.UTM_RESERVATION_MONTH.get(String.valueOf(monthNum));
			month = CommonUtils.toCamelCase(month);
			utmReservationMonthModel = new UTMReservationMonthModel();
			// The display name is the month name and the year joined by a comma and a space.
			String monthName = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", month.trim(),
					String.valueOf(monthYear));
			utmReservationMonthModel.setMonthName(monthName);
			if (i == startMonth) {
				utmReservationMonthModel.setIsChecked(true);
				cacheManager.putToCache("UTM_RESERVATION_SELECTED_MONTH_KEY", utmReservationMonthModel);
				mSelectedMonth = utmReservationMonthModel;
			}
			monthList.add(utmReservationMonthModel);
		}

	}

	/**
	 * Caches the list. A single destination is auto-selected and cached, and its consignees are
	 * fetched at once. Otherwise the add action is shown, and the selector opens only when a click
	 * started this fetch.
	 */
	@Override
	public void onDestinationListResponse(UTMReservationGetDestinationResponseModel uTMReservationGetDestinationResponseModel) {
		if (uTMReservationGetDestinationResponseModel.getDestinationList() != null) {
			cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY",
					uTMReservationGetDestinationResponseModel.getDestinationList());
			mDestinationList = uTMReservationGetDestinationResponseModel.getDestinationList();
			if (mDestinationList != null && mDestinationList.size() == 1) {
				mSelectedDestination = mDestinationList.get(0);
				cacheManager.putToCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY", mSelectedDestination);
				UTMReservationUtils.setDestinationText(mTVDestinationVal, mSelectedDestination);
				mTVDestination.setVisibility(View.GONE);
				commonServiceManager.fetchAssociatedConsigneeList(mSelectedCommodity.getCommodity(),
						mSelectedDestination.getProfileId());
				// Cleared so the next resume does not fetch consignees again for this
				// auto-selected destination.
				UTMReservationSelectDestinationActivity.isDestinationClicked = false;
			} else {
				this.enableAddTextView(mTVDestination);
				this.setDefaultText(mTVDestinationVal, R.string.utm_reservation_select_destination_label);
				if (isToOpenActivity) {
					this.invokeIntent(UTMReservationSelectDestinationActivity.class);
				}
			}
		} else {
			this.enableAddTextView(mTVDestination);
			this.setDefaultText(mTVDestinationVal, R.string.utm_reservation_select_destination_label);
		}
		// Reset after every response so a later background fetch does not open a selector.
		isToOpenActivity = false;
	}

	/**
	 * Template rows are hidden in both flows, so there is nothing to render.
	 */
	@Override
	public void onTemplateListResponse(UTMReservationGetTemplateResponseModel uTMReservationGetTemplateResponseModel) {

	}

	/**
	 * Load-origin rows are hidden in both flows, so there is nothing to render.
	 */
	@Override
	public void onLoadOriginListResponse(UTMReservationGetLoadOriginResponseModel uTMReservationGetLoadOriginResponseModel) {

	}

	/**
	 * Mirrors the destination callback: a single consignee is auto-selected and cached; otherwise
	 * the add action is shown and the selector opens only after a click.
	 */
	@Override
	public void onAssociatedConsigneeListResponse(UTMReservationGetAssociatedConsigneesResponseModel uTMReservationGetAssociatedConsigneesResponseModel) {
		if (uTMReservationGetAssociatedConsigneesResponseModel.getConsigneeList() != null) {
			cacheManager.putToCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY",
					uTMReservationGetAssociatedConsigneesResponseModel.getConsigneeList());
			mConsigneeList = uTMReservationGetAssociatedConsigneesResponseModel.getConsigneeList();
			if (mConsigneeList != null && mConsigneeList.size() == 1) {

				mSelectedConsignee = mConsigneeList.get(0);
				cacheManager.putToCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY", mSelectedConsignee);
				UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
				mTVConsignee.setVisibility(View.GONE);
				// The auto-selection may complete the required set, so Next is checked again now,
				// without waiting for a resume.
				changeNextButtonState();
			} else {
				this.enableAddTextView(mTVConsignee);
				this.setDefaultText(mTVConsigneeVal, R.string.utm_reservation_select_consignee_label);
				if (isToOpenActivity) {
					this.invokeIntent(UTMReservationSelectConsigneeActivity.class);
				}
			}
		} else {
			this.enableAddTextView(mTVConsignee);
			this.setDefaultText(mTVConsigneeVal, R.string.utm_reservation_select_consignee_label);
		}
		// Reset after every response, including a null list.
		isToOpenActivity = false;
	}
}
