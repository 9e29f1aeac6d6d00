/*
 * STAND-IN for what SQL Server does on an insert into [XDay].[dbo].[tblTemp_DNC]: an H2 trigger
 * of the SQL Server stand-in (stubs/xday.sql) that sets chain_id to the new record_id and turns an
 * Expire_Date written as 'MM/dd/yyyy hh:mm:ss AM' into a datetime.
 */
package stubs;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.h2.api.Trigger;

public class TempDncTrigger implements Trigger {

	@Override
	public void fire(Connection conn, Object[] oldRow, Object[] newRow) {
		newRow[3] = newRow[0]; // chain_id = record_id
		if (newRow[7] instanceof String) {
			try {
				newRow[7] = new Timestamp(new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse((String) newRow[7]).getTime());
			} catch (ParseException e) {
				// any other form is kept as it is
			}
		}
	}
}
