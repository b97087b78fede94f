/*
 * Integration tests for the batch against the database reached through Conectar, with one
 * connection opened before all tests and shared by them. The first test seeds Persona, runs the
 * whole batch through Inicio.main and checks by counting rows that the known RUT is deactivated
 * and the new one inserted, each with one event. The second captures root-logger output to check
 * that a missing CSV path raises alerts and adds no events.
 */
package batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

import services.Conectar;

/**
 * Pruebas del batch con el archivo de propiedades que escribe .ci/run,
 * cuyo rutaArchivoCsv es src/test/resources/ruts.csv (11111111;1, una fila vacia,
 * una fila sin separador y 22222222;K).
 */
public class LecturaTest {
	static Connection conexion;

	@BeforeClass
	public static void conectar() throws Exception {
		conexion = new Conectar().getConnection();
	}

	/**
	 * Binds each value as a string at 1-based positions; for queries it returns the first column
	 * of the first row (the COUNT), otherwise the update count.
	 */
	static int ejecutar(String sql, String... valores) throws Exception {
		try (PreparedStatement ps = conexion.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setString(i + 1, valores[i]);
			}
			if (ps.execute()) {
				ResultSet res = ps.getResultSet();
				res.next();
				return res.getInt(1);
			}
			return ps.getUpdateCount();
		}
	}

	@Test
	public void batchDesactivaConocidoIngresaNuevoYRegistraEventos() throws Exception {
		// Both RUTs are cleared from both tables first, so the counts of exactly 1 below hold on
		// every rerun.
		ejecutar("DELETE FROM Persona WHERE Rut IN ('11111111', '22222222')");
		ejecutar("DELETE FROM movimientosActualizacionMasiva WHERE rut IN ('11111111', '22222222')");
		// 11111111 exists as ACTIVO so the batch treats it as known; 22222222 is absent, so it is
		// new.
		ejecutar("INSERT INTO Persona (Rut, Digito_Verificador, estado) VALUES ('11111111', '1', 'ACTIVO')");

		Inicio.main(new String[0]);

		assertEquals(1, ejecutar("SELECT COUNT(*) FROM Persona WHERE Rut = ? AND estado = 'DESACTIVADO'", "11111111"));
		// Default fields for a new person; CURDATE makes the insert date the database's current
		// day.
		assertEquals(1, ejecutar("SELECT COUNT(*) FROM Persona WHERE Rut = ? AND Digito_Verificador = 'K'"
				+ " AND Nombres = 'Sin Nombre' AND Apellido_Paterno = 'Sin Apellido Paterno'"
				+ " AND Apellido_Materno = 'Sin Apellido Materno' AND edad = 0 AND fecha_ingreso = CURDATE()", "22222222"));
		assertEquals(1, ejecutar("SELECT COUNT(*) FROM movimientosActualizacionMasiva WHERE rut = ?", "11111111"));
		assertEquals(1, ejecutar("SELECT COUNT(*) FROM movimientosActualizacionMasiva WHERE rut = ? AND accion LIKE 'Persona desactivada%'", "11111111"));
		assertEquals(1, ejecutar("SELECT COUNT(*) FROM movimientosActualizacionMasiva WHERE rut = ?", "22222222"));
		assertEquals(1, ejecutar("SELECT COUNT(*) FROM movimientosActualizacionMasiva WHERE rut = ? AND accion LIKE 'Persona ingresada%'", "22222222"));
	}

	@Test
	public void archivoInexistenteAlertaYNoProcesaFilas() throws Exception {
		Lectura lectura = new Lectura();
		// Total taken before parsing, so equality afterwards shows no event row was added for any
		// RUT.
		int eventos = ejecutar("SELECT COUNT(*) FROM movimientosActualizacionMasiva");
		StringWriter salida = new StringWriter();
		// The "%p %m%n" layout puts the level before the message, so the checks can match "ERROR
		// ALERTA: " and the FATAL line.
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), salida);
		Logger.getRootLogger().addAppender(appender);
		Properties properties = new Properties();
		properties.setProperty("rutaArchivoCsv", "/no/existe/ruts.csv");
		try {
			lectura.parser(properties);
		} finally {
			// Removed in finally so the appender is detached even if parser throws.
			Logger.getRootLogger().removeAppender(appender);
		}
		assertEquals(eventos, ejecutar("SELECT COUNT(*) FROM movimientosActualizacionMasiva"));
		assertTrue(salida.toString().contains("ERROR ALERTA: "));
		assertTrue(salida.toString().contains("FATAL mensaje fatal: ALERTA POR ARCHIVO NO ENCONTRADO"));
	}

	@Test
	public void tieneContenido() {
		Lectura lectura = new Lectura();
		// Null, empty and whitespace-only text all count as having no content.
		assertFalse(lectura.tieneContenido(null));
		assertFalse(lectura.tieneContenido(""));
		assertFalse(lectura.tieneContenido(" "));
		assertTrue(lectura.tieneContenido("11111111"));
	}
}
