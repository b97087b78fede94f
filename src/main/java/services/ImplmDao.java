/*
 * Carries out the person-table updates for the batch through one JDBC Statement opened in the
 * constructor, whose connection each method borrows to prepare a parameterized query.
 * verSiExistePersona reports 1 when a rut exists, 0 when not and -1 on an SQL error. The caller
 * then either marks that person DESACTIVADO with setearEstadoPersona or inserts a placeholder row
 * with ingresarPersona, and on success logs the action through registrarEvento. SQL errors are
 * printed and become return values, not exceptions; cerrar closes the shared statement, so it
 * belongs after the last query.
 */
package services;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class ImplmDao {
	Conectar conex;
	/**
	 * Shared by every query method and left null when the constructor fails, so the constructor
	 * must succeed before any query runs.
	 */
	Statement estatuto;
	Logger log = Logger.getRootLogger();
	Alertas alerta = new Alertas();
	
	/**
	 * Connection problems are reported by alert and log and not rethrown, so they do not stop
	 * construction.
	 */
	public ImplmDao(){
		 try {
			conex = new Conectar();
			  estatuto = conex.getConnection().createStatement();
		} catch (Exception e) {
			alerta.entregarAlertas("Problemas al abrir conexion en ImplDao");
			log.fatal("Problemas al abrir conexion en ImplDao");
		}
	}
	
	public int verSiExistePersona(String rut){
		 	int nRegistros = 0;
			try {
			String query="select * from Persona where rut=?;";
			System.out.println(query);
				PreparedStatement ps = estatuto.getConnection().prepareStatement(query);
				ps.setString(1, rut);
				ResultSet res = ps.executeQuery();
				// Only the first row is looked at, so one or several matches both give 1.
				if(res.next()){
					//si devuelve uno es porque ya existe
					nRegistros = 1;
				}else{
					//si devuelve cero es porque no existe
					nRegistros = 0;
				}
				ps.close();
			} catch (SQLException e) {
				System.out.println("Problema sql al consultar a persona por rut");
				// A query error gives -1, so callers can tell it from a missing person.
				nRegistros = -1;
				e.printStackTrace();
			}
		System.out.println("Numero: "+nRegistros);
		return nRegistros;
	}
	
	public void cerrar(){
		try {
			estatuto.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public boolean setearEstadoPersona(String rut) {
		try {
			String query="UPDATE Persona set estado='DESACTIVADO' where rut=?;";
			System.out.println("*******"+query+"************");
			PreparedStatement ps = estatuto.getConnection().prepareStatement(query);
			ps.setString(1, rut);
			// Any count other than 1 is printed as not updated, including duplicate ruts where
			// several rows change; the method still returns true when any row changed.
			int i = ps.executeUpdate();
			ps.close();
			if(i==1){
				System.out.println("Estado Actualizado");
			}else{
				System.out.println("Estado NO Actualizado");
			}
			return i>0;
		} catch (SQLException e) {
			System.out.println("No se pudo setear estado de persona");
			System.out.println(e.getMessage());
			return false;
		}		
	}
	public boolean ingresarPersona(String rut, String dv) {
		try {
			// Only rut and dv come from the caller; the names are fixed placeholders, both dates
			// take the current database date and edad is 0.
			String query="INSERT INTO Persona "
					+ "(Rut,"
					+ "Digito_Verificador,"
					+ "Nombres,"
					+ "Apellido_Paterno,"
					+ "Apellido_Materno,"
					+ "Fecha_Nacimiento,"
					+ "edad,"
					+ "fecha_ingreso)"
					+ "VALUES(?, ?, 'Sin Nombre', 'Sin Apellido Paterno', 'Sin Apellido Materno', CURDATE(),0, CURDATE());";
			System.out.println("*******"+query+"************");
			PreparedStatement ps = estatuto.getConnection().prepareStatement(query);
			ps.setString(1, rut);
			ps.setString(2, dv);
			int i = ps.executeUpdate();
			ps.close();
			if(i==1){
				System.out.println("Persona Registrada");
			}else{
				System.out.println("Persona NO Registrada");
			}
			return i>0;
		} catch (SQLException e) {
			System.out.println("Persona NO Registrada");
			System.out.println(e.getMessage());
			return false;
		}			
	}
	public void registrarEvento(String rut, String caso) {
		try {
			String query="INSERT INTO movimientosActualizacionMasiva "
					+ "(accion,"
					+ "rut,"
					+ "observacion) "
					+ "VALUES (?, ?,'sin observaciones');";
			System.out.println("*******"+query+"************");
			PreparedStatement ps = estatuto.getConnection().prepareStatement(query);
			// The order follows the column list: caso fills accion and rut fills the rut column.
			ps.setString(1, caso);
			ps.setString(2, rut);
			int i = ps.executeUpdate();
			ps.close();
			if(i==1){
				System.out.println("Evento Registrada");
			}else{
				System.out.println("Evento NO Registrada");
			}
		} catch (SQLException e) {
			System.out.println("Persona NO Registrada");
			System.out.println(e.getMessage());
		}			
	}
}
