// Stand-in for the application server's product database, as far as user attributes go: the table USER_ATTRIBUTES of the host's embedded database.
package standin.host;

import java.math.BigDecimal;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Creates, when the host starts, the table USER_ATTRIBUTES (USER_ID, ATTR_NAME, ATTR_VALUE) and
 * fills it from the setting standin.host.userAttributes ("user:attribute=value" separated by ','),
 * the user given by name and stored by the id HostUsers gives it. The organisation core
 * (standin.host.cores.InMemoryOrgCore) reads and writes the users' attributes there.
 */
public class HostUserAttributes {

	public HostUserAttributes(DataSource dataSource, HostUsers users) {
		this(dataSource, users, HostSettings.get(HostSettings.USER_ATTRIBUTES));
	}

	public HostUserAttributes(DataSource dataSource, HostUsers users, String attributes) {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		jdbc.execute("DROP TABLE IF EXISTS USER_ATTRIBUTES");
		jdbc.execute("CREATE TABLE USER_ATTRIBUTES (USER_ID BIGINT NOT NULL, ATTR_NAME VARCHAR(255) NOT NULL,"
				+ " ATTR_VALUE VARCHAR(4000), PRIMARY KEY (USER_ID, ATTR_NAME))");
		if (attributes == null) {
			return;
		}
		for (String entry : attributes.split(",")) {
			String e = entry.trim();
			int colon = e.indexOf(':');
			int eq = e.indexOf('=', colon + 1);
			if (colon <= 0 || eq <= colon + 1) {
				continue;
			}
			String user = e.substring(0, colon).trim();
			BigDecimal id = users.getId(user);
			if (id == null) {
				throw new IllegalArgumentException("Setting " + HostSettings.USER_ATTRIBUTES + " names the unknown user " + user);
			}
			jdbc.update("INSERT INTO USER_ATTRIBUTES (USER_ID, ATTR_NAME, ATTR_VALUE) VALUES (?, ?, ?)", id.longValue(),
					e.substring(colon + 1, eq).trim(), e.substring(eq + 1).trim());
		}
	}
}
