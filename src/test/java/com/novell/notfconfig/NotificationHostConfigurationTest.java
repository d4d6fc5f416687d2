/*
 * Drives the NotificationHostConfiguration task through eMFrameFactory task contexts and collects
 * its results in the shared read Properties. A request without nextState is the initial state. It
 * creates the default collection if needed and sets eDirCommand and eDir$target so that the
 * collection's attributes are read into read. A "write" request stores the posted password in the
 * secret store, and it fails, storing nothing, while the collection does not exist yet. A
 * directory error in the initial state makes the task fail, with the error code in the context
 * message.
 */
package com.novell.notfconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameFactory;
import com.novell.security.sso.SecretStore;
import com.novell.webaccess.common.I18NServletRequest;

import host.Start;

import java.util.Locale;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NotificationHostConfigurationTest
{
	static final String COLLECTION = "Default Notification Collection.Security";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so every test starts with its own task and an
	 * empty read.
	 */
	NotificationHostConfiguration task = new NotificationHostConfiguration();
	Properties read = new Properties();

	boolean run(I18NServletRequest req)
	{
		return task.execute(eMFrameFactory.createTaskContext(req, task), read);
	}

	/**
	 * A null password leaves _password unset, which shows what a write does when no password is
	 * posted.
	 */
	I18NServletRequest write(String passwordChangeStatus, String password)
	{
		I18NServletRequest req = new I18NServletRequest(Locale.ENGLISH);
		req.setParameter("nextState", "write");
		req.setParameter("passwordChangeStatus", passwordChangeStatus);
		if (password != null)
			req.setParameter("_password", password);
		return req;
	}

	@Test
	public void initialStateCreatesCollectionAndHasItRead() throws Exception
	{
		NDSNamespace namespace = Start.host(folder.getRoot(), true);
		I18NServletRequest req = new I18NServletRequest(Locale.ENGLISH);

		assertTrue(run(req));
		namespace.getObjectEntry(namespace.getTree(), COLLECTION);
		assertEquals("read", req.getParameter("eDirCommand"));
		// Compared after trimming, so whitespace around the packed target does not matter.
		assertEquals(COLLECTION, req.getParameter("eDir$target").trim());
		// The base read stores each attribute under the key target:attribute.
		assertEquals("notfTemplateCollection", read.getProperty(COLLECTION + ":Object Class"));
	}

	@Test
	public void otherDirectoryErrorStopsTheInitialState() throws Exception
	{
		// Every lookup fails with code -672 rather than the no-such-entry -601, so the initial
		// state cannot treat the collection as merely missing.
		NDSNamespace namespace = new NDSNamespace("TREE")
		{
			public ObjectEntry getObjectEntry(ObjectEntry base, String name) throws SPIException
			{
				throw new UniqueSPIException("No access to " + name, -672);
			}
		};
		// Registers the host directly, without Start.host, so later contexts use this namespace.
		eMFrameFactory.setHost(new AuthenticationBroker(namespace.getTree()), folder.getRoot());

		assertFalse(run(new I18NServletRequest(Locale.ENGLISH)));
		TaskContext context = eMFrameFactory.getLastContext();
		// UniqueSPIException appends its code in parentheses, so "(-672)" shows the directory's
		// error reached the message.
		assertTrue(context.getMessage(), context.getMessage().indexOf("(-672)") > 0);
		assertTrue(read.isEmpty());
	}

	@Test
	public void writeStoresThePostedPasswordAlone() throws Exception
	{
		Start.host(folder.getRoot(), true);
		// Before the initial state has made the collection, the write fails and the secret store
		// stays empty ("null").
		assertFalse(run(write("true", "early")));
		assertEquals("null", secret());
		assertTrue(read.isEmpty());

		assertTrue(run(new I18NServletRequest(Locale.ENGLISH)));

		// With status "true" the posted password is stored; with "false" a newly posted one is
		// ignored. With "false" and no password posted, an empty password is stored.
		assertTrue(run(write("true", "s3cret")));
		assertEquals("[Password=s3cret]", secret());
		assertTrue(run(write("false", "other")));
		assertEquals("[Password=s3cret]", secret());
		assertTrue(run(write("false", null)));
		assertEquals("[Password=]", secret());
	}

	static String secret()
	{
		// Gives "null" when no entries are stored for the collection under notfconfigSecret.
		return String.valueOf(SecretStore.getEntries(Start.COLLECTION_DN, "notfconfigSecret"));
	}
}
