/*
 * Entry point: constructing a Lectura runs the whole batch.
 */
package batch;

import java.io.IOException;

public class Inicio {
	public static void main(String [] args) throws IOException{
		new Lectura();
	}
}
