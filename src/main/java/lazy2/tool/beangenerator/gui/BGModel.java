/*
 * Turns a generation request into a BeanGenerator call. It builds a JdbcUrl from the type, address
 * and database name, then chooses the JPA or DBXML generator. It also chooses between the
 * overloads with and without a table array. The port argument is not used.
 */
package lazy2.tool.beangenerator.gui;

import java.io.IOException;
import java.sql.SQLException;

import lazy2.tool.beangenerator.BeanGenerator;
import lazy2.tool.beangenerator.DBType;
import lazy2.tool.beangenerator.JdbcUrl;

public class BGModel {
	
	public void generateBean(BeanType beanType, DBType dbType, String dbAddress,
			String dbName, String dbPort, String dbUser, String dbPassword,
			String outputPath, String packageName, String[] tables) throws ClassNotFoundException, SQLException, IOException {
		// A null beanType makes this switch throw NullPointerException. JdbcUrl throws
		// IllegalArgumentException for a null type or an empty address or name.
		switch (beanType) {
		case JPA:
			if (tables == null) {
				BeanGenerator.genJpaBean(new JdbcUrl(dbType, dbAddress, dbName),
						dbUser, dbPassword, outputPath, packageName);
			} else {
				BeanGenerator.genJpaBean(new JdbcUrl(dbType, dbAddress, dbName),
						dbUser, dbPassword, outputPath, packageName, tables);
			}
			break;
		case DBXML:
			if (tables == null) {
				BeanGenerator.genBean(new JdbcUrl(dbType, dbAddress, dbName),
						dbUser, dbPassword, outputPath, packageName);
			} else {
				BeanGenerator.genBean(new JdbcUrl(dbType, dbAddress, dbName),
						dbUser, dbPassword, outputPath, packageName, tables);
			}
			break;
		}
	}
	
	public static enum BeanType {

		JPA,
		DBXML;

	}

}
