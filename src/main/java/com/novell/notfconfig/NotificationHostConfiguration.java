/*
 * Handles the notification host configuration task across two request states, wrapping the
 * directory access service it extends. In the initial state it finds the notification container
 * and points the request at it with a read command. If lookup fails with error -601, it first
 * creates the container with its default templates. In the write state it stores the submitted
 * password in a shared secret on that container over LDAP. Both states then hand off to the
 * superclass execute, and the container found in the initial state is kept in a field for a later
 * write request on the same instance.
 */
package com.novell.notfconfig;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.MappingObject;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eDirAccessService;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.security.sso.SSException;
import com.novell.security.sso.SecretStore;
import com.novell.security.sso.SharedEntry;
import com.novell.security.sso.SharedSecret;
import com.novell.webaccess.common.I18NServletRequest;

import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.naming.directory.DirContext;
import javax.naming.ldap.LdapContext;
import javax.servlet.http.HttpServletRequest;

public class NotificationHostConfiguration extends eDirAccessService {
    /**
     * Set only in the initial state. The write branch converts it to an LDAP name, so an
     * initial-state call must have run on this instance first.
     */
    ObjectEntry oeContainer = null;
    public boolean execute(TaskContext context, Properties resultStrings){
        HttpServletRequest req = context.getRequest();
        String nextState = req.getParameter("nextState");
        AuthenticationBroker broker = context.getAuthenticationBroker();
        ResourceBundle m_res = ResourceBundle.getBundle("com.novell.notfconfig.resources", context.getLocale());  
        // A missing nextState is treated the same as the initial state.
        if (nextState == null || nextState.equals("initialState")) {
            ObjectEntry treeOE = (ObjectEntry) broker
            .getAPIObject("NDSNamespace");
            NDSNamespace ndsNamespace = (NDSNamespace) treeOE.getNamespace();

            // Dotted relative name of the container, "Default Notification Collection.Security",
            // resolved against the tree root entry.
            String TargetContext_nds =
                         NotfConfigUtil.NOTFICATION_COLLECTION_NAME +
                         "." +
                          NotfConfigUtil.NOTFICATION_COLLECTION_PLACEMENT ;
             
             try 
             {
             	oeContainer = ndsNamespace.getObjectEntry(treeOE, TargetContext_nds);
             }
             catch(SPIException spiException)
             {
             	// Any error code other than -601 is reported and ends the task; only -601 leads to
             	// creating the container and its templates.
             	int iErrCode = ((UniqueSPIException) spiException).getErrorCode();
 
     			if( iErrCode != (-601) )
     			{
     				//we are only concerned with this type of error. If other error return back.
     				eMFrameUtils.setErrorMessage( spiException, context );
     				return( false );
     			}   
     			try
     			{
                    oeContainer = NotfConfigUtil.createDefaultObjects(treeOE, ndsNamespace, context);
     			} catch (Exception e)
     			{
     				e.printStackTrace();
     				// If creating the defaults fails, the generic error page is shown with the
     				// exception text under the task's display name.
     				this.setModuleStylesheet("dev/GenErr.jsp");
     				eMFrameUtils.setMessage("error",
                            m_res.getString("NotificationMergeTemplates.TaskDisplayName"),
                            e.getMessage(), context);
                return false;
     			}
             }
        	
            String[] tarObjects = new String[1];
            tarObjects[0] = TargetContext_nds;
            // The packed container name and the "read" command are set as request parameters, so
            // the superclass execute at the end acts on this container.
            String tarObject = eMFrameUtils.pack(tarObjects, context);
            ((I18NServletRequest)
                                     req).setParameter("eDir$target",tarObject);
            ((I18NServletRequest)
                                     req).setParameter("eDirCommand","read");
        }
        else if (nextState.equals("write")) {
            String password = req.getParameter("_password");
            boolean passwordChangeStatus = req.getParameter("passwordChangeStatus").equals("true");
            DirContext lctx = null;
            // The secret is rewritten when the form reports a password change or sends no password
            // at all; otherwise only the superclass execute runs.
            if (passwordChangeStatus || password == null) {
                try {
                    lctx = (LdapContext) broker.getAPIObject("JndiLdap",
                      null);
                }
                catch (Exception e) {
                    D.out(e);
                    eMFrameUtils.setErrorMessage(e, context);
                    return false;
                }

                try{
                    //store the credentials in the Shared Secret Store

                    MappingObject mo = context.getDirUtils().getMappingObject();
                    String targetContext_Ldap = mo.NDSNameToLDAPName(oeContainer);
                    // The secret store is bound to the container itself: its LDAP context is the
                    // handle and its LDAP name is the target DN.
                    lctx = (LdapContext) lctx.lookup(targetContext_Ldap);
                    Hashtable env = new Hashtable();
                    env.put("com.novell.sso.handle", lctx);
                    env.put("com.novell.sso.secretstore",
                      "com.novell.security.sso.ldap.jndi.JNDISecretStore");
                    env.put("com.novell.sso.targetdn", targetContext_Ldap);
                    SecretStore store = SecretStore.getInstance(env);
                    SharedSecret secret = new SharedSecret(store, "SS_CredSet",
                      "notfconfigSecret");
                    // Existing entries are cleared before the single Password entry is added, so
                    // the stored set holds only the new password.
                    secret.clearEntries();

                    //the Shared secret cannot handle null values, so use an empty string.
                    if (password == null)
                        password = "";
                    SharedEntry passwordEntry = new SharedEntry("Password",
                      password);
                    secret.addEntry(passwordEntry);

                    secret.setAutoCreateIDPolicy(true);
                    secret.setValue();
                }
                catch (ClassNotFoundException e) {
                    eMFrameUtils.setErrorMessage(e, context);
                    return false;
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    eMFrameUtils.setErrorMessage(e, context);
                    return false;
                }
                catch (SSException e) {
                    e.printStackTrace();
                    eMFrameUtils.setErrorMessage(e, context);
                    return false;
                }
                catch (Exception e) {
                    eMFrameUtils.setErrorMessage(e, context);
                    return false;
                }
            }
        }
        // Runs for every state, including after the write branch; a secret store failure is
        // reported and returns before it.
        return super.execute(context, resultStrings);
    }
}
