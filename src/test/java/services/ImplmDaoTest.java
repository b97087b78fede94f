/*
 * Checks against the real database that ImplmDao counts 0 for an absent RUT, 1 after inserting it,
 * and that cerrar closes its statement.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Statement;

import org.junit.Test;

public class ImplmDaoTest {

	@Test
	public void verSiExistePersonaSegunIngresoYCerrarCierraElEstatuto() throws Exception {
		ImplmDao dao = new ImplmDao();
		try (Statement st = dao.conex.getConnection().createStatement()) {
			// Clearing the RUT first makes the initial count 0 on every run.
			st.executeUpdate("DELETE FROM Persona WHERE Rut = '33333333'");
		}
		assertEquals(0, dao.verSiExistePersona("33333333"));
		dao.ingresarPersona("33333333", "3");
		assertEquals(1, dao.verSiExistePersona("33333333"));
		dao.cerrar();
		assertTrue(dao.estatuto.isClosed());
	}
}
