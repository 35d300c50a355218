package com.ellatia.mobile.android.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ellatia.mobile.android.util.SelectionBuilder;

import java.util.ArrayList;

import timber.log.Timber;

public class EllaTiaProvider extends ContentProvider {

    private EllaTiaDatabase mOpenHelper;
	private static final int ALERTS = 100;
	private static final int ALERTS_ID = 101;
    private static final int ALERTS_CALENDAR = 102;
    private static final int ALERTS_CALENDAR_DAY = 103;
    private static final int ALERTS_CALENDAR_APPOINTMENTS = 104;
    private static final int VALIDATIONS = 200;
    private static final int VALIDATIONS_ID = 201;
    private static final int VALIDATIONS_COUNT = 202;
    private static final int VALIDATIONS_ACTION = 203;
    private static final int VALIDATIONS_CALENDAR_DAY = 204;
    private static final int APPOINTMENTS = 300;
    private static final int APPOINTMENTS_ID = 301;
    private static final int APPOINTMENTS_COUNT = 302;
    private static final int APPOINTMENTS_POPUP_DAY = 303;
    private static final int APPOINTMENTS_POPUP_WEEK = 304;
    private static final int APPOINTMENTS_ASCENDING = 305;
    private static final int APPOINTMENTS_BEFORE_DATE = 306;
    private static final int HISTORY_CALENDAR_DAY = 400;

	private static final UriMatcher sUriMatcher = buildUriMatcher();

	private static UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		final String authority = EllaTiaContract.CONTENT_AUTHORITY;

		matcher.addURI(authority, "alerts", ALERTS);
        matcher.addURI(authority, "alerts/calendar", ALERTS_CALENDAR);
        matcher.addURI(authority, "alerts/calendar_day", ALERTS_CALENDAR_DAY);
        matcher.addURI(authority, "alerts/calendar_with_appointments", ALERTS_CALENDAR_APPOINTMENTS);
		// # only matches a numeric segment, so the literal paths above never resolve to an alert
		// id.
		matcher.addURI(authority, "alerts/#", ALERTS_ID);

        matcher.addURI(authority, "validations", VALIDATIONS); //Por defecto
        // This path shares the VALIDATIONS code, so every operation on it acts on the whole
        // validations table.
        matcher.addURI(authority, "validations/count", VALIDATIONS);
        matcher.addURI(authority, "validations/count_action", VALIDATIONS_ACTION);
        matcher.addURI(authority, "validations/calendar_day", VALIDATIONS_CALENDAR_DAY);
        matcher.addURI(authority, "validations/#", VALIDATIONS_ID);

        matcher.addURI(authority, "appointments", APPOINTMENTS);
        matcher.addURI(authority, "appointments/#", APPOINTMENTS_ID);
        matcher.addURI(authority, "appointments_daybefore", APPOINTMENTS_POPUP_DAY);
        matcher.addURI(authority, "appointments_weekbefore", APPOINTMENTS_POPUP_WEEK);
        matcher.addURI(authority, "appointments/ascending", APPOINTMENTS_ASCENDING);
        matcher.addURI(authority, "appointments/beforedate", APPOINTMENTS_BEFORE_DATE);

        // This path sits under appointments but resolves to a query returning ids from both
        // appointments and validations; it needs four arguments, time start and end for each
        // table.
        matcher.addURI(authority, "appointments/calendar_day", HISTORY_CALENDAR_DAY);

		return matcher;
	}

    /**
     * Inicializa el acceso a la base de datos del proveedor
     * @return true si el proveedor se ha cargado correctamente
     */
	@Override
	public boolean onCreate() {
		final Context context = getContext();
		// Only the helper is built here; the database is first requested by the
		// getReadableDatabase or getWritableDatabase calls in the other methods.
		mOpenHelper = new EllaTiaDatabase(context);
		return true;
	}
	
	/**
	 * Borra los datos de la base de datos.
     *
     * Level: Low-level
	 * @param uri Identificador del item o tabla a borrar
     */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Only the three table codes and three id codes are accepted here; any other URI,
		// including calendar and count paths, throws UnsupportedOperationException before anything
		// is deleted.
		final SelectionBuilder builder = buildSimpleSelection(uri);
		int retVal = builder.where(selection, selectionArgs).delete(db);
		
		//Si se han borrado datos se notifica al ContentResolver
		if (retVal > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		
		return retVal;
	}
	
	/**
	 * Retorna el tipo MIME de un elemento a consultar
	 * 
	 * @param uri El Uri del item o tabla a consultar
	 * @return El tipo MIME del Uri
	 */
	@Override
	public String getType(Uri uri) {
		// Only table and id codes, plus count_action and ascending, have a MIME type; every other
		// matched URI throws IllegalArgumentException just like an unmatched one.
		switch (sUriMatcher.match(uri)) {
		case VALIDATIONS:
			return EllaTiaContract.Validations.CONTENT_TYPE;
		case VALIDATIONS_ID:
			return EllaTiaContract.Validations.CONTENT_ITEM_TYPE;
            case VALIDATIONS_ACTION:
            return EllaTiaContract.Validations.CONTENT_TYPE;
		case APPOINTMENTS:
			return EllaTiaContract.Appointments.CONTENT_TYPE;
		case APPOINTMENTS_ID:
			return EllaTiaContract.Appointments.CONTENT_ITEM_TYPE;
        case APPOINTMENTS_ASCENDING:
            return EllaTiaContract.Appointments.CONTENT_TYPE;
		case ALERTS:
			return EllaTiaContract.Alerts.CONTENT_TYPE;
		case ALERTS_ID:
			return EllaTiaContract.Alerts.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
	
	/**
	 * Inserta los valores "values" en la tabla indicada por la uri del content provider
     *
	 * @param uri El uri del content provider debe estar "ditado" en la funcion {@link #buildUriMatcher()}
	 * @param values Un mapeo con el formato (clave, valor) donde las claves deben tener un formato de nombre de columna
	 * de la BD sqlite y los valores deben tener un formato compatible con cada campo
	 * @return El uri del nuevo elemento insertado
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Uri retUri;
        Timber.d("URI = " + uri);
		final int match = sUriMatcher.match(uri);
		switch (match) {
		case ALERTS:
			// insertOrThrow throws on a failed insert, so observers are only notified after a row
			// was written.
			long idAlert = db.insertOrThrow("alerts", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
            retUri = EllaTiaContract.Alerts.buildAlertUri(String.valueOf(idAlert));
            break;
		case APPOINTMENTS:
			long idAppt = db.insertOrThrow("appointments", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = EllaTiaContract.Appointments.buildAppointmentUri(String.valueOf(idAppt));
            break;
		case VALIDATIONS:
			long idVal = db.insertOrThrow("validations", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = EllaTiaContract.Validations.buildValidationUri(String.valueOf(idVal));
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
        return retUri;
	}
	
	/**
	 * Realiza una consulta sobre una base de datos con los parametros indicados y devuelve un {@link Cursor} con
     * con el resultado de la consulta
     *
	 * @param uri La uri del content provider en el que se quiere realizar la consulta
	 * @param projection Proyección de las columnas a consultar
	 * @param selection Parametro que indica la columna en el WHERE de la consulta
	 * @param selectionArgs Parametro que indica el valor en el WHERE de selection
	 * @param sortOrder Permite ordenar por determinada columna
	 * @return El {@link Cursor} con el resultado de la consulta
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		final int match = sUriMatcher.match(uri);
        String subquery;
        switch (match) {
            // Two arguments, compared with popup_day_before and popup_week_before respectively; a
            // row matches if either one equals its value.
            case APPOINTMENTS_POPUP_DAY: //Citas marcadas para aviso el día o la semana anterior
                subquery = "SELECT _id, centro, medico, local, data, hora, time, popup_day_before, popup_week_before" +
                        " FROM appointments" +
                        " WHERE popup_day_before = ? OR popup_week_before = ?" +
                        " ORDER BY time ASC ";
                // The raw query branches ignore projection, selection and sortOrder; selectionArgs
                // must hold exactly one value per placeholder, in order.
                return db.rawQuery(subquery, selectionArgs);
            case APPOINTMENTS_POPUP_WEEK: //Citas marcadas para aviso la semana anterior
                subquery = "SELECT _id, centro, medico, local, data, hora, popup_day_before, popup_week_before" +
                        " FROM appointments" +
                        " WHERE popup_week_before = ?";
                return db.rawQuery(subquery, selectionArgs);
            case VALIDATIONS_ACTION:
                subquery = "SELECT _id, vname as name, time as doseHour, 1 as type, action" +
                        " FROM validations" +
                        " WHERE action = ?" +
                        " ORDER BY time ASC ";
                return db.rawQuery(subquery, selectionArgs);
            case APPOINTMENTS_ASCENDING:
                subquery = "SELECT _id, centro, medico, local, data, hora, time" +
                        " FROM appointments" +
                        " ORDER BY time ASC";
                return db.rawQuery(subquery, selectionArgs);
            case APPOINTMENTS_BEFORE_DATE:
                //Citas previas a cierta fecha
                subquery = "SELECT _id, centro, medico, local, data, hora, time" +
                        " FROM appointments" +
                        " WHERE time < ?" +
                        " ORDER BY time ASC";
                return db.rawQuery(subquery, selectionArgs);
            case ALERTS_CALENDAR: //Consulta todas las alarmas + citas médicas
                // Five arguments, in this order: the same interval mask three times, once per dose
                // column, then the start and end of the appointment time range. UNION drops
                // identical rows, so an alert with two doses at the same hour yields a single row
                // for them. Alerts come out as type 1 and appointments as type 2.
                subquery = "SELECT _id, name, dose1_hour as doseHour, 1 as type" +
                        " FROM alerts" +
                        " WHERE interval & ? != 0" +
                        " UNION " +
                        "SELECT _id, name, dose2_hour as doseHour, 1 as type" +
                        " FROM alerts" +
                        " WHERE interval & ? != 0 AND dose2_hour != -1" +
                        " UNION " +
                        "SELECT _id, name, dose3_hour as doseHour, 1 as type" +
                        " FROM alerts" +
                        " WHERE interval & ? != 0 AND dose3_hour != -1" +
                        " UNION " +
                        "SELECT _id, local as name, hora as doseHour, 2 as type" +
                        " FROM appointments" +
                        " WHERE time BETWEEN ? AND ?" +
                        " ORDER BY dose1_hour ASC ";
                return db.rawQuery(subquery, selectionArgs);
            case ALERTS_CALENDAR_DAY: //Consulta todas las alarmas+validaciones listas+citas médicas de un día que no han pasado ya
                // Ten arguments, in this order: validation time start and end; then, for each of
                // the three dose columns, the interval mask followed by the value the dose hour
                // must exceed; then appointment time start and end. Here alerts are type 0 and
                // validations type 1, unlike the calendar query above. Every branch must keep the
                // same five columns for the UNION to be valid.
                subquery = "SELECT _id, vname as name, time as doseHour, 1 as type, action" +
                        " FROM validations" +
                        " WHERE time BETWEEN ? AND ?" +
                        " UNION " +
                        "SELECT _id, name, dose1_hour as doseHour, 0 as type, 0 as action" +
                        " FROM alerts" +
                        " WHERE interval & ? != 0 AND doseHour > ?" +
                        " UNION " +
                        "SELECT _id, name, dose2_hour as doseHour, 0 as type, 0 as action" +
                        " FROM alerts" +
                        " WHERE interval & ? != 0 AND (dose2_hour != -1 AND dose2_hour > ?)" +
                        " UNION " +
                        "SELECT _id, name, dose3_hour as doseHour, 0 as type, 0 as action" +
                        " FROM alerts" +
                        " WHERE interval & ? != 0 AND (dose3_hour != -1 AND dose3_hour > ?)" +
                        " UNION " +
                        "SELECT _id, local as name, hora as doseHour, 2 as type, 0 as action" +
                        " FROM appointments" +
                        " WHERE time BETWEEN ? AND ?" +
                        " ORDER BY time ASC ";
                return db.rawQuery(subquery, selectionArgs);
            case ALERTS_CALENDAR_APPOINTMENTS:
                // No arguments. In a UNION the column names come from the first SELECT, so
                // appointment times appear under date, with interval 0 and type 2.
                subquery = "SELECT _id, start_date as date, interval as interval, 1 as type" +
                        " FROM alerts" +
                        " UNION " +
                        "SELECT _id,time as start_date, 0 as interval, 2 as type" +
                        " FROM appointments";
                return db.rawQuery(subquery, selectionArgs);
            case VALIDATIONS_CALENDAR_DAY:
                // Four arguments: start and end for validations, then start and end for
                // appointments. Appointments fill action and alert_id with 0 so both branches have
                // six columns.
                subquery = "SELECT _id, vname as name, time as time, 1 as type, action, alert_id" +
                        " FROM validations" +
                        " WHERE time BETWEEN ? AND ?" +
                        " UNION " +
                        "SELECT _id, local as name, time as time, 2 as type, 0 as action, 0 as alert_id" +
                        " FROM appointments" +
                        " WHERE time BETWEEN ? AND ?" +
                        " ORDER BY time ASC ";
                return db.rawQuery(subquery, selectionArgs);
            case APPOINTMENTS:
                subquery = "SELECT _id, centro, medico, local, data, hora, time" +
                        " FROM appointments" +
                        " ORDER BY time ASC";
                return db.rawQuery(subquery, selectionArgs);
            case HISTORY_CALENDAR_DAY:
                subquery = "SELECT _id" +
                        " FROM appointments" +
                        " WHERE time BETWEEN ? AND ?" +
                        " UNION " +
                        "SELECT _id" +
                        " FROM validations" +
                        " WHERE time BETWEEN ? AND ? ";
                return db.rawQuery(subquery, selectionArgs);
            default:
                // Only codes without their own SQL reach here.
                final SelectionBuilder builder = buildExpandedSelection(uri, match);
                return builder.where(selection, selectionArgs).query(db, projection,
                        sortOrder);
        }
	}
	
	/**
	 * Actualiza determinada entrada en la base de datos.
	 *
	 * @param uri El uri del content provider que contiene el item o tabla a actualizar
	 * @param values El mapeo (clave,valor) con los campos a actualizar
	 * @param selection Columna a consultar en la sentencia WHERE
	 * @param selectionArgs Valor a consultar en la sentencia de WHERE utilzando la columna escogida en selection
	 * @return El número de filas afectadas
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Timber.d("ContentValues: " + values);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Same URI restriction as delete; for an id URI the _id filter is set before the caller's
		// selection is added.
		final SelectionBuilder builder = buildSimpleSelection(uri);
		int retVal = builder.where(selection, selectionArgs).update(db, values);
		
		//Si se han cambiado datos se notifica al ContentResolver
		if (retVal > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
        Timber.d("Rows changed: " + retVal);
		return retVal;
	}

    /**
     * Aplica un lote (batch) de operaciones dentro de una única transacción
     * @param operations las operaciones a reaizar como objetos {@link android.content.ContentProviderOperation}
     * @return Los resultados de las operaciones como un array de {@link android.content.ContentProviderResult}
     * @throws OperationApplicationException si alguna de las operaciones falla
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int operationCount = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[operationCount];
            for (int i = 0; i < operationCount; i++) {
                // Passing results and i lets an operation read back-references to the results of
                // earlier operations in the same batch.
                results[i] = operations.get(i).apply(this, results, i);
                // yieldIfContendedSafely may commit the work done so far and reopen the
                // transaction when another thread is waiting, so a batch is all-or-nothing only
                // while no other thread contends for the database.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            // If any operation throws, setTransactionSuccessful is skipped, and ending the
            // transaction rolls back whatever is still uncommitted.
            db.endTransaction();
        }
    }
	

	/**
	 * Construye un SelectionBuilder para una operación simple a nivel de fila (un item concreto) o a nivel de
     * tabla (toda la tabla)
     * Nivel: Bajo Nivel
     *
	 * @param uri Identificador a nivel de fila o tabla
	 * @return El SelectionBuilder con la sentencia simple de selección
	 */
	private SelectionBuilder buildSimpleSelection(Uri uri) {
		final SelectionBuilder builder = new SelectionBuilder();
		final int match = sUriMatcher.match(uri);
		switch (match) {
		case ALERTS: {
			return builder.table("alerts");
		}
		case ALERTS_ID: {
			final String alertId = EllaTiaContract.Alerts.getAlertId(uri);
			return builder.table("alerts").where(
					"_id=?", alertId);
		}
		case APPOINTMENTS: {
			return builder.table("appointments");
		}
		case APPOINTMENTS_ID: {
			final String appointmentId = EllaTiaContract.Appointments.getAppointmentId(uri);
			return builder.table("appointments").where(
					"_id=?", appointmentId);
		}
		case VALIDATIONS: {
			return builder.table("validations");
		}
		case VALIDATIONS_ID: {
			final String validationId = EllaTiaContract.Validations.getValidationId(uri);
			return builder.table("validations").where(
					"_id=?", validationId);
		}
		default: {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		}

	}
	
	/**
	 * Construye un SelectionBuilder para las consultas que no tienen una sentencia SQL propia
     *
	 * @param uri Identificador a nivel de fila o tabla
	 * @param match Código del Uri obtenido del {@link UriMatcher}
	 * @return El SelectionBuilder con la sentencia de selección
	 */
	private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
		final SelectionBuilder builder = new SelectionBuilder();
		switch (match) {
		case ALERTS: {
			return builder.table("alerts");
		}
		case ALERTS_ID: {
			final String alertId = EllaTiaContract.Alerts.getAlertId(uri);
			return builder.table("alerts").where(
					"_id=?", alertId);
		}
		case APPOINTMENTS: {
			return builder.table("appointments");
		}
		case APPOINTMENTS_ID: {
			final String appointmentId = EllaTiaContract.Appointments.getAppointmentId(uri);
			return builder.table("appointments").where(
					"_id=?", appointmentId);
		}
        case VALIDATIONS_COUNT:
            return builder.table("validations");
		case VALIDATIONS: {
            return builder.table("validations");
		}
		case VALIDATIONS_ID: {
			final String validationId = EllaTiaContract.Validations.getValidationId(uri);
			return builder.table("validations").where(
					"_id=?", validationId);
		}
		default: {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		}
	}

}
