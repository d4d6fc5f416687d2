/*
 * Tests the NotificationMergeTemplates gadget, which lists the template objects of the default
 * collection as XML in its JSP data object. The template helper writes a file under
 * emailTemplates/<language> of a webapp or resource-set folder. The page helper builds an HTML
 * page whose title the test expects to become the subject. The tests cover a listing that first
 * creates the collection from the files, falling back to the resource set's English templates, a
 * schema without the collection class, and an unknown nextState. Each run uses a fresh gadget, and
 * messages are read from eMFrameFactory's last context.
 */
package com.novell.notfconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.emframe.dev.eMFrameFactory;
import com.novell.nps.WebappUtil;
import com.novell.webaccess.common.I18NServletRequest;

import host.Start;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NotificationMergeTemplatesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates missing folders. FileWriter uses the platform default charset. NotfConfigUtilTest
	 * also uses this helper.
	 */
	static void template(File webapp, String language, String name, String text) throws Exception
	{
		File dir = new File(webapp, "portal/modules/notfconfig/emailTemplates/" + language);
		dir.mkdirs();
		FileWriter writer = new FileWriter(new File(dir, name));
		writer.write(text);
		writer.close();
	}

	/**
	 * The title goes in as given, so any entity references in it stay unresolved in the page.
	 */
	static String page(String title)
	{
		return "<html><head><title>" + title + "</title></head><body/></html>";
	}

	NotificationMergeTemplates run(String language, String nextState)
	{
		// The locale carries only the language. A null nextState leaves the parameter unset, which
		// means the initial state.
		I18NServletRequest req = new I18NServletRequest(new Locale(language));
		if (nextState != null)
			req.setParameter("nextState", nextState);
		NotificationMergeTemplates gadget = new NotificationMergeTemplates();
		gadget.execute(req);
		return gadget;
	}

	@Test
	public void listsEachTemplateWithEscapedSubjectOnceTheCollectionIsMade() throws Exception
	{
		File webapp = folder.getRoot();
		// The name "welcome.en.html" must be listed as "welcome". The title's entity references
		// must appear in the XML exactly as written, never as a bare '&'.
		template(webapp, "en", "welcome.en.html", page("Tom &amp; Jerry &lt;3"));
		template(webapp, "en", "reminder.html", page("Reminder"));
		// The files are written before the host starts, since the first listing builds the
		// collection from them.
		Start.host(webapp, true);

		NotificationMergeTemplates gadget = run("en", null);
		String xml = gadget.getJSPDataObject().getProperty("NotificationMergeTemplatesXML");
		assertEquals("notfconfig/NotificationMergeTemplates.jsp", gadget.getModuleStylesheet());
		// Objects are listed by name, so reminder comes before welcome although it was written
		// second. Spaces in the collection name appear as '+' in the DN. The date must have four
		// digits, two two-digit fields, an eight-character time and a trailing part.
		assertTrue(xml, xml.matches("<NotificationMergeTemplates>"
				+ "<object>  <name>reminder</name>  <DN>reminder.Default\\+Notification\\+Collection.Security</DN>"
				+ "  <subject>Reminder</subject>  <date>\\d{4} \\d\\d \\d\\d [0-9:]{8} .+</date></object>"
				+ "<object>  <name>welcome</name>  <DN>welcome.Default\\+Notification\\+Collection.Security</DN>"
				+ "  <subject>Tom &amp; Jerry &lt;3</subject>  <date>.+</date></object>"
				+ "</NotificationMergeTemplates>"));

		// The collection now stands, so a second listing reads it without creating anything.
		assertEquals(xml, run("en", "initialState").getJSPDataObject().getProperty("NotificationMergeTemplatesXML"));
		// The second listing must have set no message.
		assertNull(eMFrameFactory.getLastContext().getMessage());
	}

	@Test
	public void languageWithoutFolderListsEnglishTemplatesOfResourceSet() throws Exception
	{
		// Separate folders, so the test can tell which one a listed template came from.
		File webapp = folder.newFolder("webapp");
		File resourceSet = folder.newFolder("resources");
		template(webapp, "en", "webapp.html", page("Webapp"));
		template(resourceSet, "en", "shipped.html", page("Shipped"));
		Start.host(webapp, true);
		// The resource set is named only after the host starts. The gadget reads it when it runs.
		WebappUtil.setResourceSetPath(resourceSet.getAbsolutePath());

		// No folder exists for "de" anywhere. The listing must show the resource set's English
		// template and nothing from the webapp's English folder.
		String xml = run("de", null).getJSPDataObject().getProperty("NotificationMergeTemplatesXML");
		assertTrue(xml, xml.indexOf("<name>shipped</name>") > 0);
		assertTrue(xml, xml.indexOf("webapp") < 0);
	}

	@Test
	public void schemaWithoutCollectionClassEndsOnErrorPageCreatingNothing() throws Exception
	{
		template(folder.getRoot(), "en", "reminder.html", page("Reminder"));
		// False gives a schema that does not define the notfTemplateCollection class.
		NDSNamespace namespace = Start.host(folder.getRoot(), false);

		NotificationMergeTemplates gadget = run("en", null);
		assertEquals("dev/GenErr.jsp", gadget.getModuleStylesheet());
		String message = eMFrameFactory.getLastContext().getMessage();
		assertTrue(message, message.indexOf("does not define the class notfTemplateCollection") > 0);
		assertNull(gadget.getJSPDataObject().getProperty("NotificationMergeTemplatesXML"));
		// The lookup must throw the no-such-entry code -601; if it returns, the assertTrue(false)
		// fails the test.
		try
		{
			namespace.getObjectEntry(namespace.getTree(), "Default Notification Collection.Security");
			assertTrue("the collection was created", false);
		}
		catch (UniqueSPIException e)
		{
			assertEquals(-601, e.getErrorCode());
		}
	}

	@Test
	public void unknownStateEndsOnErrorPage() throws Exception
	{
		Start.host(folder.getRoot(), true);
		// An unknown state must end on the generic error page, with the bad value quoted in the
		// message.
		NotificationMergeTemplates gadget = run("en", "bogus");
		assertEquals("dev/GenErr.jsp", gadget.getModuleStylesheet());
		String message = eMFrameFactory.getLastContext().getMessage();
		assertTrue(message, message.indexOf("invalid nextState:bogus") > 0);
	}
}
