/*
 * Starts the host's Spring context from XML bean files, makes it the Registry, and runs scripts
 * that query the organisation through an OrgScriptable bound as "org" and through TWUser. Each run
 * sets a per-thread JSExecutionContext from a snapshot string read from a classpath properties
 * file, builds a new scope, and returns the script's value as a string. startHost must run before
 * any script so that registry lookups reach the host beans. stopHost clears the thread context and
 * puts the earlier Registry back.
 */
package com.alvilin.core.script.js;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvilin.client.LocaleUtils;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.Registry;
import com.alvilin.core.script.ScriptTestSupport;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mozilla.javascript.ScriptableObject;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Scripts reach the organisation the stand-in host keeps (standin-org.properties) through
 * TWOrg and TWUser. The server side is the host's Spring context (registry.xml, standin-host.xml
 * and the organisation cores of standin-org.xml), called in this JVM as the host calls it.
 */
class OrgScriptsTest {

	/**
	 * The Registry in place before this class ran, restored in stopHost.
	 */
	private static Registry previous;
	private static GenericApplicationContext host;

	@BeforeAll
	static void startHost() throws Exception {
		previous = Registry.getInstance();
		host = new GenericApplicationContext();
		XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(host);
		reader.loadBeanDefinitions("classpath:registry.xml", "classpath:standin-host.xml");
		// The organisation bean file is read only when the first two files do not already define
		// ejbCore.SecurityCore, so that definition is not read a second time.
		if (!host.containsBeanDefinition("ejbCore.SecurityCore")) {
			reader.loadBeanDefinitions("classpath:standin-org.xml");
		}
		// refresh creates the beans; it must follow every loadBeanDefinitions call and come before
		// the context is given to Registry.
		host.refresh();
		Registry.initializeFromAppContext(host);
		// The return value is ignored because these scripts do not depend on the loop settings.
		ScriptTestSupport.installEngine();
	}

	@AfterAll
	static void stopHost() {
		// Clears the execution context that run() set on this thread.
		JSExecutionContext.ThreadExecutionContext.setThreadExecutionContext(null);
		Registry.setInstance(previous);
		host.close();
	}

	/** The snapshot of the organisation's participant groups and scoreboards. */
	private static VersioningContext orgSnapshot() throws Exception {
		Properties settings = new Properties();
		InputStream in = OrgScriptsTest.class.getClassLoader().getResourceAsStream("standin-org.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		// The snapshot is the org.snapshot property, trimmed and then parsed by VersioningContext.
		return VersioningContext.fromExternalString(settings.getProperty("org.snapshot").trim());
	}

	/** Runs the script with TWOrg in scope as "org", in the organisation's snapshot. */
	private static String run(String script) throws Exception {
		VersioningContext snapshot = orgSnapshot();
		// The same snapshot is passed as both arguments; it is set before the scope is built so
		// that org calls made by the script on this thread use it.
		JSExecutionContext.ThreadExecutionContext.setThreadExecutionContext(new JSExecutionContext(snapshot, snapshot));
		ScriptableObject scope = ScriptTestSupport.newScope();
		ScriptableObject.putProperty(scope, "org", JSHelper.newClass(OrgScriptable.class, scope));
		// names is a script function that maps a list to its elements' name values, sorted and
		// comma-joined, so assertions do not depend on list order; roles Sales and Managers give
		// "Managers,Sales".
		ScriptableObject.putProperty(scope, "names", ScriptTestSupport.exec(new JSScript(
				"(function(list) { var r = []; for (var i = 0; i < list.length; i++) { r.push(list[i].name); } return r.sort().join(','); })"), scope));
		// Context.toString turns the script's value into text, so a null result reads "null".
		return ScriptTestSupport.execToString(new JSScript(script), scope);
	}

	@Test
	void findsAUserByNameWithRolesAndAttributes() throws Exception {
		// getRoles() keeps the user's own order while the roles property comes back sorted by
		// name, as the two expected lists show; an attribute reads the same as a property or
		// through get().
		assertEquals("alice|Alice Archer|true|Sales,SalesManagers,Managers|Managers,Sales,SalesManagers|Sales|Sales|SalesManagers|Managers",
				run("var u = org.findUserByName('alice');\n"
						+ "var roles = u.getRoles(), inOrder = [];\n"
						+ "for (var i = 0; i < roles.length; i++) { inOrder.push(roles[i].name); }\n"
						+ "var sorted = u.roles, byName = [];\n"
						+ "for (var j = 0; j < sorted.length; j++) { byName.push(sorted[j].name); }\n"
						+ "[u.name, u.fullName, org.findUserById(u.id).getName() == 'alice', inOrder.join(','), byName.join(','),\n"
						+ " u.attributes.Department, u.getAttributes().get('Department'), u.primaryRole.name, u.primaryRoleParent.name].join('|')"));
		// An unknown user name gives null rather than an error.
		assertEquals("null", run("String(org.findUserByName('nobody'))"));
		// A user converts to its name and compares equal to that name with ==.
		assertEquals("alice|true", run("var u = org.findUserByName('alice');\n[String(u), u == 'alice'].join('|')"));
	}

	@Test
	void setsAndRemovesAnAttribute() throws Exception {
		// An attribute set through one user object is seen by a new lookup; after removal a new
		// lookup lacks the key while Department remains.
		assertEquals("555-0100|false|Support", run("var u = org.findUserByName('bob');\n"
				+ "u.setAttributeValue('Phone', '555-0100');\n"
				+ "var set = org.findUserByName('bob').attributes.Phone;\n"
				+ "u.removeAttribute('Phone');\n"
				+ "[set, org.findUserByName('bob').getAttributes().containsKey('Phone'), u.attributes.Department].join('|')"));
	}

	@Test
	void answersIsInRole() throws Exception {
		// isInRole accepts a role name or a role object and answers false for roles the user does
		// not hold.
		assertEquals("true,false,true,false", run("var u = org.findUserByName('alice');\n"
				+ "[u.isInRole('Sales'), u.isInRole('Support'), u.isInRole(org.findRoleByName('Managers')), u.isInRole('tw_admins')].join(',')"));
	}

	@Test
	void findsTheUsersOfRoles() throws Exception {
		// findCommonUsersForRoles returns users in every listed role and findAllUsersForRoles
		// users in any of them; getAllRoles lists four roles.
		assertEquals("bob|alice|alice,bob,dave|Managers,Sales,SalesManagers,Support", run(
				"var sales = org.findRoleByName('Sales'), support = org.findRoleByName('Support');\n"
				+ "var managers = org.findRoleById(org.findRoleByName('Managers').id);\n"
				+ "[names(org.findCommonUsersForRoles([sales, support])), names(org.findCommonUsersForRoles([sales, managers])),\n"
				+ " names(org.findAllUsersForRoles([support, org.findRoleByName('SalesManagers')])), names(org.getAllRoles())].join('|')"));
	}

	@Test
	void reachesParticipantGroups() throws Exception {
		// org.pg exposes participant groups as properties by name, and a group found by name can
		// be found again by its id.
		assertEquals("Approvers|Approvers,Reviewers|true|false|Approvers|Approvers", run(
				"var alice = org.findUserByName('alice');\n"
				+ "var approvers = org.findParticipantGroupByName('Approvers');\n"
				+ "[names(alice.participantGroups), names(org.getAllParticipantGroups()), alice.isInParticipantGroup(org.pg.Approvers),\n"
				+ " alice.isInParticipantGroup(org.pg.Reviewers), org.findParticipantGroupByID(approvers.id).name, names(alice.allParticipantGroups)].join('|')"));
	}

	/** The locale is the attribute Locale of the host's USER_ATTRIBUTES, the table LocaleUtils reads. */
	@Test
	void readsAndWritesLocalePreferences() throws Exception {
		// getLocalePreferences takes a user object or an id; after setLocalePreferences with
		// locale "de", a new read gives "de".
		assertEquals("en_US|de_DE|en|de", run("var alice = org.findUserByName('alice'), carol = org.findUserByName('carol');\n"
				+ "var prefs = TWUser.getLocalePreferences(carol.id);\n"
				+ "var result = [TWUser.getLocalePreferences(alice).locale, TWUser.getLocalePreferences(org.findUserByName('tw_admin')).locale, prefs.locale];\n"
				+ "prefs.locale = 'de';\n"
				+ "TWUser.setLocalePreferences(carol, prefs);\n"
				+ "result.push(TWUser.getLocalePreferences(carol).locale);\n"
				+ "result.join('|')"));
		BigDecimal carol = new BigDecimal(run("org.findUserByName('carol').id"));
		// Reads the stored locale through LocaleUtils outside the script, which shows the script's
		// write reached the host's storage.
		assertEquals("de", LocaleUtils.UserLocaleUtils.getUserLocalePreferences(ID.get(POType.User, carol)).getLocale());
	}

	@Test
	void listsSavedSearchesAndScoreboards() throws Exception {
		// Saved searches and scoreboards are per user; the second user has no scoreboards, so the
		// length is 0.
		assertEquals("MyEscalations,OpenTasks|OpenTasks|SalesFigures|/alrano/scoreboards/SalesFigures|0", run(
				"var alice = org.findUserByName('alice'), bob = org.findUserByName('bob');\n"
				+ "[names(alice.savedSearches), names(bob.savedSearches), names(alice.scoreboards), alice.scoreboards[0].url,\n"
				+ " bob.scoreboards.length].join('|')"));
	}
}
