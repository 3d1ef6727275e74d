/*
 * Lets a user create or edit an out-gate visit for one equipment type: container, chassis only or
 * trailer. It runs either on its own (OUT_GATE module) or as the out-gate leg of a go-to-terminal
 * mission (GO_TO_TERMINAL). Input comes from intent extras ("EXTRA_DATA", "INGATE_CREATED_FOR",
 * "EXTRA_FROM_REVIEW") and from shared CacheManager keys, and the cache also carries the selected
 * terminal to and from the terminal page. Next runs local validation first, then server validation
 * of the mission (go-to-terminal only), then of the visit, then a submit or update. The
 * FGMCommonWebServiceManager callbacks below finish that chain by opening the confirmation or
 * review screen. Back restores the deep-copied snapshot of the visit so that abandoned edits are
 * not kept.
 */
package com.lorrovik.shipcsx.activity.fgm.outgate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReviewActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.TerminalResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomCheckBox;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;

/**
 * Acts as its own click listener and as the TextWatcher for all four number fields. It also
 * receives the create-visit, terminal-list and validate-mission callbacks, and the equipment-type
 * picker's result through IDialogListner.
 */
public class OutGateCreateVisitActivity extends AbstractBaseActivity implements View.OnClickListener,
		TextWatcher, FGMCommonWebServiceManager.FGMCreateVisitListener, FGMCommonWebServiceManager.FGMTerminalListListener, FGMCommonWebServiceManager.FGMValidateMissionListener, IDialogListner
{
	private LinearLayout mLayoutPickUpEmptyBooking, mLayoutContainer, mLayoutChassisOnly, mLayoutTrailer;
	private CustomTextView mTvPickUpNoHeading, mTvTerminalLabel, mTvError, mTvEquipmentType,
			mTvTerminal, mTvTerminalValTopValue, mTabPickUpNo, mTabEmptyBooking, mTvContainerIdLabel;
	private CustomEditText mEtPickupNo, mEtEquipmentInitial, mEtEquipmentNo, mEtBookingNo;
	private RelativeLayout mLayoutRootContainer, mLayoutEquipmentIdCheckBox;
	private CustomCheckBox mChkBoxEquipmentId;
	/**
	 * mVisit is the visit being built or edited and is replaced by the server's copy after
	 * validation or save. tempOutGateVisit is a deep copy taken the first time edit data is shown;
	 * back navigation puts it back.
	 */
	private VisitModel mVisit, tempOutGateVisit;
	/**
	 * Mirrors the cache key "FGM_OUT_GATE_TERMINAL_SELECTED". It is re-read in onResumeOverridden
	 * because the terminal page writes its choice there.
	 */
	private TerminalDetailModel mSelectedterminal;
	private FGMModule mSelectedModule;
	private String mExtraData;
	private UserModel mUser;
	private String mSelectedEquipmentType;
	/**
	 * isTabPickUpNoClicked decides whether the single container number field means a pick up or an
	 * empty booking number. equipmentIdToggleStateChanged makes any checkbox tap count as an
	 * unsaved change on back.
	 */
	private boolean isTerminalClicked, isTabPickUpNoClicked, isOnCreateMissionBack, mIsFromGoToTerminalReviewPage, equipmentIdToggleStateChanged;
	/**
	 * Loaded from integer resources in init. initViewHolder builds its LengthFilters from them, so
	 * init must run first.
	 */
	private int equipInitMaxLength, bookingNoMaxLength, pickUpNoMaxLength;
	private TerminalResponseModel mOutGateTerminalResponseModel;
	private GoToTerminalCreateMissionRequestModel mGoToTerminalCreateMissionRequestModel;
	private ScrollView mScrollView;

	/**
	 * The order matters. init calls setContentView and loads the cached state and max lengths
	 * before any view lookup. The equipment-type setup may swap the field references before
	 * setListeners and setDeleteKeyListener attach to them.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState)
	{
		super.onCreateOverridden(savedInstanceState);
		fgmCommonWebServiceManager.setCreateVisitListener(this);
		fgmCommonWebServiceManager.setTerminalListListener(this);
		fgmCommonWebServiceManager.setValidateMissionListener(this);
		init();
		initViewHolder();
		setUpViewForSelectedEquipmentType();
		// For containers, setUpViewForSelectedEquipmentType has already pointed the edit-text
		// fields at the "known" layout views. The text watchers therefore attach to the fields the
		// user actually sees.
		setListeners();
		if(mSelectedModule.equals(FGMModule.OUT_GATE))
		{
			bindViewHolder();
			// Only the stand-alone out-gate flow loads terminals. In go-to-terminal the terminal
			// comes from the mission request model in bindViewHolder.
			fetchTerminalList();
		} else if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
		{
			bindViewHolder();
		}
		// Runs after edit data is filled, so Next starts enabled when a loaded visit already has
		// every required field.
		changeStateOfSaveButton();
		setDeleteKeyListener();
	}

	/**
	 * Hides all three equipment layouts and the error card, then shows the one matching
	 * "INGATE_CREATED_FOR", compared case-insensitively. Later methods call equalsIgnoreCase on
	 * mSelectedEquipmentType, so the activity expects this extra.
	 */
	private void setUpViewForSelectedEquipmentType()
	{
		mLayoutContainer.setVisibility(View.GONE);
		mLayoutChassisOnly.setVisibility(View.GONE);
		mLayoutTrailer.setVisibility(View.GONE);
		mTvError.setVisibility(View.GONE);
		if(getIntent().getExtras().containsKey("INGATE_CREATED_FOR"))
		{
			mSelectedEquipmentType = getIntent().getExtras().getString("INGATE_CREATED_FOR");
			mTvEquipmentType.setText(CommonUtils.toCamelCase(mSelectedEquipmentType));
			// The type label opens the picker only outside edit mode. The chosen type comes back
			// through handleInGateTypePopUpDoneButton.
			if(isEquipmentTypeClickable())
			{
				mTvEquipmentType.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						CommonUtils.hideSoftKeyboard(OutGateCreateVisitActivity.this);
						if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL) && mGoToTerminalCreateMissionRequestModel != null)
						{
							// When the mission's in-gate visit passes
							// checkNonAgreementChassisKeep, the picker is opened with its
							// trailer/chassis choice disabled. disableTrailerChassisView is called
							// before init.
							if(FGMUtils.checkNonAgreementChassisKeep(mGoToTerminalCreateMissionRequestModel.getInGateVisit()))
							{
								InGateCreateDialog crateDialog = new InGateCreateDialog(OutGateCreateVisitActivity.this, R.string.fgm_outgate_create_dialog_title);
								crateDialog.disableTrailerChassisView();
								crateDialog.init();
							} else
							{
								new InGateCreateDialog(OutGateCreateVisitActivity.this, R.string.fgm_outgate_create_dialog_title).init();
							}
						} else
						{
							new InGateCreateDialog(OutGateCreateVisitActivity.this, R.string.fgm_outgate_create_dialog_title).init();
						}
					}
				});
			}
			if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue()))
			{
				mLayoutChassisOnly.setVisibility(View.VISIBLE);
			} else if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue()))
			{
				mLayoutContainer.setVisibility(View.VISIBLE);
				mLayoutPickUpEmptyBooking.setVisibility(View.VISIBLE);
				// Containers use a separate set of views. From here on, mEtPickupNo,
				// mEtEquipmentInitial and mEtEquipmentNo refer to the "known" variants. Their
				// filters are set again because initViewHolder applied them to the other views.
				mTvContainerIdLabel = (CustomTextView) findViewById(R.id.tvequipment_id_heading_container);
				mLayoutEquipmentIdCheckBox = (RelativeLayout) findViewById(R.id.layoutEquipmentIdKnownCheckBox);
				mTvPickUpNoHeading = (CustomTextView) findViewById(R.id.tv_pick_up_heading_equipment_known);
				mEtPickupNo = (CustomEditText) findViewById(R.id.et_pick_up_number_equipment_known);
				mEtEquipmentInitial = (CustomEditText) findViewById(R.id.et_equipmement_initial_known);
				mEtEquipmentNo = (CustomEditText) findViewById(R.id.et_equipmement_number_known);
				mEtEquipmentInitial.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(getResources().getInteger(R.integer.fgm_equipment_initial_max_length)) });
				mEtPickupNo.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(pickUpNoMaxLength) });
				CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial, equipInitMaxLength);
				// Makes the pick up tab the default. It needs mTvPickUpNoHeading and
				// mTvContainerIdLabel, which are looked up only in this container branch, so the
				// tab handlers are only usable for containers.
				tabPickUpClickEvent();
				equipmentIdCheckBoxClicked();
			} else if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.TRAILER.getValue()))
			{
				mLayoutTrailer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns false only when the extras hold "EXTRA_DATA" equal to "EXTRA_IS_EDIT". Missing
	 * extras, a missing key, an empty value or any other value all make the type label clickable.
	 * The local mExtraData shadows the field.
	 */
	private boolean isEquipmentTypeClickable()
	{
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_DATA"))
		{
			String mExtraData = getIntent().getExtras().getString("EXTRA_DATA");
			if((CommonUtils.isAllNullOrEmpty(mExtraData) || !mExtraData.equals("EXTRA_IS_EDIT")))
			{
				return true;
			}
		} else
		{
			return true;
		}
		return false;
	}

	/**
	 * A checked box means the container ID is unknown. Initial and number are cleared and
	 * disabled, so validation and the Next check only need the number field. Unchecking re-enables
	 * the fields but does not restore their text.
	 */
	private void equipmentIdCheckBoxClicked()
	{
		if(mChkBoxEquipmentId.isChecked())
		{
			mEtEquipmentInitial.setEnabled(false);
			mEtEquipmentNo.setEnabled(false);
			mEtEquipmentInitial.setText("");
			mEtEquipmentNo.setText("");
			mEtEquipmentNo.clearFocus();
			mEtEquipmentInitial.clearFocus();
		} else
		{
			mEtEquipmentInitial.setEnabled(true);
			mEtEquipmentNo.setEnabled(true);
		}
		changeStateOfSaveButton();
		// Clears any error highlight left on the number field by a previous failed validation.
		mEtPickupNo.setBackgroundResource(android.R.drawable.edit_text);
	}

	/**
	 * Uses the visit's own terminal only when none is cached yet. The snapshot is cloned only
	 * while tempOutGateVisit is null, so later calls keep the original values for back navigation.
	 */
	private void displayDataIfInEditMode()
	{
		if(mSelectedterminal == null)
		{
			mSelectedterminal = mVisit.getTerminal();
		}
		if(tempOutGateVisit == null)
		{
			tempOutGateVisit = (VisitModel) CommonUtils.getClonedObjectUsingDeepCopy(mVisit);
		}
		mSelectedterminal.setIsChecked(FGMEnum.TRUE.getValue());
		cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED", mSelectedterminal);
		mTvTerminal.setText(mSelectedterminal.getTerminalName());
		mTvTerminalValTopValue.setText(mSelectedterminal.getTerminalName());
		EquipmentDetailModel equipmentDetail = FGMUtils.getEquipmentDetailObject(mVisit.getEquipments().getEquipment());
		// These four lines fill the fields for every type. For containers the tab handlers called
		// below clear the fields, so the same values are written again after them.
		mEtBookingNo.setText(equipmentDetail.getBookingNumber());
		mEtPickupNo.setText(equipmentDetail.getPickupNumber());
		mEtEquipmentInitial.setText(equipmentDetail.getEquipmentInitial());
		mEtEquipmentNo.setText(equipmentDetail.getEquipmentNumber());
		if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue()))
		{
			// A saved booking number takes priority over a pick up number. Example: booking "B1"
			// with pick up "P1" selects the empty booking tab and shows "B1" in the shared number
			// field.
			if(!CommonUtils.isAllNullOrEmpty(equipmentDetail.getBookingNumber()))
			{
				tabEmptyBookingClickEvent();
				mEtPickupNo.setText(equipmentDetail.getBookingNumber());
			} else if(!CommonUtils.isAllNullOrEmpty(equipmentDetail.getPickupNumber()))
			{
				tabPickUpClickEvent();
				mEtPickupNo.setText(equipmentDetail.getPickupNumber());
			}
			mEtEquipmentInitial.setText(equipmentDetail.getEquipmentInitial());
			mEtEquipmentNo.setText(equipmentDetail.getEquipmentNumber());
			// The checkbox row is visible only if the tab handler's setRevEmptyViewsVisibility
			// showed it. The box is then checked when either the saved initial or the saved number
			// is empty.
			if(mLayoutEquipmentIdCheckBox.getVisibility() == View.VISIBLE)
			{
				if(CommonUtils.isAllNullOrEmpty(equipmentDetail.getEquipmentInitial()) || CommonUtils.isAllNullOrEmpty(equipmentDetail.getEquipmentNumber()))
				{
					mChkBoxEquipmentId.setChecked(true);
				} else
				{
					mChkBoxEquipmentId.setChecked(false);
				}
				equipmentIdCheckBoxClicked();
			}
		}
	}

	/**
	 * In go-to-terminal the selectable terminal row is hidden and the terminal name is shown
	 * read-only at the top, because the mission fixes the terminal.
	 */
	private void bindViewHolder()
	{
		if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
		{
			mTvTerminalLabel.setVisibility(View.GONE);
			mTvTerminal.setVisibility(View.GONE);
			mTvTerminalValTopValue.setVisibility(View.VISIBLE);
			if(mExtraData.equals("EXTRA_IS_EDIT"))
			{
				// In go-to-terminal edit mode, the visit comes from the mission request model
				// rather than from "FGM_OUT_GATE_VISIT_EDIT".
				mVisit = mGoToTerminalCreateMissionRequestModel.getOutGateVisit();
				displayDataIfInEditMode();
				// The flag count is a numeric string and is parsed only when non-empty. For
				// example, "2" shows the merged flag text on the error card.
				if(!CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount()) && Integer.parseInt(mVisit.getFlagCount()) > 0)
				{
					showErrorOnCard(FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged()));
				}
			} else if(mExtraData.equals("EXTRA_IS_CREATE_NEW"))
			{
				mSelectedterminal = mGoToTerminalCreateMissionRequestModel.getTerminalDetailModel();
				mSelectedterminal.setIsChecked(FGMEnum.TRUE.getValue());
				// Cached so that onResumeOverridden, which reads the selected terminal back from
				// the cache, keeps this choice.
				cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED", mSelectedterminal);
				mTvTerminalValTopValue.setText(mSelectedterminal.getTerminalName());
			}
		} else if(mSelectedModule.equals(FGMModule.OUT_GATE))
		{
			mTvTerminalLabel.setVisibility(View.VISIBLE);
			mTvTerminal.setVisibility(View.VISIBLE);
			mTvTerminalValTopValue.setVisibility(View.GONE);
			// Out-gate create mode fills nothing here. The terminal comes from
			// onTerminalListFetched or from the terminal page.
			if(mExtraData.equals("EXTRA_IS_EDIT"))
			{
				displayDataIfInEditMode();
			} else if(mExtraData.equals("EXTRA_IS_CREATE_NEW"))
			{
			}
		}
	}

	/**
	 * Reads the intent extras and the cache and inflates the layout. equals is called on
	 * mExtraData, so "EXTRA_DATA" must be present.
	 */
	private void init()
	{
		mExtraData = getIntent().getExtras().getString("EXTRA_DATA");
		if(getIntent().getExtras().containsKey("EXTRA_FROM_REVIEW"))
		{
			mIsFromGoToTerminalReviewPage = true;
		} else
		{
			mIsFromGoToTerminalReviewPage = false;
		}
		setContentView(R.layout.fgm_outgate_create_visit);
		if(mExtraData.equals("EXTRA_IS_EDIT"))
		{
			setTitle(R.string.fgm_outgate_edit_screen_title);
		} else if(mExtraData.equals("EXTRA_IS_CREATE_NEW"))
		{
			setTitle(R.string.fgm_outgate_create_screen_title);
		}
		// The mission model, user, module, visit under edit and terminal list all come from shared
		// cache keys written by other screens.
		mGoToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		mSelectedModule = (FGMModule) cacheManager.getFromCache("FGM_SELECTED_MODULE");
		mVisit = (VisitModel) cacheManager.getFromCache("FGM_OUT_GATE_VISIT_EDIT");
		mOutGateTerminalResponseModel = (TerminalResponseModel) CacheManager.getInstance().getFromCache(
				"FGM_OUT_GATE_TERMINAL_LIST");
		equipInitMaxLength = getResources().getInteger(R.integer.fgm_equipment_initial_max_length);
		bookingNoMaxLength = getResources().getInteger(R.integer.fgm_booking_no_max_length);
		pickUpNoMaxLength = getResources().getInteger(R.integer.fgm_pickup_no_max_length);
		mSelectedterminal = (TerminalDetailModel) CacheManager.getInstance().getFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
		// There are three button setups. Coming from the review page gives Cancel/Done,
		// go-to-terminal gives Back/Next, and out-gate gives Back/Save. Each forward button calls
		// nextButtonClickEvent.
		if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL) && mIsFromGoToTerminalReviewPage)
		{
			setDefaultRoundedBackButton(R.string.cancel);
			setRoundedNextButton(R.string.done, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					nextButtonClickEvent();
				}
			});
		} else if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
		{
			setBackButton(getString(R.string.back), new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onBackPressed();
				}
			});
			setNextButton(R.string.common_next_action, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					nextButtonClickEvent();
				}
			});
		} else
		{
			setBackButton(getString(R.string.back), new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onBackPressed();
				}
			});
			setNextButton(R.string.common_save_action, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					nextButtonClickEvent();
				}
			});
		}
	}

	/**
	 * Also resets every field to the default background, which removes the error highlights that
	 * validateFields sets.
	 */
	private void clearFocusFromEditTexts()
	{
		mEtEquipmentInitial.clearFocus();
		mEtEquipmentNo.clearFocus();
		mEtPickupNo.clearFocus();
		mEtBookingNo.clearFocus();
		mEtEquipmentInitial.setBackgroundResource(android.R.drawable.edit_text);
		mEtEquipmentNo.setBackgroundResource(android.R.drawable.edit_text);
		mEtPickupNo.setBackgroundResource(android.R.drawable.edit_text);
		mEtBookingNo.setBackgroundResource(android.R.drawable.edit_text);
	}

	/**
	 * Reads and trims all four fields. For containers it remaps the shared number field, then
	 * validates locally before any server call.
	 */
	private void nextButtonClickEvent()
	{
		CommonUtils.hideSoftKeyboard(OutGateCreateVisitActivity.this);
		String pickUpNo = "", equipmentInitial = "", equipmentNo = "", bookingNo = "";
		pickUpNo = mEtPickupNo.getText().toString().trim();
		equipmentInitial = mEtEquipmentInitial.getText().toString().trim();
		equipmentNo = mEtEquipmentNo.getText().toString().trim();
		bookingNo = mEtBookingNo.getText().toString().trim();
		// For containers the single number field holds either the pick up or the empty booking number
		if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue()))
		{
			// Example: on the booking tab with "ABC123" typed, bookingNo becomes "ABC123" and
			// pickUpNo becomes "". The separate booking field is ignored for containers.
			if(isTabPickUpNoClicked)
			{
				bookingNo = "";
			} else
			{
				bookingNo = pickUpNo;
				pickUpNo = "";
			}
		}
		if(!validateFields(bookingNo, pickUpNo, equipmentInitial, equipmentNo))
		{
			return;
		} else if(!FGMUtils.isEquipmentInitialValid(mSelectedEquipmentType, mEtEquipmentInitial))
		{
			showErrorOnCard(FGMUtils.getInvalidEquipmentIdMessage(mSelectedEquipmentType, mEtEquipmentInitial, mEtEquipmentNo, null, null));
			scrollToTop();
			return;
		} else
		{
			clearFocusFromEditTexts();
		}
		// Go-to-terminal builds the visit and validates the mission first. Visit validation
		// follows in onValidateMissionResponse. Out-gate goes straight to visit validation.
		if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
		{
			setValidateVisitData(bookingNo, equipmentInitial, equipmentNo, pickUpNo);
			validateMissionFromServer(mVisit);
		} else
		{
			validateVisitFromServer(bookingNo, equipmentInitial, equipmentNo, pickUpNo);
		}
	}

	/**
	 * Stores the server-validated visit before submitting. The result arrives in onVisitSubmitted.
	 */
	private void saveVisitOnServer(VisitModel visit)
	{
		mVisit = visit;
		fgmCommonWebServiceManager.submitVisit(mVisit);
	}

	/**
	 * Same as saveVisitOnServer for an existing visit. The result arrives in onVisitUpdated.
	 */
	private void updateVisitOnServer(VisitModel visit)
	{
		mVisit = visit;
		fgmCommonWebServiceManager.updateVisitOnServer(mVisit);
	}

	/**
	 * With no visit yet, creates one holding a single equipment detail of the selected type.
	 * Otherwise it updates the detail already in the visit. All four numbers are overwritten on
	 * each call, and empty strings clear old values.
	 */
	private void setValidateVisitData(String bookingNo, String equipmentInitial, String equipmentNo, String pickUpNo)
	{
		if(mVisit == null)
		{
			mVisit = new VisitModel();
			EquipmentDetailModel equipDetail = new EquipmentDetailModel();
			equipDetail.setEquipmentType(mSelectedEquipmentType);
			mVisit.getEquipments().getEquipment().add(equipDetail);
		}
		mVisit.setType(FGMEnum.OUT_GATE.getValue());

		mVisit.setTerminal(mSelectedterminal);
		EquipmentDetailModel equipmentDetail = FGMUtils.getEquipmentDetailObject(mVisit.getEquipments().getEquipment());
		equipmentDetail.setBookingNumber(bookingNo);
		equipmentDetail.setEquipmentInitial(equipmentInitial);
		equipmentDetail.setEquipmentNumber(equipmentNo);
		equipmentDetail.setPickupNumber(pickUpNo);
	}

	/**
	 * Null-safe check on mExtraData, passed to validateVisit as its edit indicator.
	 */
	private boolean isEditFlow()
	{
		return (mExtraData != null && mExtraData.equals("EXTRA_IS_EDIT"));
	}

	/**
	 * Stand-alone out-gate path. It builds the visit from the given values and validates it with
	 * the second argument false.
	 */
	private void validateVisitFromServer(String bookingNo, String equipmentInitial, String equipmentNo, String pickUpNo)
	{
		setValidateVisitData(bookingNo, equipmentInitial, equipmentNo, pickUpNo);
		fgmCommonWebServiceManager.validateVisit(mVisit, false, isEditFlow(), FGMMissionPOCEnum.ACTUAL.getValue());
	}

	/**
	 * Used after mission validation succeeds. It reuses the mVisit built in nextButtonClickEvent
	 * and passes true as the second argument.
	 */
	private void validateVisitFromServer()
	{
		fgmCommonWebServiceManager.validateVisit(mVisit, true, isEditFlow(), FGMMissionPOCEnum.ACTUAL.getValue());
	}

	/**
	 * In create mode, any non-empty field or a terminal picked on the terminal page counts as a
	 * change. Edit mode compares against the saved values.
	 */
	private boolean isUserActionTaken()
	{
		boolean isUserActionTaken = false;
		String pickupNoStr = mEtPickupNo.getText().toString().trim();
		String eqpInitialStr = mEtEquipmentInitial.getText().toString().trim();
		String eqpNoStr = mEtEquipmentNo.getText().toString().trim();
		String bookingNoStr = mEtBookingNo.getText().toString().trim();
		if(mExtraData.equals("EXTRA_IS_CREATE_NEW"))
		{
			if(pickupNoStr.length() > 0 || eqpInitialStr.length() > 0 || eqpNoStr.length() > 0 || bookingNoStr.length() > 0)
			{
				isUserActionTaken = true;
			}
			if(isTerminalClicked && mSelectedterminal != null)
			{
				isUserActionTaken = true;
			}
		} else if(mExtraData.equals("EXTRA_IS_EDIT"))
		{
			// Only values that were saved non-empty are compared. Example: saved pick up "P1" with
			// the field now "P2" is a change. A saved empty booking number with "B7" typed is not
			// counted by that line.
			EquipmentDetailModel equipmentDetail = FGMUtils.getEquipmentDetailObject(mVisit.getEquipments().getEquipment());
			isUserActionTaken = (!CommonUtils.containsNullOrEmpty(equipmentDetail.getPickupNumber()) && !equipmentDetail.getPickupNumber().equals(pickupNoStr));
			isUserActionTaken = (!CommonUtils.containsNullOrEmpty(equipmentDetail.getEquipmentInitial()) && !equipmentDetail.getEquipmentInitial().equals(eqpInitialStr)) ? true : isUserActionTaken;
			isUserActionTaken = (!CommonUtils.containsNullOrEmpty(equipmentDetail.getEquipmentNumber()) && !equipmentDetail.getEquipmentNumber().equals(eqpNoStr)) ? true : isUserActionTaken;
			isUserActionTaken = (!CommonUtils.containsNullOrEmpty(equipmentDetail.getBookingNumber()) && !equipmentDetail.getBookingNumber().equals(bookingNoStr)) ? true : isUserActionTaken;
			if(isTerminalClicked && mSelectedterminal != null && !(mSelectedterminal.getTerminalId().equals(mVisit.getTerminal().getTerminalId())))
			{
				isUserActionTaken = true;
			}
		}
		// Any checkbox tap counts as a change in either mode, even if the box was toggled back.
		isUserActionTaken = (equipmentIdToggleStateChanged ? true : isUserActionTaken);
		return isUserActionTaken;
	}

	/**
	 * With changes, asks for confirmation before leaving. Without changes, it leaves at once. Both
	 * paths clear the cache first and then restore what the previous screen needs.
	 */
	@Override
	public void onBackPressed()
	{
		CommonUtils.hideSoftKeyboard(this);
		if(isUserActionTaken())
		{
			showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
					getString(R.string.fgm_gototerminal_retantion_lose_alert_msg), getString(R.string.common_negative_action),
					getString(R.string.common_positive_action), false, false, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// clearCache removes "FGM_OUT_GATE_VISIT_EDIT", so the snapshot must
							// be put back after it. Reversing the order would leave the edit key
							// empty.
							clearCache();
							if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
							{
								if(mIsFromGoToTerminalReviewPage)
								{
									// Coming from review, the mission gets back the visit as it
									// was before this screen opened, and the review page is
									// reopened.
									mGoToTerminalCreateMissionRequestModel.setOutGateVisit(tempOutGateVisit);
									invokeIntent(GoToTerminalReviewActivity.class);
									finish();
								} else if(mGoToTerminalCreateMissionRequestModel != null)
								{
									// A go-to-terminal visit that was not opened from review is
									// dropped from the mission.
									mGoToTerminalCreateMissionRequestModel.setOutGateVisit(null);
								}
							} else if(mSelectedModule.equals(FGMModule.OUT_GATE))
							{
								if(mExtraData.equals("EXTRA_IS_EDIT"))
								{
									cacheManager.putToCache("FGM_OUT_GATE_VISIT_EDIT", tempOutGateVisit);
								}
							}
							OutGateCreateVisitActivity.super.onBackPressed();
						}
					}, null);
		} else
		{
			clearCache();
			if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL) && mIsFromGoToTerminalReviewPage)
			{
				mGoToTerminalCreateMissionRequestModel.setOutGateVisit(tempOutGateVisit);
				invokeIntent(GoToTerminalReviewActivity.class);
			} else if(mSelectedModule.equals(FGMModule.OUT_GATE))
			{
				if(mExtraData.equals("EXTRA_IS_EDIT"))
				{
					cacheManager.putToCache("FGM_OUT_GATE_VISIT_EDIT", tempOutGateVisit);
				}
			} else if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL) && mGoToTerminalCreateMissionRequestModel != null)
			{
				mGoToTerminalCreateMissionRequestModel.setOutGateVisit(null);
			}
			finish();
		}
	}

	/**
	 * Rules differ by type. Chassis needs a valid booking number. Trailer needs a valid equipment
	 * ID and pick up number. Container rules depend on the checkbox. Any other type passes.
	 * Messages are joined by newlines and shown on the error card.
	 */
	private boolean validateFields(String bookingNo, String pickupNo, String equipmentInitial, String equipmentNo)
	{
		boolean valid = false;
		StringBuilder errorMsgs = new StringBuilder();
		if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue()))
		{
			if(!FGMUtils.isValidBookingNumber(bookingNo, getResources()))
			{
				errorMsgs.append(getString(R.string.fgm_outgate_error_invalid_booking_number));
				mEtBookingNo.setBackgroundResource(R.drawable.ic_error_field);
			} else
			{
				valid = true;
			}
		} else if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.TRAILER.getValue()))
		{
			if(!CommonUtils.isFGMEquipmentValid(new EquipmentIdModel(equipmentInitial, equipmentNo), getResources()))
			{
				errorMsgs.append(getString(R.string.fgm_outgate_error_invalid_equipment_id));
				mEtEquipmentInitial.setBackgroundResource(R.drawable.ic_error_field_half);
				mEtEquipmentNo.setBackgroundResource(R.drawable.ic_error_field);
			} else
			{
				valid = true;
			}
			// Runs even when the ID check passed, so a bad pick up number sets valid back to
			// false. With both bad, both messages are shown on two lines.
			if(!FGMUtils.isValidPickUpNumber(pickupNo, getResources()))
			{
				if(errorMsgs.toString().trim().length() > 0)
				{
					errorMsgs.append(FGMUtils.getNewline(1));
				}
				errorMsgs.append(getString(R.string.fgm_outgate_error_invalid_pick_up_number));
				mEtPickupNo.setBackgroundResource(R.drawable.ic_error_field);
				valid = false;
			}
		} else if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue()))
		{
			if(mChkBoxEquipmentId.isChecked())
			{
				// With the ID unknown, only the number field is checked, using the pick up rule.
				// nextButtonClickEvent leaves it in pickupNo on the pick up tab and moves it into
				// bookingNo on the booking tab.
				if(!FGMUtils.isValidPickUpNumber(isTabPickUpNoClicked ? pickupNo : bookingNo, getResources()))
				{
					errorMsgs.append(getString(R.string.fgm_outgate_error_invalid_pick_up_number));
					mEtPickupNo.setBackgroundResource(R.drawable.ic_error_field);
				} else
				{
					valid = true;
				}
			} else
			{
				// With the ID known, both the pick up value and the equipment ID are checked.
				// Either failure leaves valid false, whatever order they fail in.
				if(!FGMUtils.isValidPickUpNumber(pickupNo, getResources()))
				{
					errorMsgs.append(getString(R.string.fgm_outgate_error_invalid_pick_up_number));
					mEtPickupNo.setBackgroundResource(R.drawable.ic_error_field);
				} else
				{
					valid = true;
				}
				if(!CommonUtils.isFGMEquipmentValid(new EquipmentIdModel(equipmentInitial, equipmentNo), getResources()))
				{
					if(errorMsgs.toString().trim().length() > 0)
					{
						errorMsgs.append(FGMUtils.getNewline(1));
					}
					errorMsgs.append(getString(R.string.fgm_outgate_error_invalid_equipment_id));
					mEtEquipmentInitial.setBackgroundResource(R.drawable.ic_error_field_half);
					mEtEquipmentNo.setBackgroundResource(R.drawable.ic_error_field);
					valid = false;
				}
			}
		} else
		{
			valid = true;
		}
		if(!valid)
		{
			showErrorOnCard(errorMsgs.toString().trim());
		} else
		{
			mTvError.setVisibility(View.GONE);
		}
		return valid;
	}

	/**
	 * Plain-text errors do not scroll; callers scroll when needed.
	 */
	private void showErrorOnCard(String errorMsg)
	{
		mTvError.setText(errorMsg);
		mTvError.setVisibility(View.VISIBLE);
	}

	/**
	 * Spanned errors, such as the merged flag text, also scroll to the top so the card is in view.
	 */
	private void showErrorOnCard(Spanned errorMsg)
	{
		mTvError.setText(errorMsg);
		mTvError.setVisibility(View.VISIBLE);
		scrollToTop();
	}

	/**
	 * Re-reads the terminal the terminal page may have cached and marks it checked. When none is
	 * cached, it shows the select prompt and leaves the Next state unchanged.
	 */
	@Override
	protected void onResumeOverridden()
	{
		super.onResumeOverridden();
		mSelectedterminal = (TerminalDetailModel) CacheManager.getInstance().getFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
		if(mSelectedterminal != null)
		{
			mSelectedterminal.setIsChecked(FGMEnum.TRUE.getValue());
			mTvTerminal.setText(mSelectedterminal.getTerminalName());
			changeStateOfSaveButton();
		} else
		{
			mTvTerminal.setText(getString(R.string.fgm_outgate_terminal_select));
		}
		// Set after a successful go-to-terminal submit, so a later resume shows the edit title.
		if(isOnCreateMissionBack)
		{
			setTitle(R.string.fgm_outgate_edit_screen_title);
		}
		// Re-applies the container layout because the newly chosen terminal may differ in
		// revenue-empty support.
		checkForRevEmptyViewsVisibility();
	}

	/**
	 * Hands the initial and number fields to FGMUtils. It must run after the container field swap
	 * so it targets the visible views.
	 */
	private void setDeleteKeyListener()
	{
		FGMUtils utils = new FGMUtils();
		utils.setDeleteButtonPressListener(mEtEquipmentInitial, mEtEquipmentNo);
	}

	/**
	 * Looks up the generic views. The pick up/booking tab row starts hidden, and only the
	 * container branch shows it.
	 */
	private void initViewHolder()
	{
		mChkBoxEquipmentId = (CustomCheckBox) findViewById(R.id.checkBoxEquipmentId);
		mLayoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		mLayoutTrailer = (LinearLayout) findViewById(R.id.LayoutTrailer);
		mLayoutChassisOnly = (LinearLayout) findViewById(R.id.layoutChassisOnly);
		mTvEquipmentType = (CustomTextView) findViewById(R.id.tv_out_gate_equptype_value);
		mTvTerminalValTopValue = (CustomTextView) findViewById(R.id.tv_terminal_top_value);
		mTvTerminalLabel = (CustomTextView) findViewById(R.id.tv_terminal_heading);
		mTvError = (CustomTextView) findViewById(R.id.tv_error_msg);
		mTvTerminal = (CustomTextView) findViewById(R.id.tv_terminal);
		mEtEquipmentInitial = (CustomEditText) findViewById(R.id.et_equipmement_initial);
		mEtEquipmentNo = (CustomEditText) findViewById(R.id.et_equipmement_number);
		mEtPickupNo = (CustomEditText) findViewById(R.id.et_pick_up_number);
		mEtBookingNo = (CustomEditText) findViewById(R.id.et_booking_number);
		mLayoutRootContainer = (RelativeLayout) findViewById(R.id.contentRootlayout);
		mLayoutPickUpEmptyBooking = (LinearLayout) findViewById(R.id.ll_btn_pickup_empty_booking);
		mTabPickUpNo = (CustomTextView) findViewById(R.id.tab_pickup_btn);
		mTabEmptyBooking = (CustomTextView) findViewById(R.id.tab_empty_pickup);
		mLayoutPickUpEmptyBooking.setVisibility(View.GONE);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		mEtEquipmentInitial.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(equipInitMaxLength) });
		mEtBookingNo.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(bookingNoMaxLength) });
		mEtPickupNo.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(pickUpNoMaxLength) });
		FGMUtils.setupUI(OutGateCreateVisitActivity.this, mLayoutRootContainer);
		CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial, equipInitMaxLength);

		// Posted, so the scroll happens after the layout pass.
		scrollToTop();
	}

	/**
	 * The activity handles clicks on the terminal row, checkbox and both tabs, and watches text in
	 * all four fields.
	 */
	private void setListeners()
	{
		mTvTerminal.setOnClickListener(this);
		mChkBoxEquipmentId.setOnClickListener(this);
		mEtEquipmentInitial.addTextChangedListener(this);
		mEtEquipmentNo.addTextChangedListener(this);
		mEtPickupNo.addTextChangedListener(this);
		mEtBookingNo.addTextChangedListener(this);
		mTabPickUpNo.setOnClickListener(this);
		mTabEmptyBooking.setOnClickListener(this);
	}

	/**
	 * Enables Next only when a terminal is selected and the fields required for the type are
	 * non-empty. Formats are checked later in validateFields. Example: a container with the ID
	 * unknown needs only the terminal and the number field. Other types leave the button
	 * unchanged.
	 */
	private void changeStateOfSaveButton()
	{
		if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue()))
		{
			String equipPrefix = mEtEquipmentInitial.getText().toString().trim();
			String equipNo = mEtEquipmentNo.getText().toString().trim();
			String pickupNum = mEtPickupNo.getText().toString().trim();
			boolean isEnabled = false;
			if(!mChkBoxEquipmentId.isChecked())
			{
				if(mSelectedterminal != null && equipPrefix.length() > 0 && equipNo.length() > 0 && pickupNum.length() > 0)
				{
					isEnabled = true;
				}
			} else
			{
				if(mSelectedterminal != null && pickupNum.length() > 0)
				{
					isEnabled = true;
				}
			}
			if(isEnabled)
			{
				getNextButton().setEnabled(true);
			} else
			{
				getNextButton().setEnabled(false);
			}
		} else if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue()))
		{
			String bookingNo = mEtBookingNo.getText().toString().trim();
			if(mSelectedterminal != null && bookingNo.length() > 0)
			{
				getNextButton().setEnabled(true);
			} else
			{
				getNextButton().setEnabled(false);
			}
		} else if(mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.TRAILER.getValue()))
		{
			String equipPrefix = mEtEquipmentInitial.getText().toString().trim();
			String equipNo = mEtEquipmentNo.getText().toString().trim();
			String pickupNum = mEtPickupNo.getText().toString().trim();
			if(mSelectedterminal != null && equipPrefix.length() > 0 && equipNo.length() > 0 && pickupNum.length() > 0)
			{
				getNextButton().setEnabled(true);
			} else
			{
				getNextButton().setEnabled(false);
			}
		}
	}

	/**
	 * Opens the terminal page only once the list is loaded. isTerminalClicked lets
	 * isUserActionTaken treat the selection as a user change.
	 */
	private void terminalSelectClicked()
	{
		if(mOutGateTerminalResponseModel != null)
		{
			isTerminalClicked = true;
			invokeIntent(OutGateTerminalPageActivity.class);
		}
	}

	/**
	 * Skips the request when a list is already cached. The result is handled in
	 * onTerminalListFetched.
	 */
	private void fetchTerminalList()
	{
		if(mOutGateTerminalResponseModel == null)
		{
			fgmCommonWebServiceManager.fetchTerminalList(false);
		}
	}

	private void validateMissionFromServer(VisitModel visitDetail)
	{
		fgmCommonWebServiceManager.validateMission(visitDetail);
	}

	/**
	 * Go-to-terminal keeps the terminal keys because the mission supplies the terminal. The edit
	 * visit key is removed in every module.
	 */
	private void clearCache()
	{
		CacheManager mCacheManager = CacheManager.getInstance();
		if(!mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
		{
			mCacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS");
			mCacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
			mCacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_LIST");
		}
		mCacheManager.removeFromCache("FGM_OUT_GATE_VISIT_EDIT");
	}

	@Override
	public void onClick(View view)
	{
		int viewId = view.getId();
		switch (viewId)
		{
			case R.id.tv_terminal:
				terminalSelectClicked();
				break;
			// Marks the toggle as a user change before applying the new enabled state.
			case R.id.checkBoxEquipmentId:
				equipmentIdToggleStateChanged = true;
				equipmentIdCheckBoxClicked();
				break;
			case R.id.tab_pickup_btn:
				tabPickUpClickEvent();
				break;
			case R.id.tab_empty_pickup:
				tabEmptyBookingClickEvent();
				break;
			default:
				break;
		}
	}

	/**
	 * Switches to pick up mode. The checkbox is unchecked and all three fields are cleared and
	 * re-enabled. The checkbox row is shown only when the terminal supports revenue empty.
	 */
	private void tabPickUpClickEvent()
	{
		isTabPickUpNoClicked = true;
		mTabPickUpNo.setBackgroundResource(R.drawable.selected_tab);
		mTabEmptyBooking.setBackgroundResource(R.drawable.unselected_tab);
		setRevEmptyViewsVisibility();
		mChkBoxEquipmentId.setChecked(false);
		mTvPickUpNoHeading.setText(getString(R.string.fgm_outgate_pick_up));
		mTvContainerIdLabel.setVisibility(View.VISIBLE);
		mEtEquipmentInitial.setVisibility(View.VISIBLE);
		mEtEquipmentNo.setVisibility(View.VISIBLE);
		mEtPickupNo.setText("");
		mEtEquipmentInitial.setText("");
		mEtEquipmentNo.setText("");
		mEtEquipmentInitial.setEnabled(true);
		mEtEquipmentNo.setEnabled(true);
		changeStateOfSaveButton();
		clearFocusFromEditTexts();
	}

	/**
	 * For a container in edit mode, refills the number field from the saved value for the current
	 * tab. The saved ID is written back only when that tab's saved value is non-empty and the ID
	 * fields are visible.
	 */
	private void resetDataOnTabChange()
	{
		if(mExtraData.equals("EXTRA_IS_EDIT") && mVisit != null && mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue()))
		{
			EquipmentDetailModel equipmentDetail = FGMUtils.getEquipmentDetailObject(mVisit.getEquipments().getEquipment());
			if(equipmentDetail != null)
			{
				if(isTabPickUpNoClicked)
				{
					mEtPickupNo.setText(equipmentDetail.getPickupNumber());
				} else
				{
					mEtPickupNo.setText(equipmentDetail.getBookingNumber());
				}
				if(((isTabPickUpNoClicked && !CommonUtils.isAllNullOrEmpty(equipmentDetail.getPickupNumber()))
						|| (!isTabPickUpNoClicked && !CommonUtils.isAllNullOrEmpty(equipmentDetail.getBookingNumber())))
						&& mEtEquipmentInitial.getVisibility() == View.VISIBLE && mEtEquipmentNo.getVisibility() == View.VISIBLE)
				{
					mEtEquipmentInitial.setText(equipmentDetail.getEquipmentInitial());
					mEtEquipmentNo.setText(equipmentDetail.getEquipmentNumber());
				}
			}
		}
	}

	/**
	 * Only stand-alone out-gate containers depend on the terminal's revenue-empty setting here.
	 * Go-to-terminal leaves the layout as it is.
	 */
	private void checkForRevEmptyViewsVisibility()
	{
		if(mSelectedModule.equals(FGMModule.OUT_GATE) && mSelectedEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue()))
		{
			setRevEmptyViewsVisibility();
			equipmentIdCheckBoxClicked();
		}
	}

	/**
	 * Pick up tab: the checkbox row is visible only for a revenue-empty terminal. Booking tab:
	 * out-gate, or go-to-terminal outside a second mission, hides and clears the ID and checks the
	 * hidden box so the ID counts as unknown. A go-to-terminal second mission shows the checkbox
	 * row and keeps the ID fields.
	 */
	private void setRevEmptyViewsVisibility()
	{
		if(isTabPickUpNoClicked)
		{
			mLayoutEquipmentIdCheckBox.setVisibility(View.GONE);
			if(isRevenueEmptyLocalSettingOn())
			{
				mLayoutEquipmentIdCheckBox.setVisibility(View.VISIBLE);
			}
		} else
		{
			if(mSelectedModule.equals(FGMModule.OUT_GATE) || (!isDATFlowExist()))
			{
				mTvContainerIdLabel.setVisibility(View.GONE);
				mEtEquipmentInitial.setVisibility(View.GONE);
				mEtEquipmentNo.setVisibility(View.GONE);
				mEtEquipmentInitial.setText("");
				mEtEquipmentNo.setText("");
				mLayoutEquipmentIdCheckBox.setVisibility(View.GONE);
				mChkBoxEquipmentId.setChecked(true);
			} else
			{
				if(isDATFlowExist())
				{
					mLayoutEquipmentIdCheckBox.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * True only in go-to-terminal with a mission model that reports isSecondMission.
	 */
	private boolean isDATFlowExist()
	{
		return (mSelectedModule != null && mSelectedModule.equals(FGMModule.GO_TO_TERMINAL) && mGoToTerminalCreateMissionRequestModel != null && mGoToTerminalCreateMissionRequestModel
				.isSecondMission());
	}

	/**
	 * The checkbox is unchecked before setRevEmptyViewsVisibility, so that call can check it again
	 * when it hides the ID fields. The field texts are cleared afterwards.
	 */
	private void tabEmptyBookingClickEvent()
	{
		isTabPickUpNoClicked = false;
		mTabPickUpNo.setBackgroundResource(R.drawable.unselected_tab);
		mTabEmptyBooking.setBackgroundResource(R.drawable.selected_tab);
		mTvPickUpNoHeading.setText(getString(R.string.fgm_empty_booking_no));
		mChkBoxEquipmentId.setChecked(false);
		setRevEmptyViewsVisibility();
		mEtEquipmentInitial.setText("");
		mEtEquipmentNo.setText("");
		mEtPickupNo.setText("");
		mEtEquipmentInitial.setEnabled(true);
		mEtEquipmentNo.setEnabled(true);
		changeStateOfSaveButton();
		clearFocusFromEditTexts();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int before)
	{
	}

	/**
	 * Only the focused field loses its error background, so typing in one field leaves highlights
	 * on the others. When the initial reaches equipInitMaxLength characters, focus moves on to the
	 * number field.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after)
	{
		if(mEtEquipmentInitial.hasFocus())
		{
			mEtEquipmentInitial.setBackgroundResource(android.R.drawable.edit_text);
			if(mEtEquipmentInitial.getText().toString().trim().length() == equipInitMaxLength)
			{
				mEtEquipmentNo.requestFocus();
			}
		}
		if(mEtEquipmentNo.hasFocus())
		{
			mEtEquipmentNo.setBackgroundResource(android.R.drawable.edit_text);
		}
		if(mEtPickupNo.hasFocus())
		{
			mEtPickupNo.setBackgroundResource(android.R.drawable.edit_text);
		}
		if(mEtBookingNo.hasFocus())
		{
			mEtBookingNo.setBackgroundResource(android.R.drawable.edit_text);
		}
	}

	/**
	 * Recomputes the Next state after every edit in any watched field.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		changeStateOfSaveButton();
	}

	/**
	 * Code "0" is success everywhere. "0111" is also accepted in go-to-terminal. A null response
	 * or status gets the default error, and any other code goes to handleErrorResponse.
	 */
	@Override
	public void onVisitValidated(ValidateVisitResponseModel response)
	{
		if(response != null && response.getReturnStatus() != null)
		{
			ReturnStatus status = response.getReturnStatus();
			if(status.getReturnCode().equals("0")
					|| ((mSelectedModule.equals(FGMModule.GO_TO_TERMINAL) && status.getReturnCode().equals("0111"))))
			{
				StringBuilder errorMsgs = new StringBuilder();
				boolean hasFlags = false;
				// When flags exist, their merged text is followed by two newlines so the save
				// question can be appended for the out-gate confirmation dialog.
				if(!CommonUtils.isAllNullOrEmpty(response.getVisit().getFlagCount()) && Integer.parseInt(response.getVisit().getFlagCount()) > 0)
				{
					errorMsgs.append(FGMUtils.getFlagsCombinedString(response.getVisit().getFlagsMerged()));
					errorMsgs.append(FGMUtils.getNewline(2));
					hasFlags = true;
				}
				if(mSelectedModule.equals(FGMModule.OUT_GATE))
				{
					// Out-gate flags are warnings. They are shown on the card, and the dialog's
					// listener saves or updates only after the user confirms.
					if(hasFlags)
					{
						showErrorOnCard(FGMUtils.getFlagsCombinedString(response.getVisit().getFlagsMerged()));
						errorMsgs.append(getString(R.string.fgm_outgate_create_visit_save_confirm_message));
						showAlertDialog(getString(R.string.fgm_outgate_alert_warning_title),
								getString(R.string.fgm_outgate_create_visit_warning_title_message_for_flag) + FGMUtils.getNewline(2) + errorMsgs.toString(),
								getString(R.string.common_negative_action), getString(R.string.common_positive_action), false, false,
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										if(mExtraData.equals("EXTRA_IS_EDIT"))
										{
											updateVisitOnServer(response.getVisit());
										} else if(mExtraData.equals("EXTRA_IS_CREATE_NEW"))
										{
											saveVisitOnServer(response.getVisit());
										}
									}
								}, null);
					} else
					{
						if(mExtraData.equals("EXTRA_IS_EDIT"))
						{
							updateVisitOnServer(response.getVisit());
						} else if(mExtraData.equals("EXTRA_IS_CREATE_NEW"))
						{
							saveVisitOnServer(response.getVisit());
						}
					}
				} else if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
				{
					// Go-to-terminal stops only when blocking flags exist and the flag count is
					// positive. The dialog's button does nothing, so the user stays on this screen
					// to correct the visit.
					if(FGMUtils.getFlagsBlockerLength(response.getVisit().getFlagsMerged()) > 0 && hasFlags)
					{
						showErrorOnCard(FGMUtils.getFlagsCombinedString(response.getVisit().getFlagsMerged()));
						showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message), getString(R.string.done), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface arg0, int arg1)
							{

							}
						});
					} else
					{
						if(mExtraData.equals("EXTRA_IS_EDIT"))
						{
							updateVisitOnServer(response.getVisit());
						} else if(mExtraData.equals("EXTRA_IS_CREATE_NEW"))
						{
							saveVisitOnServer(response.getVisit());
						}
					}
				}
			} else
			{
				handleErrorResponse(status);
			}
		} else
		{
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * An empty terminal list only raises an alert. Otherwise the list is scanned once for
	 * favourites and, in edit mode, for the terminal already selected.
	 */
	@Override
	public void onTerminalListFetched(TerminalResponseModel terminalResponse)
	{
		if(!terminalResponse.getTerminals().getTerminal().isEmpty())
		{
			FGMUtils.setupTerminalList(OutGateCreateVisitActivity.this, terminalResponse.getTerminals().getTerminal());
			int favPos = -1;
			int selectedPos = -1;
			int pos = -1;
			int count = 0;
			TerminalDetailModel favModel = null;
			for(TerminalDetailModel terminalModel : terminalResponse.getTerminals().getTerminal())
			{
				pos++;
				if(terminalModel.getIsFavourite().equals(FGMEnum.TRUE.getValue()))
				{
					count++;
					favPos = pos;
					favModel = terminalModel;
				}
				// Edit mode swaps in the list's own instance of the selected terminal, marked
				// checked, and records its index. The index stays -1 if the id is absent.
				// mSelectedterminal must already be set, which displayDataIfInEditMode ensures.
				if(mExtraData.equals("EXTRA_IS_EDIT"))
				{
					if(terminalModel.getTerminalId().equals(mSelectedterminal.getTerminalId()))
					{
						mSelectedterminal = terminalModel;
						terminalModel.setIsChecked(FGMEnum.TRUE.getValue());
						selectedPos = pos;
					}
				}
			}
			if(mExtraData.equals("EXTRA_IS_EDIT"))
			{
				cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS", selectedPos);
			} else if(count == 1)
			{
				mSelectedterminal = favModel;
				mTvTerminal.setText(mSelectedterminal.getTerminalName());
				mSelectedterminal.setIsChecked(FGMEnum.TRUE.getValue());
				cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS", favPos);
			} else
			{
				pos = -1;
				cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS", pos);
			}
			// The selection and the list are cached for the terminal page and for later calls to
			// fetchTerminalList, which skips the request once a list is cached.
			cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED", mSelectedterminal);
			mOutGateTerminalResponseModel = terminalResponse;
			cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_LIST", mOutGateTerminalResponseModel);
			checkForRevEmptyViewsVisibility();
		} else
		{
			showAlert(getString(R.string.fgm_outgate_empty_terminals), false);
		}
	}

	/**
	 * Mission validation code "0" continues to visit validation using the mVisit built in
	 * nextButtonClickEvent. Any other code is shown as an error.
	 */
	@Override
	public void onValidateMissionResponse(ValidateMissionResponseModel response)
	{
		if(response.getReturnStatus().getReturnCode().equals("0"))
		{
			validateVisitFromServer();
		} else
		{
			handleErrorResponse(response.getReturnStatus());
		}
	}

	/**
	 * Success needs code "0" and a returned visit. Out-gate clears its cache before writing the
	 * confirmation keys, so the keys it just wrote survive. Go-to-terminal continues in
	 * checkOnUpdateSubmitResponse.
	 */
	@Override
	public void onVisitUpdated(VisitSubmitResponseModel response, VisitModel requestVisit)
	{
		if(response.getReturnStatus().getReturnCode().equalsIgnoreCase("0") && response.getVisit() != null)
		{
			mVisit = response.getVisit();
			if(mSelectedModule.equals(FGMModule.OUT_GATE))
			{
				clearCache();
				// Put the confirmation details on cache
				cacheManager.putToCache("FGM_OUT_GATE_CREATE_VISIT_RESPONSE", response.getReturnStatus());
				cacheManager.putToCache("FGM_OUT_GATE_CREATE_VISIT_DETAIL", mVisit);
				invokeIntent(OutGateCreateVisitConfirmationActivity.class);
				finish();
			} else if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
			{
				checkOnUpdateSubmitResponse(response.getReturnStatus());
			}
		} else
		{
			handleErrorResponse(response.getReturnStatus());
		}
	}

	/**
	 * Matches onVisitUpdated. In go-to-terminal it also sets isOnCreateMissionBack, so a later
	 * resume shows the edit title.
	 */
	@Override
	public void onVisitSubmitted(VisitSubmitResponseModel response, VisitModel requestVisit)
	{
		if(response.getReturnStatus().getReturnCode().equalsIgnoreCase("0") && response.getVisit() != null)
		{
			mVisit = response.getVisit();
			if(mSelectedModule.equals(FGMModule.OUT_GATE))
			{
				clearCache();
				// Put the confirmation details on cache
				cacheManager.putToCache("FGM_OUT_GATE_CREATE_VISIT_RESPONSE", response.getReturnStatus());
				cacheManager.putToCache("FGM_OUT_GATE_CREATE_VISIT_DETAIL", mVisit);
				invokeIntent(OutGateCreateVisitConfirmationActivity.class);
				finish();
			} else if(mSelectedModule.equals(FGMModule.GO_TO_TERMINAL))
			{
				isOnCreateMissionBack = true;
				checkOnUpdateSubmitResponse(response.getReturnStatus());
			}
		} else
		{
			handleErrorResponse(response.getReturnStatus());
		}
	}

	/**
	 * Blocking flags keep the user here with the flags on the card. Otherwise the saved visit is
	 * attached to the mission model and the review page replaces this screen.
	 */
	private void checkOnUpdateSubmitResponse(ReturnStatus status)
	{
		if(!CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount()) && Integer.parseInt(mVisit.getFlagCount()) > 0
				&& FGMUtils.getFlagsBlockerLength(mVisit.getFlagsMerged()) > 0)
		{
			showErrorOnCard(FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged()));
			showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message), getString(R.string.done), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{

				}
			});
		} else
		{
			mGoToTerminalCreateMissionRequestModel.setOutGateVisit(mVisit);
			invokeIntent(GoToTerminalReviewActivity.class);
			finish();
		}
	}

	/**
	 * Picking the current type again does nothing. A different type restarts this activity in
	 * create mode for that type. "EXTRA_FROM_REVIEW" is not passed on.
	 */
	@Override
	public void handleInGateTypePopUpDoneButton(String selectedEquipmentType)
	{
		if(!selectedEquipmentType.equalsIgnoreCase(mSelectedEquipmentType))
		{
			Intent outGateCreateVisitIntent = new Intent(this, OutGateCreateVisitActivity.class);
			outGateCreateVisitIntent.putExtra("EXTRA_DATA", "EXTRA_IS_CREATE_NEW");
			outGateCreateVisitIntent.putExtra("INGATE_CREATED_FOR", selectedEquipmentType);
			startActivity(outGateCreateVisitIntent);
			finish();
		}
	}

	/**
	 * A "visit already exists" server error shows an alert whose button returns to the visit list
	 * with clear-top. Other server errors get a plain alert, non-server errors go on the card, and
	 * unrecognised statuses get the default message.
	 */
	private void handleErrorResponse(ReturnStatus status)
	{
		if(FGMUtils.checkErrorInFGMResponse(status))
		{
			if(FGMUtils.isGosErrorPresent(status))
			{
				if(FGMUtils.isVisitAlreadyExistError(status))
				{
					showAlert(FGMUtils.getGOSErrorFromFGMResponse(status), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							startActivityClearTop(OutGateCreateVisitActivity.this, OutGateListVisitPageActivity.class);
						}
					});
				} else
				{
					showAlert(FGMUtils.getGOSErrorFromFGMResponse(status), false);
				}
			} else
			{
				showErrorOnCard(FGMUtils.getErrorFromFGMResponse(status));
			}
		} else
		{
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * True only when a terminal is selected and its revenue-empty flag, trimmed, equals the TRUE
	 * value ignoring case.
	 */
	private boolean isRevenueEmptyLocalSettingOn()
	{
		return ((mSelectedterminal != null) && (!CommonUtils.isAllNullOrEmpty(mSelectedterminal.getIsRevEmptySupported()))
				&& (mSelectedterminal.getIsRevEmptySupported().trim().equalsIgnoreCase(FGMEnum.TRUE.getValue())));
	}

	/**
	 * Posted to the view queue so the scroll runs after pending layout, for example after the
	 * error card becomes visible.
	 */
	private void scrollToTop()
	{
		mScrollView.post(new Runnable()
		{
			@Override
			public void run()
			{
				mScrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}
}
