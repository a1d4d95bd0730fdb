/*
 * Loads MediationXML.xml from the working directory once, when the class is first loaded, and
 * keeps one TagDO per tag id in a shared static map that getTagDO reads. Each tag element supplies
 * the id, a schema child with the column and table, and later children that become a where clause.
 * createWhereClause joins these conditions with "and". simpleWhereCls renders a single comparison,
 * and complexWhereCls renders a nested subquery whose own condition may be simple or complex
 * again. A failure during loading is printed, and entries stored before it stay in the map.
 */
package com.ibm.iif.mediation;

import java.util.HashMap;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLParser {

	private static final String copyrightStmt ="/** \n" +
    "\t * (C)Copyright Example Vendor 2010 \n" +
    "\t * ALL RIGHTS RESERVED \n" +
    "\t */";
  
	/**
	 * Shared by every XMLParser instance and filled only by the static initializer; keys are the
	 * tag id attributes and values are TagDO objects.
	 */
	public static Map xmlData = new HashMap();
	
	static{
		// Runs at class load, so the file must be in the process working directory before
		// XMLParser is first touched.
		loadXML("MediationXML.xml",false);
	}
	
	private static void loadXML(String filename,boolean validating){
		
		try {
			System.out.println("Loading Data");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(validating);
			// Both entity features are turned off so the parser does not resolve external entities
			// while reading the file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder ();
			Document doc = builder.parse(new File(filename)); 
			
			if(doc==null){
				System.out.println("File MediationXML.xml cannot be found");
			}
			// Only the first TAGList element is read; any further TAGList elements are ignored.
			NodeList tagNodeList=doc.getElementsByTagName("TAGList");
			NodeList tagNodes=tagNodeList.item(0).getChildNodes();
			Node tagNode=null;
			Node schemaNode=null;
			String id=null;
			String columnName=null;
			String tableName=null;
			String wherecls =null;
			
			// Starting at 1 and stepping by 2 assumes indented XML, where whitespace text nodes
			// sit at even positions and elements at odd ones; for example, children [text, tag,
			// text, tag, text] visit indexes 1 and 3.
			for(int i=1;i<tagNodes.getLength();i+=2){
				tagNode=tagNodes.item(i);	
				id=tagNode.getAttributes().getNamedItem("id").getNodeValue();
				System.out.println(id);
				// The first element child of a tag is taken as its schema node, which carries the
				// column and table attributes.
				schemaNode=tagNode.getChildNodes().item(1);
				columnName=schemaNode.getAttributes().getNamedItem("column").getNodeValue();
				tableName =schemaNode.getAttributes().getNamedItem("table").getNodeValue();
				wherecls=createWhereClause(tagNode);
				TagDO tagDO = new TagDO();
				tagDO.setColumnName(columnName);
				tagDO.setTableName(tableName);
				tagDO.setWhereClause(wherecls);
				System.out.println("XMLData Entry: "+tagDO);
				// A repeated id overwrites the earlier TagDO, so the last tag with that id wins.
				xmlData.put(id, tagDO);
			}
			
		} catch (Exception e) {
			System.out.println("Exception in XML Parser "+e);
		}
	}
	
	/**
	 * Starts at index 3 to skip the schema element at index 1; for children [text, schema, text,
	 * c1, text, c2, text] the result is " " + c1 + " and " + c2. A condition whose type is neither
	 * simple nor complex adds nothing, but its " and " separator is still appended.
	 */
	private static String createWhereClause(Node tagNode){
		String whereClause=" ";
		NodeList whereClauseNodes=tagNode.getChildNodes();
		for(int i=3;i<whereClauseNodes.getLength();i+=2){
			if(i!=3){
				whereClause=whereClause + " and " ;
			}
			NamedNodeMap attribute = whereClauseNodes.item(i).getAttributes();
			String type=attribute.getNamedItem("type").getNodeValue();
			String name=attribute.getNamedItem("name").getNodeValue();
			if(type.equalsIgnoreCase("simple")){
				whereClause=whereClause + simpleWhereCls(whereClauseNodes.item(i));
			}else if (type.equalsIgnoreCase("complex")){
				whereClause=whereClause + complexWhereCls(whereClauseNodes.item(i));	
			}
		}
		return whereClause;
	}
	
	/**
	 * Builds "name operation value" and quotes the value only when encloseInQuotes is yes,
	 * ignoring case; for example, name status, operation =, value A gives "status = 'A'".
	 */
	private static String simpleWhereCls(Node whereClauseNode){
		String whereClause=" ";
		NamedNodeMap attribute = whereClauseNode.getAttributes();
		String name=attribute.getNamedItem("name").getNodeValue();
		String value=attribute.getNamedItem("value").getNodeValue();
		String operation=attribute.getNamedItem("operation").getNodeValue();
		String encloseInQuotes=attribute.getNamedItem("encloseInQuotes").getNodeValue();
		if(encloseInQuotes.equalsIgnoreCase("yes")){
			whereClause=name+" "+operation+" '"+value+"'";
		}else{
			whereClause=name+" "+operation+" "+value;
		}
		return whereClause;		
	}
	
	/**
	 * Produces name=(query where condition), recursing for nested complex conditions; for example,
	 * name id, query "select id from t", and the inner condition x = 1 give "id=(select id from t
	 * where x = 1)". The first element child of the condition holds the query, and the first
	 * element child of that query holds its condition.
	 */
	private static String complexWhereCls(Node whereclauseNode){
		String whereClause=null;
		String name=whereclauseNode.getAttributes().getNamedItem("name").getNodeValue();
		Node queryNode=whereclauseNode.getChildNodes().item(1);
		NamedNodeMap attribute = queryNode.getAttributes();
		String query=attribute.getNamedItem("query").getNodeValue();
		whereClause=name+"=("+query+" where ";
		Node whereClsNode=queryNode.getChildNodes().item(1);
		String type=whereClsNode.getAttributes().getNamedItem("type").getNodeValue();
		if(type.equalsIgnoreCase("simple")){
			whereClause=whereClause+simpleWhereCls(whereClsNode);
		}else if(type.equalsIgnoreCase("complex")){
			whereClause=whereClause+complexWhereCls(whereClsNode);
		}	
		whereClause=whereClause+")";
		
		return whereClause;
	}
	
	/**
	 * Returns null when the id was not loaded, because the lookup goes straight to the static map.
	 */
	public TagDO getTagDO(String id){
		return (TagDO)xmlData.get(id);
	}
	
	public static void main(String[] args){
		XMLParser xmlparser = new XMLParser();
		TagDO tagDo=xmlparser.getTagDO("6410/12-1_CHOKE_OPENING");
		System.out.println(tagDo);	
	}
}
