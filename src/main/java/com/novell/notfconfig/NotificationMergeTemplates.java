/*
 * Builds the list of notification merge templates shown on a gadget page. execute loads the
 * resource bundle, resets the JSP data, picks the list page and calls showForm. showForm locates
 * the notification container, or creates it with default templates when lookup fails with -601,
 * and lists the container's direct template children. It stores an XML document describing them
 * under NotificationMergeTemplatesXML, with text values escaped by escapeXml and DNs URL-encoded.
 * Any failure that reaches execute switches to the generic error page with the exception's
 * message.
 */
package com.novell.notfconfig;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Debug;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameFactory;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.nps.gadgetManager.BaseGadgetInstance;
import com.novell.nps.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

public class NotificationMergeTemplates extends BaseGadgetInstance
{

  /**
   * Loaded once, on the first execute, for that request's locale; later requests reuse it.
   */
  ResourceBundle m_res = null;


  /**
   * When the container cannot be found or created because of an SPI error,
   * NotificationMergeTemplatesXML stays unset and an error message is set instead.
   */
  private void showForm (TaskContext context) throws Exception,
      NamespaceException
  {
    String TargetContext_nds = 
    	NotfConfigUtil.NOTFICATION_COLLECTION_NAME +
    	"." +
    	NotfConfigUtil.NOTFICATION_COLLECTION_PLACEMENT ;
    try
    {
      //*****************************
      // Create the XML string describing the merge templates.
      //*****************************
      StringBuffer sb = new StringBuffer ();

      sb.append ("<NotificationMergeTemplates>");

      AuthenticationBroker broker = context.getAuthenticationBroker ();

      ObjectEntry oe;
      ObjectEntry treeOE = (ObjectEntry) broker.getAPIObject ("NDSNamespace");

      NDSNamespace namespace = (NDSNamespace) treeOE.getNamespace ();	      
					
	  // The search returns only direct children of the container whose class is the merge template
	  // class or a subclass of it, with any name, using sort key 0.
	  ResultModifier rm = new ResultModifier ("SearchModifier");
	  rm.setSortByKey (0);
	  rm.setSubContainerSearch (false);
	  rm.setIncludeSubClasses (true);
	  String strNameFilter = "*";
	  String[] arStrTypeFilter =
        { NotfConfigUtil.NOTFICATION_MERGE_TEMPLATE_OBJECTNAME };
	  ResultModifierFilterEntry filterEntry = 
		  	  new ResultModifierFilterEntry (strNameFilter, arStrTypeFilter);
      rm.addFilter (filterEntry);
      
      ObjectEntry oeContainer= null;
      try
      {
    	  oeContainer = namespace.getObjectEntry(treeOE, TargetContext_nds );
      }catch (SPIException e)
      {
    	  //check if the error code is ( -601 ). If so create the container. 

		int iErrCode = ((UniqueSPIException) e).getErrorCode();
			
		// Errors other than -601 set a message and return without output. An SPIException thrown
		// by createDefaultObjects in this handler is caught by the outer catch below, while other
		// exceptions propagate to execute.
		if( iErrCode != (-601) )
		{
			//we are only concerned with this type of error. If other error return back.
			eMFrameUtils.setErrorMessage( e, context );
			return;
		}   		
		oeContainer = 
		NotfConfigUtil.createDefaultObjects(treeOE, namespace, context);
	  }	
	       
      ObjectEntryEnumeration oechildren = namespace.getChildren (oeContainer,
          rm);

      // Yields the year, month, day, 24-hour time, time zone and abbreviated weekday, in that
      // order.
      SimpleDateFormat formatter = new SimpleDateFormat ("yyyy MM dd HH:mm:ss z EEE");


      // Both branches only log, and a null enumeration simply produces an empty list.
      if (oechildren == null)
      {
        Debug.out ("    getChildren() returned null enum for: "
            + TargetContext_nds);
      }
      else
      {
        Debug.out ("    getChildren() returned valid enum for: "
            + TargetContext_nds);
      }

      //*****************************
      // Get the enumeration of the contents of the current container
      // and put them in oe.
      //*****************************
      oe = null;

      while (oechildren != null && oechildren.hasMoreElements ())
      {
        oe = (ObjectEntry) oechildren.next ();
        String name = oe.getName ();
        // The unrooted name is URL-encoded as UTF-8 for the DN element, while the plain name and
        // the subject are XML-escaped.
        String oeName = namespace.getUnrootedName (oe);
        String oeDate = formatter.format (namespace.getLastModificationTime (oe));
        ObjectAttribute objAttr = namespace.getAttribute(oe, NotfConfigUtil.NOTF_MERGE_TEMPLATE_SUBJECT_ATTR);
        sb.append ("<object>");
        sb.append ("  <name>" + escapeXml (name) + "</name>");
        sb.append ("  <DN>" + Utils.urlEncode (oeName, "UTF-8") + "</DN>");
        // The subject element is written only when the template has that attribute, and it takes
        // the attribute's first value.
        if( objAttr != null )
        	sb.append ("  <subject>" + escapeXml (objAttr.getValueComponents().nextElement().toString()) + "</subject>");
        sb.append ("  <date>" + oeDate + "</date>");
        sb.append ("</object>");
      }

      sb.append ("</NotificationMergeTemplates>");

      m_JSPDataObject.put ("NotificationMergeTemplatesXML", sb.toString ());
      return;

    }
    catch (SPIException e)
    {
      String errorMessage = m_res
          .getString ("NotificationMergeTemplates.ExceptionMessage")
          + " : " + TargetContext_nds;
      eMFrameUtils.setMessage ("error", errorMessage, e.getMessage (), context);
      return;
    }
  }

  // Escapes XML markup characters in text placed inside an element.
  private static String escapeXml (String value)
  {
    // Null is returned unchanged; e.g. "A & <B>" becomes "A &amp; &lt;B&gt;".
    if (value == null)
      return value;
    StringBuffer escaped = new StringBuffer ();
    for (int i = 0; i < value.length (); i++)
    {
      char c = value.charAt (i);
      switch (c)
      {
        case '<': escaped.append ("&lt;"); break;
        case '>': escaped.append ("&gt;"); break;
        case '&': escaped.append ("&amp;"); break;
        case '"': escaped.append ("&quot;"); break;
        case '\'': escaped.append ("&apos;"); break;
        default: escaped.append (c);
      }
    }
    return escaped.toString ();
  }
  
  public void execute(HttpServletRequest req)
  {
    // For every request, m_JSPDataObject is replaced before showForm fills it, and sortBy defaults
    // to "name" before being passed to the page unchanged.
    TaskContext context = eMFrameFactory.createTaskContext(req, this);

    try
    {
      if (m_res == null)
      	m_res = ResourceBundle.getBundle("com.novell.notfconfig.resources", 
      			context.getLocale());
      		
      m_JSPDataObject = new Properties ();

      String nextState = null;
      String sortBy = null;
      // Get the paramaters from the query string
      if (req != null)
      {
        nextState = req.getParameter ("nextState");
        sortBy = req.getParameter ("sortBy");
      }
      if (sortBy == null)
      {
        sortBy = "name";
      }
      m_JSPDataObject.put ("sortBy", sortBy);
      if (nextState == null || nextState.equals ("initialState"))
      {
        // First time in, show the form for entering parameters
    	setModuleStylesheet("notfconfig/NotificationMergeTemplates.jsp");
        // The list page is chosen before showForm runs, so an exception in showForm replaces it
        // with the error page set in the catch block.
        this.showForm (context);

      }
      else 
      {
        // Any other state is rejected by throwing, which the catch below turns into the error
        // page.
        throw new RuntimeException ("Task received invalid nextState:" + nextState);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace ();
      this.setModuleStylesheet("dev/GenErr.jsp");
        eMFrameUtils.setMessage("error",
        m_res.getString("NotificationMergeTemplates.TaskDisplayName"),
        e.getMessage(), context);
      }
    }
  
	
}
