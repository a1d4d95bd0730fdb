package esb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import com.ibm.websphere.bo.BOFactory;
import com.ibm.websphere.sca.Service;

import commonj.sdo.DataObject;

/**
 * Stand-in for the WebSphere Adapter for JDBC in front of DB2 (here H2 in DB2 mode).
 * Its bundle gives the database url and one SQL statement for each business object:
 * retrieveall&lt;BO&gt;BG runs the select followed by the input's jdbcwhereclause, and
 * execute&lt;BO&gt;BG runs the statement with statement1parameter1 to n bound in order.
 */
public class JDBCAdapter implements Service {

	private final ResourceBundle bundle;
	private final BOFactory boFactory = new BOFactory();

	public JDBCAdapter(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public Object invoke(String operationName, Object input) {
		boolean retrieve = operationName.startsWith("retrieveall");
		String bo = operationName.replaceFirst("^(retrieveall|execute)(.*)BG$", "$2");
		if (bo.equals(operationName) || !bundle.containsKey(bo)) {
			throw new IllegalArgumentException("No statement configured for operation " + operationName);
		}
		DataObject in = (DataObject) input;
		DataObject output = boFactory.create("", operationName + "Output");
		try (Connection connection = DriverManager.getConnection(bundle.getString("url"))) {
			if (retrieve) {
				String where = in.getString("jdbcwhereclause");
				PreparedStatement statement = connection.prepareStatement(bundle.getString(bo) + (where == null ? "" : " " + where));
				ResultSet resultSet = statement.executeQuery();
				ResultSetMetaData columns = resultSet.getMetaData();
				List<DataObject> rows = new ArrayList<DataObject>();
				while (resultSet.next()) {
					DataObject row = boFactory.create("", bo);
					for (int i = 1; i <= columns.getColumnCount(); i++) {
						// Every column becomes a string under its lower-cased label, whereas the
						// WebSphere adapter gives typed properties.
						row.setString(columns.getColumnLabel(i).toLowerCase(), resultSet.getString(i));
					}
					rows.add(row);
				}
				output.setList(bo, rows);
			} else {
				PreparedStatement statement = connection.prepareStatement(bundle.getString(bo));
				for (int i = 1; i <= statement.getParameterMetaData().getParameterCount(); i++) {
					statement.setString(i, in.getString("statement1parameter" + i));
				}
				statement.executeUpdate();
			}
		} catch (SQLException e) {
			throw new RuntimeException(operationName + ": " + e.getMessage(), e);
		}
		DataObject answer = boFactory.create("", operationName + "Response");
		answer.setDataObject(operationName + "Output", output);
		return answer;
	}
}
