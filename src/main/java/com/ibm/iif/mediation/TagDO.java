package com.ibm.iif.mediation;

/**
 * This class holds what MediationXML.xml tells of a tag: 
 * the table and column it is kept in and the where clause that selects it
 *
 */

public class TagDO {

	private String columnName=null;
	private String tableName=null;
	private String whereClause=null;
	
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}
	
	/**
	 * The only way the fields are read; XMLParserTest matches this text, so keep the labels and
	 * their order.
	 */
	public String toString(){
		return "TableName: "+tableName+", ColumnName: "+columnName+", WhereClause: "+whereClause;
	}
}
