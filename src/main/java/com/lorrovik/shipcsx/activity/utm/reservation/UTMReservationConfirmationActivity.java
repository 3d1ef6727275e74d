/*
 * Reads a unit-train order submission response from the cache and shows one list row per order
 * detail it contains. The response's consignee, load origin, destination and origin gateway models
 * and its commodity code are copied into fields and shared by every row. initUI has to fetch the
 * response before displayData, because the adapter is built from those fields. Each row's visible
 * parts depend on the commodity code ("C" or "G") and on which shared models are non-null. Done
 * removes the cached response and goes back to UTMReservationActivity.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TableRow;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOriginGatewayModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitUnitTrainOrderResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

/**
 * This class manages user interface to show confirmation screen for unit train
 * reservation
 * 
 */
public class UTMReservationConfirmationActivity extends AbstractBaseActivity {

	/**
	 * Found by initViewHolder and given its adapter in displayData, so the content view must be
	 * set first.
	 */
	private ListView mListView;
	/**
	 * Filled once by getSubmitOrderResponse; each row draws its request id, cars, size or tons,
	 * delivery date and coal class from the matching entry.
	 */
	private List<UTMReservationSubmitRequestModel.SubmitOrderDetail> listSubmitOrderDetail;
	private UTMReservationConsigneeModel consigneeModel;
	private UTMReservationLoadOriginModel loadOriginModel;
	private UTMReservationDestinationModel destinationModel;
	private UTMReservationOriginGatewayModel originGateWayModel;
	/**
	 * Commodity code from the response; it must be non-null before any row binds, since both
	 * commodity checks call equals on it.
	 */
	private String commodity;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();

	}

	/**
	 * Only the tv_next view is handled; the listener is attached through setRoundedNextButton in
	 * initUI.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.tv_next) {
				doneButtonClickEvent();
			}

		}
	};

	/**
	 * Back navigation is disabled on the confirmation screen.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * The cached response is removed before leaving, so it is not found again.
	 * FLAG_ACTIVITY_CLEAR_TOP makes an existing UTMReservationActivity in the task the top
	 * activity by closing those above it, and finish() closes this screen as well.
	 */
	private void doneButtonClickEvent() {

		clearCache();
		Intent intent = new Intent(this, UTMReservationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * This method is used to clear cache
	 */
	private void clearCache() {

		// The key must match the one read in getSubmitOrderResponse, or the stale response would
		// stay cached.
		cacheManager.removeFromCache("UTM_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE");
	}

	/**
	 * The steps run in a fixed order: the layout before any view lookup, and the cached response
	 * before the adapter is built from its fields.
	 */
	private void initUI() {

		setContentView(R.layout.utm_reservation_confirmation);
		setTitle(R.string.common_confirmation_screen_title);
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);
		getSubmitOrderResponse();
		initViewHolder();
		displayData();
	}

	private void initViewHolder() {

		mListView = (ListView) findViewById(R.id.list_view);

	}

	/**
	 * This method is used to get the submit order response.
	 */
	private void getSubmitOrderResponse() {

		// The response must already be cached under this key as this type. If the lookup returned
		// null, the getOrder call below would throw a NullPointerException.
		UTMReservationSubmitUnitTrainOrderResponseModel mSubmitResponse = (UTMReservationSubmitUnitTrainOrderResponseModel) cacheManager
				.getFromCache("UTM_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE");
		listSubmitOrderDetail = mSubmitResponse.getOrder();

		consigneeModel = mSubmitResponse.getConsigneeModel();
		loadOriginModel = mSubmitResponse.getLoadOriginModel();
		destinationModel = mSubmitResponse.getDestinationModel();
		originGateWayModel = mSubmitResponse.getOriginGatewayModel();
		commodity = mSubmitResponse.getCommoditySelected();
	}

	private void displayData() {

		// The adapter is given the field's list reference, so list positions map straight to order
		// entries.
		ReservationListAdapter adapter = new ReservationListAdapter(listSubmitOrderDetail);
		mListView.setAdapter(adapter);
	}

	/**
	 * Adapts the order list to rows, using each row's position as its item id. Rows are bound with
	 * the activity's shared models and commodity code.
	 */
	private class ReservationListAdapter extends BaseAdapter {

		List<UTMReservationSubmitRequestModel.SubmitOrderDetail> listSubmitOrderDetail;

		public ReservationListAdapter(List<UTMReservationSubmitRequestModel.SubmitOrderDetail> listSubmitOrderDetail) {

			this.listSubmitOrderDetail = listSubmitOrderDetail;
		}

		@Override
		public int getCount() {

			// An empty list shows no rows; a null list would throw here.
			return listSubmitOrderDetail.size();
		}

		@Override
		public Object getItem(int position) {

			return listSubmitOrderDetail.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row view is inflated only when none is recycled. Its holder is stored as the tag,
			// so findViewById runs once per inflated view.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Passing the parent with false gives the row proper layout params without adding
				// it to the parent; the ListView attaches it itself.
				convertView = UTMReservationConfirmationActivity.this.getLayoutInflater().inflate(
						R.layout.utm_reservation_confirmation_list_row, parent, false);
				initViewHolderWithId(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Binding runs for both new and recycled views, so it must overwrite every value a
			// previous row may have left.
			bindDataInViewHolder(position, viewHolder, convertView);
			return convertView;
		}

		/**
		 * Method for init view id with view holder
		 */
		private void initViewHolderWithId(ViewHolder holder, View convertView) {

			holder.mTvReqVal = (CustomTextView) convertView.findViewById(R.id.tv_request_value);
			holder.mTVLoadOriginVal = (CustomTextView) convertView.findViewById(R.id.tv_load_origin_value);
			holder.mTVDestVal = (CustomTextView) convertView.findViewById(R.id.tv_destination_value);
			holder.mTVConsigneeVal = (CustomTextView) convertView.findViewById(R.id.tv_consignee_value);
			holder.mTvCarsVal = (CustomTextView) convertView.findViewById(R.id.tv_cars_value);
			holder.mTvTonsVal = (CustomTextView) convertView.findViewById(R.id.tv_tons_value);
			holder.mTvCoalClassVal = (CustomTextView) convertView.findViewById(R.id.tv_coal_class_value);
			holder.mLayoutTons = (TableRow) convertView.findViewById(R.id.layout_tons);
			holder.mLayoutCoalClass = (TableRow) convertView.findViewById(R.id.layout_coal_class);
			holder.mLayoutDestination = (TableRow) convertView.findViewById(R.id.layout_destination);
			holder.mLayoutLoadOrigin = (TableRow) convertView.findViewById(R.id.layout_load_origin);
			holder.mTvTonsLabel = (CustomTextView) convertView.findViewById(R.id.tv_tons_label);
			holder.mLayoutOriginGateWay = (TableRow) convertView.findViewById(R.id.layout_origin_gateway);
			holder.mTvOriginGatewayVal = (CustomTextView) convertView.findViewById(R.id.tv_origin_gateway_value);
			holder.mLayoutDeliveryDate = (TableRow) convertView.findViewById(R.id.layout_delivery_date);
			holder.mTvDeliveryDateVal = (CustomTextView) convertView.findViewById(R.id.tv_delivery_date_value);

		}

		/**
		 * Method for binding data with view holder
		 */
		private void bindDataInViewHolder(int position, ViewHolder holder, View view) {

			UTMReservationSubmitRequestModel.SubmitOrderDetail reservationDetail = listSubmitOrderDetail.get(position);

			// The text fields are cleared and the gateway row hidden first, because a recycled
			// view still shows the previous row's values.
			holder.mTvReqVal.setText("");
			holder.mTVLoadOriginVal.setText("");
			holder.mTVDestVal.setText("");
			holder.mTvCarsVal.setText("");
			holder.mTvTonsVal.setText("");
			holder.mTvCoalClassVal.setText("");
			holder.mTVConsigneeVal.setText("");
			holder.mTvOriginGatewayVal.setText("");
			holder.mLayoutOriginGateWay.setVisibility(View.GONE);
			
			
			holder.mTvReqVal.setText(reservationDetail.getRequestId());

			// Without a load origin model its row is hidden. Grain orders hide it below even when
			// the model exists.
			if (loadOriginModel != null) {
				UTMReservationUtils.setLoadOriginText(holder.mTVLoadOriginVal, loadOriginModel);
			} else {
				holder.mLayoutLoadOrigin.setVisibility(View.GONE);
			}

			if (destinationModel != null) {
				UTMReservationUtils.setDestinationText(holder.mTVDestVal, destinationModel);
			} else {
				holder.mLayoutDestination.setVisibility(View.GONE);
			}


			// For grain, the delivery date is reformatted from the "yyyy-MM-dd'T'HH:mm:ss.SSSSS"
			// pattern to "MM/dd/yyyy", and the load origin and destination rows are hidden in its
			// place.
			if (isGrainCommoditySelected()) {
				holder.mLayoutDeliveryDate.setVisibility(View.VISIBLE);
				String deliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(
						reservationDetail.getDeliverydate(), "yyyy-MM-dd'T'HH:mm:ss.SSSSS",
						"MM/dd/yyyy");
				holder.mTvDeliveryDateVal.setText(deliveryDate);
				holder.mLayoutLoadOrigin.setVisibility(View.GONE);
				holder.mLayoutDestination.setVisibility(View.GONE);
			} else {
				holder.mLayoutDeliveryDate.setVisibility(View.GONE);
			}

			// If the consignee model is null, the text stays empty from the reset above but its
			// row stays visible.
			if (consigneeModel != null) {
				UTMReservationUtils.setConsigneeText(holder.mTVConsigneeVal, consigneeModel);
			}

			holder.mTvCarsVal.setText(reservationDetail.getNoOfCars());

			if (isGrainCommoditySelected()) {
				holder.mLayoutOriginGateWay.setVisibility(View.VISIBLE);
				// This grain path expects originGateWayModel to be non-null.
				holder.mTvOriginGatewayVal.setText(originGateWayModel.getDistrictName());
			}

			// For grain with a size, the label becomes the size label. The unit type is appended
			// after one space: if formatDecimalNumber gives X and the unit type is T, the text is
			// "X T". With no unit type, type becomes empty and only X shows.
			if (isGrainCommoditySelected() && !CommonUtils.isAllNullOrEmpty(reservationDetail.getSize())) {
				holder.mTvTonsLabel.setText(getString(R.string.utm_reservation_size_label));
				String type = " ";
				if (!CommonUtils.isAllNullOrEmpty(reservationDetail.getCarUnitType())) {
					type+=reservationDetail.getCarUnitType();
				}else{
					type="";
				}
				holder.mTvTonsVal.setText(UTMReservationUtils.formatDecimalNumber(reservationDetail.getSize()).concat(type));

			} else if (!CommonUtils.isAllNullOrEmpty(reservationDetail.getNoOfTons())) {
				holder.mTvTonsLabel.setText(getString(R.string.utm_reservation_tons_label));
				holder.mTvTonsVal.setText(UTMReservationUtils.formatDecimalNumber(reservationDetail.getNoOfTons()));
			}

			// The coal class text is set for any commodity, but its row is shown only for coal
			// below.
			if (reservationDetail.getCoalClass() != null) {
				holder.mTvCoalClassVal.setText(reservationDetail.getCoalClass().getDescription());
			}

			// Coal shows the coal class and tons rows, grain shows only the tons row (which may
			// hold the size), and any other code hides both.
			if (isCoalCommoditySelected()) {
				holder.mLayoutCoalClass.setVisibility(View.VISIBLE);
				holder.mLayoutTons.setVisibility(View.VISIBLE);
			} else if (isGrainCommoditySelected()) {
				holder.mLayoutCoalClass.setVisibility(View.GONE);
				holder.mLayoutTons.setVisibility(View.VISIBLE);
			} else {
				holder.mLayoutCoalClass.setVisibility(View.GONE);
				holder.mLayoutTons.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Holds one row's views so recycled rows skip the lookups; fields are filled by
	 * initViewHolderWithId and read by bindDataInViewHolder.
	 */
	public class ViewHolder {
		private CustomTextView mTvCarsVal;
		private CustomTextView mTvTonsVal;
		private CustomTextView mTvCoalClassVal;
		private CustomTextView mTVLoadOriginVal;
		private CustomTextView mTVDestVal;
		private CustomTextView mTvReqVal;
		private CustomTextView mTVConsigneeVal;
		private CustomTextView mTvTonsLabel;
		private TableRow mLayoutTons;
		private TableRow mLayoutCoalClass;
		private TableRow mLayoutLoadOrigin;
		private TableRow mLayoutDestination;
		private TableRow mLayoutOriginGateWay;
		private CustomTextView mTvOriginGatewayVal;
		private TableRow mLayoutDeliveryDate;
		private CustomTextView mTvDeliveryDateVal;
	}

	/**
	 * Exact, case-sensitive match on "C".
	 */
	private boolean isCoalCommoditySelected() {

		return commodity.equals("C");
	}

	/**
	 * Exact, case-sensitive match on "G"; it is evaluated several times per bound row.
	 */
	private boolean isGrainCommoditySelected() {
		return commodity.equals("G");

	}

}
