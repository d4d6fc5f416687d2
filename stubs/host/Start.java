// The start: plays the hosts' part (the directory, the portal and the task framework) for the
// module and runs its gadget and task once. Arguments: webapp folder, language, password.
package host;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.eMFrameFactory;
import com.novell.notfconfig.NotfConfigUtil;
import com.novell.notfconfig.NotificationHostConfiguration;
import com.novell.notfconfig.NotificationMergeTemplates;
import com.novell.nps.WebappUtil;
import com.novell.security.sso.SecretStore;
import com.novell.webaccess.common.I18NServletRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeMap;

public class Start
{
	public static final String COLLECTION_DN = "cn=Default Notification Collection,cn=Security";

	/**
	 * Makes the directory with its Security container, extends its schema with the module's LDIF
	 * when asked, and gives the hosts the tree and the webapp folder, also the resource set path.
	 */
	public static NDSNamespace host(File webapp, boolean extendSchema) throws Exception
	{
		NDSNamespace namespace = new NDSNamespace("TREE");
		ObjectEntry tree = namespace.getTree();
		NotfConfigUtil.createObject(tree, "Security", "Security", "CN", namespace);
		if (extendSchema)
			namespace.getSchemaDefinition(tree).extend(new BufferedReader(new InputStreamReader(
					NotfConfigUtil.class.getResourceAsStream("schema.ldif"), "UTF-8")));
		eMFrameFactory.setHost(new AuthenticationBroker(tree), webapp);
		WebappUtil.setResourceSetPath(webapp.getAbsolutePath());
		return namespace;
	}

	public static void main(String[] args) throws Exception
	{
		File webapp = new File(args.length > 0 ? args[0] : "src/main/webapp");
		Locale locale = new Locale(args.length > 1 ? args[1] : "en");
		host(webapp, true);

		NotificationMergeTemplates gadget = new NotificationMergeTemplates();
		gadget.execute(new I18NServletRequest(locale));
		String xml = gadget.getJSPDataObject().getProperty("NotificationMergeTemplatesXML");
		System.out.println(xml);

		NotificationHostConfiguration task = new NotificationHostConfiguration();
		Properties read = new Properties();
		boolean readDone = task.execute(eMFrameFactory.createTaskContext(new I18NServletRequest(locale), task), read);
		System.out.println(new TreeMap(read));

		I18NServletRequest write = new I18NServletRequest(locale);
		write.setParameter("nextState", "write");
		write.setParameter("passwordChangeStatus", "true");
		write.setParameter("_password", args.length > 2 ? args[2] : "secret");
		task.execute(eMFrameFactory.createTaskContext(write, task), new Properties());
		System.out.println(SecretStore.getEntries(COLLECTION_DN, "notfconfigSecret"));
		if (xml == null || !readDone)
			System.exit(1);
	}
}
