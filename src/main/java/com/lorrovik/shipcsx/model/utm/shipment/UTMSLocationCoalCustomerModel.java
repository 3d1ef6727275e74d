/*
 * Represents one coal customer location parsed from JSON. It carries a role code and five Y/N role
 * flags that decide which user type label it has. The setters for role, city and state also fill
 * derived fields, and initLocationForInternalUser re-runs them on the current values. getUserType
 * picks one label by a fixed priority, and createMapByUserType splits a location with several
 * roles into deep copies that each hold a single role. getCustomerFullName fills
 * customerNameWithCommodity, which COMPARE_BY_LOCATION sorts on first, so it has to be called
 * before sorting; equals and hashCode use the coal profile id together with the user type.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import android.util.Log;

import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * This model to hold location 
 * (Origin, Destination, Consignee, ThridParty LoadOirgin Parent)
 * for a Given coal customer's mini
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UTMSLocationCoalCustomerModel  extends AbstractBaseModel implements Serializable{

	/**
	 * Fixes the stream class version used when deepCopy serializes this class and reads it back.
	 */
	private static final long serialVersionUID = -306332797751158079L;

	/**
	 * Tag for the error logs written when deepCopy fails.
	 */
	private static final String LOG_TAG = UTMSLocationCoalCustomerModel.class.getName();

	/**
	 * The first five labels are what getUserType returns and the keys createMapByUserType uses;
	 * getFormattedAddressWithUserType also appends them to the address text.
	 */
	public static final String CONSIGNEE = "Consignee";
	public static final String DESTINATION = "Destination";
	public static final String LOAD_ORIGIN = "Load Origin";
	public static final String LOAD_ORIGIN_PARENT = "Load Origin Parent";
	public static final String THIRD_PARTY = "Third Party";
	public static final String NONE = "";

	/**
	 * Role code from the response; setRoleType turns DEST, CONS, LDOR, THRD or LDPR, in any case,
	 * into a Y in the matching role flag.
	 */
	@JsonProperty("ROLE_I")
	private String roleType;

	@JsonProperty("COMMODITY_TYPE_C")
	private String commodityType;
	/**
	 * Not mapped from JSON; getCustomerFullName writes it and COMPARE_BY_LOCATION reads it as its
	 * first sort key.
	 */
	private String customerNameWithCommodity;
	/**
	 * setCustomerFullCity copies this value into cityFullName and setCustomerState copies
	 * customerState into state, and the address and sort code reads those derived fields.
	 */
	@JsonProperty("CUST_FULL_CITY_N")
	private String customerFullCity;
	@JsonProperty("CUST_STATE_N")
	private String customerState;
	@JsonProperty("FACILITY_N")
	private String facility;	

	@JsonProperty("CUST_N")
	private String customerName;
	@JsonProperty("CUSTOMER_FULL_N")
	private String customerFullName;
	@JsonProperty("CUSTOMER_N")
	private String customerNameAbbr;	
	@JsonProperty("STATE_N")
	private String state;
	
	@JsonProperty("CITY_FULL_N")
	private String cityFullName;

	@JsonProperty("COAL_PROFILE_I")
	private String coalProfileId;
	@JsonProperty("COAL_PARENT_I")
	private String coalParentId;
	
	/**
	 * Role flags: the value Y, in any case, marks the role, while any other value, null or empty
	 * leaves it unset. getUserType, createMapByUserType and the single-role setters read and write
	 * them.
	 */
	@JsonProperty("DEST_ROLE_S")
	private String destinationRoleFlag;
	@JsonProperty("CONS_ROLE_S")
	private String consigneeRoleFlag;
	@JsonProperty("LODR_ROLE_I")
	private String loadOriginRoleFlag;
	@JsonProperty("THRD_ROLE_I")
	private String thirdPartyRoleFlag;
	@JsonProperty("LDPR_ROLE_S")
	private String loadOriginParentRoleFlag;
	
	@JsonProperty("OFFLINE_S")
	private String offlineFlag;

	/**
	 * Sorts by customerNameWithCommodity, then cityFullName, then the getUserType label, each with
	 * String.compareTo. The first two must be non-null on both objects, so
	 * customerNameWithCommodity has to be built by getCustomerFullName beforehand. Example: equal
	 * names and cities with labels Consignee and Destination put the Consignee entry first.
	 */
	public static final Comparator<UTMSLocationCoalCustomerModel> COMPARE_BY_LOCATION = new Comparator<UTMSLocationCoalCustomerModel> ()
	{
        @Override
        public int compare(UTMSLocationCoalCustomerModel first, UTMSLocationCoalCustomerModel second)
        {
           
	           // compare by customer name with commodity
	           int customerNameCompare  = first.customerNameWithCommodity.compareTo( second.customerNameWithCommodity);
	           if ( customerNameCompare == 0 )
	           {
	               // compare by city name
	               int cityNameCompare  = first.getCityFullName().compareTo( second.getCityFullName() );

	               if ( cityNameCompare == 0 )
	               {
	            	   // getUserType never returns null, so this last key is always comparable;
	            	   // two locations with no role flag set tie here on empty text.
	            	   int userTypeCompare  = first.getUserType().compareTo( second.getUserType() );
	            	   return userTypeCompare;
	                   
	               }
	               else
	               {
	                   return cityNameCompare;
	               }
	           }
	           else
	           {
	               return customerNameCompare;
	           }
        }
    };

	/**
	 * Passes each stored value back through its setter so the derived fields follow: roleType sets
	 * its role flag, customerFullCity fills cityFullName and customerState fills state. roleType
	 * must be non-null, because setRoleType calls equalsIgnoreCase on it.
	 */
	public void initLocationForInternalUser()
	{
		setRoleType(roleType);
		setCommodityType(commodityType);
		setCustomerFullCity(customerFullCity);
		setCustomerState(customerState);
		setFacility(facility);
		setCustomerName(customerName);
	}

	public String getRoleType() {
		return roleType;
	}

	/**
	 * Only sets the matching flag to Y and never clears the others, so repeated calls add roles;
	 * an unknown code is stored but changes no flag. A null code throws NullPointerException on
	 * the first comparison.
	 */
	public void setRoleType(String roleType) {
		this.roleType = roleType;		
		if ( roleType.equalsIgnoreCase("DEST"))
		{
			setDestinationRoleFlag("Y");
		}
		else if ( roleType.equalsIgnoreCase("CONS"))
		{
			setConsigneeRoleFlag("Y");
		}
		else if ( roleType.equalsIgnoreCase("LDOR"))
		{
			setLoadOriginRoleFlag("Y");
		}
		else if ( roleType.equalsIgnoreCase("THRD"))
		{
			setThirdPartyRoleFlag("Y");
		}
		else if ( roleType.equalsIgnoreCase("LDPR"))
		{
			setLoadOriginParentRoleFlag("Y");
		}
	}

	public String getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public String getCustomerFullCity() {
		return customerFullCity;
	}

	/**
	 * Also copies the value into cityFullName, which the comparator and the address text read.
	 */
	public void setCustomerFullCity(String customerFullCity) {
		this.customerFullCity = customerFullCity;
		setCityFullName(customerFullCity);
	}

	public String getCustomerState() {
		return customerState;
	}

	/**
	 * Also copies the value into state, which getFormattedAddressWithUserType reads.
	 */
	public void setCustomerState(String customerState) {
		this.customerState = customerState;
		setState(customerState);
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	
	public String getCustomerNameAbbr() {
		return customerNameAbbr;
	}

	public void setCustomerNameAbbr(String customerNameAbbr) {
		this.customerNameAbbr = customerNameAbbr;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCityFullName() {
		return cityFullName;
	}

	public void setCityFullName(String cityFullName) {
		this.cityFullName = cityFullName;
	}

	public String getCoalProfileId() {
		return coalProfileId;
	}

	public void setCoalProfileId(String coalProfileId) {
		this.coalProfileId = coalProfileId;
	}

	public String getCoalParentId() {
		return coalParentId;
	}

	public void setCoalParentId(String coalParentId) {
		this.coalParentId = coalParentId;
	}

	public String getDestinationRoleFlag() {
		return destinationRoleFlag;
	}

	public void setDestinationRoleFlag(String destinationRoleFlag) {
		this.destinationRoleFlag = destinationRoleFlag;		
		
	}

	public String getConsigneeRoleFlag() {
		return consigneeRoleFlag;
	}

	public void setConsigneeRoleFlag(String consigneeRoleFlag) {
		this.consigneeRoleFlag = consigneeRoleFlag;		
	}

	public String getLoadOriginRoleFlag() {
		return loadOriginRoleFlag;
	}

	public void setLoadOriginRoleFlag(String loadOriginRoleFlag) {
		this.loadOriginRoleFlag = loadOriginRoleFlag;
	}

	public String getThirdPartyRoleFlag() {
		return thirdPartyRoleFlag;
	}

	public void setThirdPartyRoleFlag(String thirdPartyRoleFlag) {
		this.thirdPartyRoleFlag = thirdPartyRoleFlag;
	}

	public String getLoadOriginParentRoleFlag() {
		return loadOriginParentRoleFlag;
	}

	public void setLoadOriginParentRoleFlag(String loadOriginParentRoleFlag) {
		this.loadOriginParentRoleFlag = loadOriginParentRoleFlag;
	}

	/**
	 * Consignee and Load Origin Parent locations get only the city and state joined by a comma.
	 * The other labels are appended after a space. Example: city Akron, state OH and a Destination
	 * flag give Akron, OH Destination.
	 */
	public String getFormattedAddressWithUserType() {
		String returnString = "";
		String userType = getUserType();
		if ( userType.equalsIgnoreCase(CONSIGNEE) || userType.equalsIgnoreCase(LOAD_ORIGIN_PARENT) )
		{
			returnString = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", cityFullName, state );
			
		}
		else
		{
			returnString = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", cityFullName, state );
			returnString = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", returnString, getUserType());
		}
		return returnString;
	}	
	
	/**
	 * Returns the label only for Consignee or Load Origin Parent, the two types that
	 * getFormattedAddressWithUserType leaves out of the address, and empty text otherwise.
	 */
	public String getFilteredUserType() {
		String returnString = "";
		String userType = getUserType();
		if ( userType.equalsIgnoreCase(CONSIGNEE) || userType.equalsIgnoreCase(LOAD_ORIGIN_PARENT) )
		{
			returnString = userType;
		}
		return returnString;
	}	
	
	/**
	 * The first flag set to Y wins, in this order: Consignee, Destination, Load Origin, Load
	 * Origin Parent, Third Party. With no flag set the result is empty text. Example: consignee
	 * and destination flags both Y give Consignee.
	 */
	public String getUserType() {
		String userType = "";
		if(!CommonUtils.isAllNullOrEmpty(consigneeRoleFlag) && consigneeRoleFlag.equalsIgnoreCase("Y"))
		{
			userType = CONSIGNEE;			
		}
		else if ( !CommonUtils.isAllNullOrEmpty(destinationRoleFlag) && destinationRoleFlag.equalsIgnoreCase("Y"))
		{
			userType = DESTINATION;
		}
		else if ( !CommonUtils.isAllNullOrEmpty(loadOriginRoleFlag) && loadOriginRoleFlag.equalsIgnoreCase("Y"))
		{
			userType = LOAD_ORIGIN;
		}
		else if ( !CommonUtils.isAllNullOrEmpty(loadOriginParentRoleFlag) && loadOriginParentRoleFlag.equalsIgnoreCase("Y"))
		{
			userType = LOAD_ORIGIN_PARENT;
		}
		else if ( !CommonUtils.isAllNullOrEmpty(thirdPartyRoleFlag) &&  thirdPartyRoleFlag.equalsIgnoreCase("Y") )
		{
			userType = THIRD_PARTY;
		}
		return userType;		
	}

	/**
	 * Adds one entry for each role flag set to Y, keyed by that role's label. Each value is a deep
	 * copy of this object narrowed to that single role, so changing a copy leaves this object as
	 * it was. A location with three roles yields three entries, one with none yields an empty map,
	 * and the capacity of 5 matches the five roles.
	 */
	public HashMap<String, UTMSLocationCoalCustomerModel> createMapByUserType() {
		HashMap<String, UTMSLocationCoalCustomerModel> returnMap = new HashMap<String, UTMSLocationCoalCustomerModel>(5);
		if(!CommonUtils.isAllNullOrEmpty(consigneeRoleFlag) && consigneeRoleFlag.equalsIgnoreCase("Y"))
		{
			UTMSLocationCoalCustomerModel locationModel = clone();
			locationModel.setConsigneeOnly();
			returnMap.put(UTMSLocationCoalCustomerModel.CONSIGNEE, locationModel);
			
			
		}
		if ( !CommonUtils.isAllNullOrEmpty(loadOriginParentRoleFlag) && loadOriginParentRoleFlag.equalsIgnoreCase("Y"))
		{
			
			UTMSLocationCoalCustomerModel locationModel = clone();
			locationModel.setLoadOriginParentOnly();
			returnMap.put(UTMSLocationCoalCustomerModel.LOAD_ORIGIN_PARENT,locationModel);

		}
		
		if ( !CommonUtils.isAllNullOrEmpty(destinationRoleFlag) && destinationRoleFlag.equalsIgnoreCase("Y"))
		{
			UTMSLocationCoalCustomerModel locationModel = clone();
			locationModel.setDestinationRoleOnly();
			returnMap.put(UTMSLocationCoalCustomerModel.DESTINATION,locationModel);

		}
		if ( !CommonUtils.isAllNullOrEmpty(loadOriginRoleFlag) && loadOriginRoleFlag.equalsIgnoreCase("Y"))
		{
			UTMSLocationCoalCustomerModel locationModel = clone();
			locationModel.setLoadOriginOnly();
			returnMap.put(UTMSLocationCoalCustomerModel.LOAD_ORIGIN,locationModel);

		}
		if ( !CommonUtils.isAllNullOrEmpty(thirdPartyRoleFlag) && thirdPartyRoleFlag.equalsIgnoreCase("Y"))
		{
			UTMSLocationCoalCustomerModel locationModel = clone();
			locationModel.setThirdPartyOnly();
			returnMap.put(UTMSLocationCoalCustomerModel.THIRD_PARTY,locationModel);

		}
		return returnMap;		
	}

	/**
	 * Sets the consignee flag to Y and the other four to N, so getUserType then returns Consignee;
	 * the next four methods do the same for their own role.
	 */
	public void setConsigneeOnly() {
		setConsigneeRoleFlag("Y");
		setLoadOriginParentRoleFlag("N");
		setDestinationRoleFlag("N");
		setLoadOriginRoleFlag("N");
		setThirdPartyRoleFlag("N");
	}
	
	public void setLoadOriginParentOnly() {
		setConsigneeRoleFlag("N");
		setLoadOriginParentRoleFlag("Y");
		setDestinationRoleFlag("N");
		setLoadOriginRoleFlag("N");
		setThirdPartyRoleFlag("N");
	}
	
	public void setDestinationRoleOnly() {
		setConsigneeRoleFlag("N");
		setLoadOriginParentRoleFlag("N");
		setDestinationRoleFlag("Y");
		setLoadOriginRoleFlag("N");
		setThirdPartyRoleFlag("N");
	}

	public void setLoadOriginOnly() {
		setConsigneeRoleFlag("N");
		setLoadOriginParentRoleFlag("N");
		setDestinationRoleFlag("N");
		setLoadOriginRoleFlag("Y");
		setThirdPartyRoleFlag("N");
	}

	public void setThirdPartyOnly() {
		setConsigneeRoleFlag("N");
		setLoadOriginParentRoleFlag("N");
		setDestinationRoleFlag("N");
		setLoadOriginRoleFlag("N");
		setThirdPartyRoleFlag("Y");
	}

	public String getOfflineFlag() {
		return offlineFlag;
	}

	public void setOfflineFlag(String offlineFlag) {
		this.offlineFlag = offlineFlag;
	}
	
	/**
	 * Copies through serialization rather than Object.clone, so nested serializable fields are
	 * duplicated too; returns null when deepCopy fails.
	 */
	@Override
	protected UTMSLocationCoalCustomerModel clone(){
			return (UTMSLocationCoalCustomerModel) deepCopy(this);
	}
	
	/**
	 * Writes the object into an in-memory byte array with Java serialization, then reads a new
	 * object back from those bytes. Every reachable field must be serializable, or writeObject
	 * throws NotSerializableException, which is an IOException. Either exception is logged, and
	 * the method then returns null.
	 */
	public static Object deepCopy(Object object) {
	    ObjectOutputStream outputStream = null;
	    ObjectInputStream inputStream = null;
	    Object clonedObject = null;
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    outputStream = new ObjectOutputStream(bos);
		    outputStream.writeObject(object);
		    // Pushes any buffered bytes into the array before toByteArray reads it.
		    outputStream.flush();
		    outputStream.close();
		    inputStream = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
		    clonedObject = inputStream.readObject();
		    inputStream.close();
		}
		catch(IOException e)
		{
			Log.e(LOG_TAG,"IOException "+e);
		}
		catch(ClassNotFoundException e)
		{
			Log.e(LOG_TAG,"ClassNotFoundException "+e);
		}
		return clonedObject;
	}

	public String getCustomerNameWithCommodity() {
		return customerNameWithCommodity;
	}

	public void setCustomerNameWithCommodity(String customerNameWithCommodity) {
		this.customerNameWithCommodity = customerNameWithCommodity;
	}

	/**
	 * Builds the customer full name, followed by the abbreviation (or the facility
	 * for internal users) and the commodity names, and stores it as
	 * customerNameWithCommodity.
	 */
	public String getCustomerFullName(UTMSLocationCoalCustomerModel locationModel, 
			CacheManager cacheManager,
			UserModel userModel)
	{
		// Builds from the passed locationModel rather than from this object, but stores the result
		// in this object's customerNameWithCommodity at the end.
		StringBuilder customerCommodityNameBuilder = new StringBuilder(10);
		customerCommodityNameBuilder.append(locationModel.getCustomerFullName());
		
		// set customer abbreviation name
		UTMModule currentModule = (UTMModule)cacheManager
				.getFromCache("UTM_SELECTED_MODULE");		
		
		// Abbreviation and commodity suffixes are added only in the shipment pipeline and search
		// modules; any other module, or none in the cache, leaves just the full name.
		if ( currentModule == UTMModule.SHIPMENT_PIPELINE ||  currentModule == UTMModule.SEARCH )
		{
			// Skipped when isAllNullOrEmpty reports abbreviation and facility as all null or
			// empty; otherwise internal users see the facility in parentheses and other users see
			// the abbreviation.
			if ( !CommonUtils.isAllNullOrEmpty(locationModel.getCustomerNameAbbr(), locationModel.getFacility()))
			{
				if(userModel.isInternal())
				{
						
					customerCommodityNameBuilder.
						append(" ").append("(").append(locationModel.getFacility()).append(")");
				}
				else
				{
				
				customerCommodityNameBuilder.
					append(" ").append("(").append(locationModel.getCustomerNameAbbr()).append(")");
	
				}
			}
	
			// set commodity type
			if ( !CommonUtils.isAllNullOrEmpty(locationModel.getCommodityType() ))
			{
				StringBuilder commodityBuilder = new StringBuilder();
				String commodityInitial = locationModel.getCommodityType();
				// Each character of the commodity code is looked up as a one-character key in the
				// cached commodity mapping, and the mapped names are joined with a comma and a
				// space. Example: code AB with A mapped to X and B mapped to Y appends X, Y,
				// giving Name (ABR) X, Y.
				char[] commodityArray = commodityInitial.toCharArray();
				Map<String, String> commodityMapping = (Map<String, String>) cacheManager.getFromCache("UTM_COMMODITY_MAPPING_KEY");
				commodityBuilder.append("");
				for ( int index =0;index < commodityArray.length;index++ )
				{
					String commodityStr = commodityMapping.get("" + commodityArray[index]);
					// A separator follows every name except the one for the last character.
					if(index != commodityInitial.length() -1 )
					{
						
						commodityBuilder.append(commodityStr).append(", ");
					}
					else
					{
						commodityBuilder.append(commodityStr);
						
					}
				}
				customerCommodityNameBuilder.append(" ").append(commodityBuilder.toString());
			}
		}
		// Stored on this object so that COMPARE_BY_LOCATION can sort by it.
		customerNameWithCommodity = customerCommodityNameBuilder.toString();
		return customerCommodityNameBuilder.toString();
	}

	/**
	 * The same reference is equal. Otherwise both objects must be exactly this class, share the
	 * coal profile id ignoring case and have the same non-empty user type ignoring case. A null
	 * profile id makes an object unequal to every other instance, so sets and maps treat each such
	 * location as distinct.
	 */
	@Override
	public boolean equals(Object object)
	{
        if (object == this)
            return true;
        if (object == null || object.getClass() != this.getClass())
            return false;
 
        UTMSLocationCoalCustomerModel customerModel = (UTMSLocationCoalCustomerModel) object;
        return (coalProfileId != null && coalProfileId.equalsIgnoreCase(customerModel.getCoalProfileId()) && !CommonUtils.containsNullOrEmpty(getUserType()) && getUserType().equalsIgnoreCase(customerModel.getUserType()));
	}

	/**
	 * Mixes the profile id hash and the user type hash with multiplier 31, using 0 for a null id
	 * and for a null or empty type. Example: a null id and an empty type give 31 * (31 * 1 + 0) +
	 * 0 = 961.
	 */
	@Override
	public int hashCode()
	{
	    int hash = 1;
	    hash = 31 * hash + (null == coalProfileId ? 0 : coalProfileId.hashCode());
	    hash = 31 * hash + (CommonUtils.containsNullOrEmpty(getUserType()) ? 0 : getUserType().hashCode());	  
	    return hash;
	}	
	/**
	 * Reference identity only, unlike equals, which matches different objects that have the same
	 * profile id and user type.
	 */
	public boolean isObjectSame(UTMSLocationCoalCustomerModel locationModel) 
	{
		return locationModel == this;
		
	}
}
