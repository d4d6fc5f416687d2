/*
 * Tests NotfConfigUtil against the in-memory directory that Start.host sets up over a temporary
 * webapp folder. One test writes a plain-text template file first, then has createDefaultObjects
 * build the collection, and checks the collection's name, its ACL and the template object made
 * from the file. The other test builds a template object itself and runs store through adding,
 * replacing and deleting values. All values are read back through the values helper, so each
 * expectation is a list rendering such as "[a, b]".
 */
package com.novell.notfconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.eMFrameFactory;
import com.novell.webaccess.common.I18NServletRequest;

import host.Start;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NotfConfigUtilTest
{
	/**
	 * Taken from NotfConfigUtil's own constants, so the assertions match the attribute names that
	 * store and createDefaultObjects write.
	 */
	static final String SUBJECT = NotfConfigUtil.NOTF_MERGE_TEMPLATE_SUBJECT_ATTR;
	static final String DATA = NotfConfigUtil.NOTF_MERGE_TEMPLATE_DATA_ATTR;

	/**
	 * Gives each test a fresh folder, which serves as the webapp root passed to Start.host.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Renders each value by its toString, so two values give "[Changed, Second]"; an absent
	 * attribute gives the string "null" rather than an empty list.
	 */
	static String values(ObjectAttribute attribute)
	{
		return String.valueOf(attribute == null ? null : Collections.list(attribute.getValueComponents()));
	}

	@Test
	public void createsCollectionWithPublicRightsAndTemplatesEvenWhenNotXml() throws Exception
	{
		// The file uses CRLF line ends and holds no markup, which checks that a non-XML template
		// is still loaded.
		NotificationMergeTemplatesTest.template(folder.getRoot(), "en", "plain.txt", "Hello\r\nWorld");
		NDSNamespace namespace = Start.host(folder.getRoot(), true);
		ObjectEntry tree = namespace.getTree();

		ObjectEntry collection = NotfConfigUtil.createDefaultObjects(tree, namespace,
				eMFrameFactory.createTaskContext(new I18NServletRequest(Locale.ENGLISH), null));
		// The name is leaf first, then its container.
		assertEquals("Default Notification Collection.Security", namespace.getUnrootedName(collection));
		// Two ACL values, both for [Public]: one on entry rights and one on all attributes.
		assertEquals("[[Public]#[Entry Rights]#1, [Public]#[All Attributes Rights]#3]",
				values(namespace.getAttribute(collection, "ACL")));
		// The object takes the file name without its extension, so "plain.txt" becomes "plain".
		ObjectEntry plain = namespace.getObjectEntry(collection, "plain");
		assertEquals("[notfMergeTemplate]", values(namespace.getAttribute(plain, "Object Class")));
		// A plain file has no title, so no subject attribute is written.
		assertNull(namespace.getAttribute(plain, SUBJECT));
		// The data is expected line by line, each line ending in the platform separator, the last
		// one too. So "Hello\r\nWorld" comes back as Hello, separator, World, separator.
		String newLine = System.getProperty("line.separator");
		assertEquals("[Hello" + newLine + "World" + newLine + "]", values(namespace.getAttribute(plain, DATA)));
	}

	@Test
	public void storeAddsReplacesFirstValueAndDeletes() throws Exception
	{
		NDSNamespace namespace = Start.host(folder.getRoot(), true);
		ObjectEntry security = namespace.getObjectEntry(namespace.getTree(), "Security");
		NSObject template = NotfConfigUtil.createObject(security, "t", "notfMergeTemplate", "CN", namespace);
		HashMap map = new HashMap();

		map.put(SUBJECT, "Hello");
		map.put(DATA, "<p/>");
		NotfConfigUtil.store(template, map);
		assertEquals("[Hello]", values(template.getAttribute(SUBJECT)));
		assertEquals("[<p/>]", values(template.getAttribute(DATA)));

		// A second subject value added directly shows that the next store replaces only the first
		// value: "Hello" becomes "Changed" and "Second" stays.
		template.getAttribute(SUBJECT).addComponent(new StringValue(null, "Second"));
		map.put(SUBJECT, "Changed");
		map.put(DATA, "<b/>");
		NotfConfigUtil.store(template, map);
		assertEquals("[Changed, Second]", values(template.getAttribute(SUBJECT)));
		assertEquals("[<b/>]", values(template.getAttribute(DATA)));

		// An empty string deletes the whole subject attribute, both values. A key missing from the
		// map leaves its attribute untouched, so the data keeps "<b/>".
		map.put(SUBJECT, "");
		map.remove(DATA);
		NotfConfigUtil.store(template, map);
		assertNull(template.getAttribute(SUBJECT));
		// A second delete, on an attribute already gone, must not fail.
		NotfConfigUtil.store(template, map);
		assertNull(template.getAttribute(SUBJECT));
		assertEquals("[<b/>]", values(template.getAttribute(DATA)));
	}
}
