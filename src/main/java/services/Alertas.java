package services;

import org.apache.log4j.Logger;

public class Alertas {
	Logger log = Logger.getRootLogger();

	/**
	 * Este metodo entrega la alerta escribiendola en el log con nivel ERROR.
	 * @param mensaje
	 */
	public void entregarAlertas(String mensaje){
		// The ALERTA prefix at ERROR level is the text LecturaTest searches for in the log.
		log.error("ALERTA: " + mensaje);
	}
}
