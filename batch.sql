CREATE TABLE IF NOT EXISTS Persona (
	Rut VARCHAR(12),
	Digito_Verificador CHAR(1),
	Nombres VARCHAR(100),
	Apellido_Paterno VARCHAR(100),
	Apellido_Materno VARCHAR(100),
	Fecha_Nacimiento DATE,
	edad INT,
	fecha_ingreso DATE,
	estado VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS movimientosActualizacionMasiva (
	accion VARCHAR(255),
	rut VARCHAR(12),
	observacion VARCHAR(255)
);
