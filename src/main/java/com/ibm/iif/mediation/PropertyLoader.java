package com.ibm.iif.mediation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This class is responsible for loading the properties from the Datasource bundle
 *
 */

public class PropertyLoader {

	private String query=null;
	private String columnNames = null;
	private String whereClause=null;
	private String timeFormat=null;
	private String timeZone=null;
	private Map defaultValues=null;
	private String defaultValueString=null;
	
	/**
	 * Constructor gets the Properties from the property file, 
	 * loads the values to the member variables
	 * 
	 */
	
	
	public PropertyLoader(){
		loadProperty();		
	}
	
	/**
	 * This method loads the property file to the member variables
	 * 
	 */
	
	public void loadProperty(){
		
		// Every key read below must exist in the Datasource bundle, since ResourceBundle.getString
		// throws MissingResourceException for a missing key.
		ResourceBundle bundle = ResourceBundle.getBundle("Datasource");
		query = bundle.getString("query");
		columnNames = bundle.getString("columnNames");
		whereClause = bundle.getString("whereClause");
		timeFormat=bundle.getString("timeFormat");
		timeZone=bundle.getString("timeZone");
		defaultValueString=bundle.getString("defaultValues");
	}		
	
	/**
	 * This method returns the Table Name for which we query. 
	 * It is got from the Query
	 *
	 */
	public String getTableName(){
		
		String tableName=null;
		// Only the first lowercase "from" and "where" are matched, so the query must use those
		// exact spellings.
		int fromIndex=query.indexOf("from");
		int whereIndex=query.indexOf("where");
		if(whereIndex!=-1){
			// With a where clause the text between the keywords is taken: "select * from S.TBL
			// where x" gives " S.TBL ", which ends as "TBL".
			tableName=query.substring(fromIndex+4, whereIndex);
		}else{
			// Without a where clause, five characters are skipped to pass "from" and one following
			// space.
			tableName=query.substring(fromIndex+5);
		}
		// The part up to the first dot is dropped; with no dot indexOf gives -1, so the whole
		// string is kept.
		tableName = tableName.substring(tableName.indexOf(".") + 1);
		System.out.println("TableName--"+tableName+"--");
		return tableName.trim().toUpperCase();
	}
	
	/**
	 * This method returns the Column Names separated by comma in the property file
	 */
	public String[] getColumnNames(){
		// Names are not trimmed, so spaces around commas stay in the column names.
		return columnNames.split(",");
	}
	
	/**
	 * This method returns the where clause from the property file.
	 * 
	 */
	
	public String getWhereClause(){
		return whereClause;
	}
	
	public static void main(String[] args) {
		PropertyLoader propLoader=new PropertyLoader();
		System.out.println(propLoader.convertDate2Format("2008-08-31 00:00:00.0","yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * This method converts a date from fromformat to toformat
	 */
	public String convertDate2Format(String localtime,String fromformat,String toformat){
		
		System.out.println("In convertDate2Format - localtime: "+localtime+", fromformat: "+fromformat+", toformat: "+toformat);
				
		// Both formatters use the default locale and time zone, so only the layout changes, never
		// the zone; the timeZone property is not applied here.
		SimpleDateFormat fromDft=new SimpleDateFormat();
		fromDft.applyPattern(fromformat);
		Date localDate=null;
		try {
			localDate = fromDft.parse(localtime);
		} catch (ParseException e) {
			// A parse failure is only printed, and the format step below then receives null.
			e.printStackTrace();
		}
	  
		SimpleDateFormat toDft=new SimpleDateFormat();
		toDft.applyPattern(toformat);
		String convertedTime=toDft.format(localDate);
		
		System.out.println("Converted Time: "+convertedTime);
		return convertedTime;
	 
	}
	/**
	 * This method returns the Timestamp Format
	 * @return timeFormat	 
	 */
	public String getTimeFormat() {
		return timeFormat;
	}
	
	/**
	 * This method stores the timestamp format to the member variable within the class 
	 * @param timeFormat
	 */
	
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}	
	
	/**
	 * This method returns the timezone to which time needs to be set, 
	 * @return timezone
	 */
	public String getTimeZone() {
		return timeZone;
	}
	/**
	 * This method stores the timeZone to the member variable with in the class
	 * @param timeZone
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public Map getDefaultValues() {
		return defaultValues;
	}
	
	
	/**
	 * Expects "name:value" pairs separated by commas and returns the values in order, leaving out
	 * the pair whose name matches the column, ignoring case. For "A:1,B:2,C" and column "b" the
	 * result is ["1"], with "C" reported as invalid.
	 */
	public String[] getDefaultValuesWithoutMeasurementColumn(String column){
		String[] columnPair=defaultValueString.split(",");
		// Sized for every pair and cut to the number actually kept at the return.
		String[] defaultValuesWithoutColumn=new String[columnPair.length];
		int dfCount=0;
		for(int columnCount=0;columnCount<columnPair.length;columnCount++){
			String[] eachColumn= columnPair[columnCount].split(":");
			if(eachColumn.length==2){
				if(!eachColumn[0].equalsIgnoreCase(column)){
					defaultValuesWithoutColumn[dfCount]= eachColumn[1];
					dfCount++;
				}
			}else{
				System.out.println("Invalid default Value Pair");
			}
		}
		return Arrays.copyOf(defaultValuesWithoutColumn, dfCount);
	}

	/**
	 * Builds the map from the argument, not from the bundle, so getDefaultValues returns null
	 * until this is called. Keys are case-sensitive, and a repeated name keeps its last value.
	 */
	public void setDefaultValues(String defaultValueString) {
		this.defaultValues = new HashMap();
		String[] columnPair=defaultValueString.split(",");
		for(int columnCount=0;columnCount<columnPair.length;columnCount++){
			String[] eachColumn= columnPair[columnCount].split(":");
			// A value that itself contains ':' splits into more than two parts and is rejected.
			if(eachColumn.length==2){
				this.defaultValues.put(eachColumn[0], eachColumn[1]);
			}else{
				System.out.println("Invalid default Value Pair");	
			}
		}
		
	}	
}
