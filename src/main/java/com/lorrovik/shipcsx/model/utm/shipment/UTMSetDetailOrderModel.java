/*
 * Holds one order in a train's set detail, filled by Jackson through the annotated setters that
 * map the response keys and trim the place and consignee text. The formatted getters join each
 * place with its state for display. Orders sort by load date, ascending with nulls first through
 * compareTo, or descending through COMPARE_BY_LOAD_DATE.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.Comparator;

/**
 * Model obj to store details of a train's orders/reservation numbers
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UTMSetDetailOrderModel  extends AbstractBaseModel implements Comparable<UTMSetDetailOrderModel> {

	private String orderId;
	private String loadDate;

	private String originState;
	private String origin;

	private String destinationState;
	private String destination;
	private String consignee;

	public String getOrderId() {
		return orderId;
	}

	@JsonSetter("RESERVATION_I")
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getLoadDate() {
		return loadDate;
	}

	@JsonSetter("LOAD_D")
	public void setLoadDate(String loadDate) {
		this.loadDate = loadDate;
	}

	/**
	 * The location and consignee setters store text passed through CommonUtils.getTrimmedText,
	 * while orderId and loadDate are stored as given.
	 */
	@JsonSetter("LOAD_ST")
	public void setOriginState(String originState) {
		this.originState = CommonUtils.getTrimmedText(originState);
	}

	@JsonSetter("LOAD_ORIGIN")
	public void setOrigin(String origin) {
		this.origin = CommonUtils.getTrimmedText(origin);
	}

	@JsonSetter("DEST_ST")
	public void setDestinationState(String destinationState) {
		this.destinationState = CommonUtils.getTrimmedText(destinationState);
	}

	@JsonSetter("DESTINATION")
	public void setDestination(String destination) {
		this.destination = CommonUtils.getTrimmedText(destination);
	}

	public String getConsignee() {
		return consignee;
	}

	@JsonSetter("CONSIGNEE")
	public void setConsignee(String consignee) {
		this.consignee = CommonUtils.getTrimmedText(consignee);
	}
	
	public String getOrigin() {
		return origin;
	}

	/**
	 * Joins origin and origin state with a comma and a space, so origin Akron with state OH gives
	 * Akron, OH.
	 */
	public String getOriginAddresFormatted() {

		String returnString = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", origin,  originState);				

		return returnString;
	}

	public String getDestinationAddresFormatted() {

		String returnString = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", destination,  destinationState);				

		return returnString;
	}	

	/**
	 * Reverses the text order of loadDate, so greater strings come first; both load dates must be
	 * non-null. Dates sort by time only if their text format puts the larger units first.
	 */
	public static final Comparator<UTMSetDetailOrderModel> COMPARE_BY_LOAD_DATE = 
			new Comparator<UTMSetDetailOrderModel> ()
	{
		@Override
		public int compare(UTMSetDetailOrderModel obj1, UTMSetDetailOrderModel obj2)
		{
			//descending order
			return obj2.loadDate.compareTo(obj1.loadDate); 
		}          
	};           

	/**
	 * Ascending by loadDate text. A null order counts as smaller, a null load date sorts before
	 * any set one, and two null dates are equal. Example: this date null and the other date set
	 * give -1.
	 */
	@Override
	public int compareTo(UTMSetDetailOrderModel otherOrder) {
		if (otherOrder == null) {
			return 1;
		} else
			return
					(this.loadDate == null && otherOrder.loadDate != null) ? -1
							: (this.loadDate != null && otherOrder.loadDate == null) ? 1
									: (this.loadDate == null) ? 0
											: this.loadDate.compareTo(otherOrder.loadDate);
	}	          
}
