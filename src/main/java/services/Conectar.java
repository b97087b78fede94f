package services;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Conectar {
	Connection connection;

	/**
	 * Abre la conexion con los datos del mismo archivo de propiedades que carga Lectura
	 * (urlBaseDatos, usuarioBaseDatos y claveBaseDatos); si falla, lanza la excepcion.
	 * @throws SQLException
	 */
	public Conectar() throws SQLException{
		CargaPropiedades loadProp = new CargaPropiedades();
		// If this file cannot be read, all three values are null and the connection attempt below
		// fails.
		loadProp.cargar("/var/www/batchMasivos/propertiesFalabella/batch.properties");
		Properties properties = loadProp.getProperties();
		// The connection stays open for the life of this object and is never closed here.
		connection = DriverManager.getConnection(properties.getProperty("urlBaseDatos"),
				properties.getProperty("usuarioBaseDatos"), properties.getProperty("claveBaseDatos"));
	}

	public Connection getConnection(){
		return connection;
	}
}
