package batch;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

import services.Alertas;
import services.CargaPropiedades;
import services.ImplmDao;

public class Lectura {
	ImplmDao impl = new ImplmDao();
	Logger log = Logger.getRootLogger();
	Alertas alerta = new Alertas();
	boolean proceso = true;
	long montosMoraTotal = 0l;
	int contadorPersonasExistentes = 0;
	int contadorPersonasNuevas = 0;
	
	int contadorSinTelefono = 0;
	int contadorConTelefono = 0;
	int contadorRutConMail = 0;
	int contadorRutSinMail = 0;
	int contador = 1;
	int edad = 0;
	boolean valida=false; 
	
	public Lectura(){
		CargaPropiedades loadProp = new CargaPropiedades();
		// The properties path is fixed; the file must define rutaArchivoCsv or FileReader gets a
		// null name.
		loadProp.cargar("/var/www/batchMasivos/propertiesFalabella/batch.properties");
		parser(loadProp.getProperties());//aqui se le pasa el objeto properties
	}
/**
 * Este metodo recibe las propiedades y usa los datos para procesar
 * @param properties
 */
	public void parser(Properties properties){
		FileReader f = null; 
		
		try{//se inicia objeto que lee el archivo
			// When the file is missing, f stays null and only the else branch below runs, so no
			// row is processed.
			f = new FileReader(properties.getProperty("rutaArchivoCsv"));
		}catch(FileNotFoundException e){
			alerta.entregarAlertas("Mensaje");
			log.fatal("mensaje fatal: ALERTA POR ARCHIVO NO ENCONTRADO. FileNotFoundException");
		}

		if(f!=null){
			BufferedReader b = new BufferedReader(f);//objeto que lee el archivo
			int filaHasta=0;
			try {
				String cadena;
				while((cadena = b.readLine())!=null) {//aqui se lee cada fila del archivo, una por una
					System.out.println("*******************************");
					filaHasta++;//filas procesadas
					contador++;//contador de filas leidas
					// Each row must hold at least rut and dv separated by ';'; a shorter row, such as
					// a blank line, is skipped.
					String [] persona = cadena.split(";");//aqui se separa la informacion de cada fila
					if(persona.length<2){
						System.out.println("Fila sin rut y dv, no se procesa: "+cadena);
						continue;
					}
					System.out.println("rut: "+persona[0]+", dv:"+persona[1]);
					//en la posicion 0 hay un rut, en la posicion 1 hay un dv
					int consulta = impl.verSiExistePersona(persona[0]);
					if(consulta<0){
						continue;//no se pudo consultar, la fila no se procesa
					}
					String caso ="";
					boolean hecho;
					if(consulta==1){
						//ya esta en la base de datos ...PROCESOS: setear el estado desactivado y guargar log
						caso = "Persona desactivada por orden de falabella, desde proceso batch update";
						// Existing persons are never reactivated or changed otherwise; only their
						// estado is set.
						hecho = impl.setearEstadoPersona(persona[0]);//sele entrega solo el rut
					}else{
						//no esta en la base de datos.....PROCESOS: ingresar rut y guardar log
						caso = "Persona ingresada por orden de falabella, desde proceso batch update";
						hecho = impl.ingresarPersona(persona[0],persona[1]);//se le pasa el rut y el dv
					}
					// The event is logged only when the update or insert above did its work.
					if(hecho){
						impl.registrarEvento(persona[0],caso);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("mensaje fatal: ALERTA POR ERROR AL LEER ARCHIVO");
			}
			try {
				// The reader is closed even after a read error, because this runs after the read
				// try block.
				b.close();
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("mensaje fatal: ALERTA POR ERROR AL CERRAR ARCHIVO");
			}//una vez terminado de leer el archivo, hay que cerrarlo
		}else{
			System.out.println("mensaje fatal: ALERTA POR ERROR AL leer ARCHIVO");
		}
		
	}
	/**
	 * Este metodo recibe un String y debuelve verdadero si tiene cualquier cosa
	 * y falso si es vacio o nulo.
	 * @param valor
	 * @return
	 */
	public boolean tieneContenido(String valor){
		// A single space counts as empty, but longer whitespace such as two spaces counts as
		// content.
		if(valor==null||valor.length()==0||valor.equals(" ")||valor.equals("")||valor.equals(null)){
			return false;
		}else{
			return true;
		}
	}
}
