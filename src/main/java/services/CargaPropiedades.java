package services;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class CargaPropiedades {
	Logger log = Logger.getRootLogger();
	/**
	 * Every cargar call loads into this same object, so a later file overwrites keys already read.
	 */
	Properties properties = new Properties();

	/**
	 * Este metodo carga el archivo de propiedades de la ruta indicada;
	 * si no se puede leer, las propiedades quedan vacias.
	 * @param ruta
	 */
	public void cargar(String ruta){
		try (InputStream entrada = new FileInputStream(ruta)) {
			properties.load(entrada);
		} catch (IOException e) {
			// The failure is only logged, and the caller gets empty properties whose keys all
			// return null.
			log.fatal("mensaje fatal: NO SE PUDO LEER EL ARCHIVO DE PROPIEDADES " + ruta + ". " + e.getMessage());
		}
	}

	public Properties getProperties(){
		return properties;
	}
}
