/*
 * Creates the default notification container under the Security entry, fills it with
 * merge-template objects built from template files, and provides the object-creation and
 * attribute-storage helpers it uses. createDefaultObjects first checks that the container class
 * exists in the schema. It then creates the container through createObject and assigns trustee
 * rights to [Public]. Next, for each file in a locale directory, it creates a template with
 * createObject, collects the template's subject and text in a map, and writes them with store
 * followed by a namespace update. isSchemaDefined and createObject both work from the schema
 * definition found at the given parent entry.
 */
package com.novell.notfconfig;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.dev.rights.eDirRightsObject;
import com.novell.nps.WebappUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class NotfConfigUtil
{

  //Name of the container to be configured by Notification Host Configuration task in User Applications
	public static final String NOTFICATION_COLLECTION_NAME =
			"Default Notification Collection";

	/**
	 * Name of the entry below the tree root under which the container is created; callers put it
	 * after the container name, joined by a dot, to address the container.
	 */
	public static final String NOTFICATION_COLLECTION_PLACEMENT = "Security";
	
	public static final String NOTFICATION_TEMPLATE_COLLECTION_OBJECTNAME = 
			"notfTemplateCollection";

	public static final String NOTFICATION_MERGE_TEMPLATE_OBJECTNAME = 
			"notfMergeTemplate";
	
	public static final String NOTF_MERGE_TEMPLATE_SUBJECT_ATTR =
			  "notfMergeTemplateSubject";
			  
	public static final String NOTF_MERGE_TEMPLATE_DATA_ATTR =
			  "notfMergeTemplateData";
	
	public static final String NAMING_ATTRIBUTE = "CN";
	
	/**
	 * Slashes in this path are turned into the platform separator before use, and a language code
	 * such as "en" is appended to pick the directory below the webapp home or the resource set
	 * path.
	 */
	public static final String NOTFICATION_TEMPLATES_IMPORT_DIRECTORY = 
			"/portal/modules/notfconfig/emailTemplates/";
	
	/**
	 * Appended after every line read from a template file, so stored template data uses the
	 * server's line separator rather than the file's own line endings.
	 */
	public static final  String NEW_LINE = 
			System.getProperty("line.separator");

	/**
	 * Returns the entry of the new container. It throws before creating anything if the template
	 * collection class is missing from the schema, with a localized message that names that class.
	 */
	public static ObjectEntry createDefaultObjects(ObjectEntry treeOE, NDSNamespace namespace, TaskContext taskContext)
	throws Exception, SPIException, NamespaceException
	{

		ObjectEntry oeSecurity = namespace.getObjectEntry( treeOE, NOTFICATION_COLLECTION_PLACEMENT);
		
		ResourceBundle res = ResourceBundle.getBundle("com.novell.notfconfig.resources", taskContext.getLocale());
			
		if(!isSchemaDefined(namespace, oeSecurity, NOTFICATION_TEMPLATE_COLLECTION_OBJECTNAME ))
		{
			String errorMsg = res.getString("Error.NoDefaultClassDefined");
			Object[] arguments ={NOTFICATION_TEMPLATE_COLLECTION_OBJECTNAME};
			String result = MessageFormat.format(errorMsg, arguments);
			throw new Exception(result);
		}
		NSObject notfContainer = createObject(oeSecurity, NOTFICATION_COLLECTION_NAME, 
				NOTFICATION_TEMPLATE_COLLECTION_OBJECTNAME, NAMING_ATTRIBUTE, namespace);
		
		// Rights are set only when [Public] is not already a trustee, and updateData then writes
		// them. If the assignment reports failure, an error message is set on the task but
		// creation carries on.
		eDirRightsObject rObj = new eDirRightsObject(notfContainer);
		if( !addTrusteeToObject("[Public]", rObj) )
		{
			String sMsg = res.getString("Error.TrusteeAssignment");
			Throwable error = new Throwable(sMsg);
			
	        eMFrameUtils.setErrorMessage(error,taskContext);
		}else
		{
			rObj.updateData();
		}
		
		String language = taskContext.getLocale().getLanguage();
		
		String notfTempImpDir = NOTFICATION_TEMPLATES_IMPORT_DIRECTORY;

		notfTempImpDir = notfTempImpDir.replace('/', File.separatorChar);
		// Looks first for a directory named after the locale's language under the webapp home,
		// such as ".../emailTemplates/de" for a German locale. If that is not a directory, it
		// falls back to the "en" directory under the resource set path.
		File fDir = new File(taskContext.getWebappHome().getAbsolutePath() + notfTempImpDir + language);
		
		if ( !fDir.isDirectory() )
		{
			fDir = new File(WebappUtil.getResourceSetPath() + notfTempImpDir + "en");
		}
		
		// When neither directory exists, no templates are created and the empty container is still
		// returned.
		if( fDir.isDirectory() )
		{
			File[] arFiles = fDir.listFiles();
			for(int i=0; i < arFiles.length; i++)
			{
				String fileName = arFiles[i].getName();
				// The template object is named after the file name up to its first dot, so
				// "a.b.xml" yields "a". Two files sharing that prefix map to the same object name.
				int dotIndex = fileName.indexOf(".");
				if( dotIndex >= 0 )
					fileName = fileName.substring(0, dotIndex );
				// Failures from createObject are not caught in this loop, so they stop the import
				// of the remaining files and propagate to the caller.
				NSObject template = createObject(notfContainer.getObjectEntry(), fileName, 
						NOTFICATION_MERGE_TEMPLATE_OBJECTNAME, NAMING_ATTRIBUTE, namespace);
				// Import respective template file
				HashMap values = new HashMap();
				SAXBuilder builder = new SAXBuilder();
				// parse these files to get the subject and store in values hashmap
				try
				{
					// Parses the file as XML only to pick up the text of head/title in the root
					// element's namespace. A parse failure is printed and the template keeps no
					// subject.
					Document doc = builder.build(arFiles[i]);
					Element root = doc.getRootElement();
					Element head = root.getChild("head", root.getNamespace());
					String subject = head == null ? null : head.getChildText("title", root.getNamespace());
					if( subject != null)
						values.put( NOTF_MERGE_TEMPLATE_SUBJECT_ATTR, subject);
				}catch ( JDOMException e)
				{
					e.printStackTrace();
				}
				
				// read the file and get the data to be stored in the attribute.
				FileInputStream fis = null;
				try
				{
					// The file is read a second time as plain text with the platform default
					// charset. The whole text, with a separator after every line, becomes the
					// template data.
					fis = new FileInputStream(arFiles[i]);
					InputStreamReader isr = new InputStreamReader(fis);
					BufferedReader br = new BufferedReader(isr);
					StringBuffer sb = new StringBuffer();
					String line;
					while( (line = br.readLine() ) != null)
					{
						sb.append(line + NEW_LINE);
						
					}
					br.close();
					String data = sb.toString();
					if( data != null)
						values.put(NOTF_MERGE_TEMPLATE_DATA_ATTR, data);
				}catch( FileNotFoundException e)
				{
					e.printStackTrace();
				}catch( IOException e)
				{
					e.printStackTrace();
				}finally
				{
					if( fis != null)
						try { fis.close(); } catch( IOException e) { }
				}
				try
				{			
					// store only changes the in-memory object, so update must follow to write it.
					// Failures here are printed and the loop moves on to the next file.
					store(template, values);
					namespace.update(template);
				} catch (NamespaceException e)
				{
					e.printStackTrace();
				} catch (SPIException e)
				{
					e.printStackTrace();
				} catch ( ComponentCreationException e)
				{
					e.printStackTrace();
				}
			}		
		}
		return notfContainer.getObjectEntry();

	}

	
	
  /**
   * Adds object rights and property rights for the trustee to the in-memory rights object; the
   * caller must call updateData to write them. Nothing is done for a null trustee or for one
   * already listed.
   */
  public static boolean addTrusteeToObject(String newTrustee, eDirRightsObject rObj)
	{
		boolean bSuccess = true;

		if (newTrustee != null)
		{
			if (canAddTrustee(newTrustee, rObj))
			{
				// browse right on the object
				rObj.setAllObjectRights(newTrustee, 1);
				// compare and read rights on all properties
				int pRights = 1;
				pRights |= 2;
				rObj.setAllPropertyRights(newTrustee, pRights);
			}
		}
		return bSuccess;
	}
  /**
   * Scans the current trustee names using exact, case-sensitive comparison; false means the
   * trustee is already present.
   */
  private static boolean canAddTrustee(String newTrustee, eDirRightsObject rObj)
	{
		Enumeration eTrustees = rObj.getTrustees();
		while (eTrustees.hasMoreElements())
		{
			String currentTrustee = (String) eTrustees.nextElement();
			if (currentTrustee.equals(newTrustee))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the object class and the naming attribute as single-valued attributes, using
	 * definitions from the parent's schema, then creates the entry and the object and stores it
	 * with create. The returned object is the one callers then modify and pass to update.
	 */
	public static NSObject createObject(ObjectEntry parentEntry, String objectName, 
			String className, String namingAttr, NDSNamespace namespace) 
			throws NamespaceException, SPIException, SnapinVetoException
	{
		NSObject nsObject;
		NDSSchemaDefinition schema = (NDSSchemaDefinition) namespace.getSchemaDefinition( parentEntry );
		
		StringValue objClassVal = new StringValue ( NDSSyntax.SYN_CLASS_NAME, className );
		StringValue cnVal = new StringValue ( NDSSyntax.SYN_CI_STRING, objectName );
		ValueComponent[] objClassVals = new ValueComponent[1];
		ValueComponent[] cnVals = new ValueComponent[1];
		objClassVals[0] = objClassVal;
		cnVals[0] = cnVal;
		NDSObjectAttribute objClassAttr = 
    	new NDSObjectAttribute( schema.getAttributeDefinition("Object Class"), 
						objClassVals );
		NDSObjectAttribute cnAttr = 
    	new NDSObjectAttribute ( schema.getAttributeDefinition( namingAttr ), cnVals );
		Vector attrVec = new Vector();
		attrVec.addElement ( objClassAttr );
		attrVec.addElement ( cnAttr );
		ObjectEntry newObjEntry = namespace.createObjectEntry(parentEntry, objectName, className);
		nsObject = namespace.createNSObject(newObjEntry, attrVec);
		namespace.create(nsObject);
		return nsObject;
  }

	/**
	 * Applies each map entry as one attribute of nsObj, in memory only. An absent attribute with a
	 * non-empty value is added, a present one with a non-empty value has its first value replaced,
	 * and a present one with an empty value is deleted; an absent one with an empty value is left
	 * alone.
	 */
	static void store(NSObject nsObj, HashMap map ) throws NamespaceException, SPIException, ComponentCreationException
	{
		Set keys = map.keySet();
		ObjectEntry oe = nsObj.getObjectEntry();
		NDSNamespace namespace = (NDSNamespace) oe.getObjectType().getNamespace();
		Iterator keyIter = keys.iterator();
		while( keyIter.hasNext() )
		{
			String attr = (String) keyIter.next();
			String attrVal = (String) map.get(attr);
			ObjectAttribute objAttr = nsObj.getAttribute( attr );
			// If the attribute is not already set on the object, and the value is non-empty, create 
			// a new ObjectAttribute to add to the object.
			//
			if( ( objAttr == null ) && ( !attrVal.equals("") ) )
			{
			    AttributeDefinition attrDef = namespace.getAttributeDefinition( oe, attr );
				NDSSyntax syntax = (NDSSyntax)attrDef.getSyntax();
				ValueComponent val = null;
				//special handling is required for stream types
				if(syntax.getName().equals( "Stream" ))
				{
					StreamFactory streamFactory = new StreamFactory( attrVal );
				    val = syntax.createValueComponent(streamFactory);
				}
				else
				    val = syntax.createValueComponent( attrVal );			
		
				objAttr = new ObjectAttribute( attrDef );
				objAttr.addComponent (val );
				nsObj.addAttribute( objAttr );
			}
			else if ( ( objAttr != null ) && ( !attrVal.equals("") ) )
			{
				NDSSyntax syntax = (NDSSyntax)objAttr.getAttributeDefinition().getSyntax();
				ValueComponent val = null;
				if(syntax.getName().equals( "Stream" ))
				{
					StreamFactory streamFactory = new StreamFactory( attrVal );
				    val = syntax.createValueComponent(streamFactory);
				}
				else
				    val = syntax.createValueComponent( attrVal );			
		
				// Only the first existing value is replaced, so any further values of a
				// multi-valued attribute remain.
				ValueComponent oldValue = (ValueComponent)objAttr.getValueComponents().nextElement();
				objAttr.replaceComponent( oldValue, val );


			}
			// If the attrVal to add is empty and the objAttr is not empty, delete it from the obj.
			//
			else if ( (objAttr != null) && (attrVal.equals("") ) )
				nsObj.deleteAttribute(attr);
		}
		
		
	}
	
	
	
	
	/**
	 * Checks for the named class in the schema as seen from parentEntry; createDefaultObjects
	 * calls it before creating any object.
	 */
	public static boolean isSchemaDefined(NDSNamespace namespace, ObjectEntry parentEntry, String className) 
	throws SPIException, Exception 
	{
		NDSSchemaDefinition schema = (NDSSchemaDefinition)namespace.getSchemaDefinition( parentEntry );
		return schema.isClassDefined(className);
	}
	
	
}
