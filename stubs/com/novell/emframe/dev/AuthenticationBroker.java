// Stand-in for the task framework's login: hands out the directory's tree entry and an LDAP
// context over the same directory.
package com.novell.emframe.dev;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ldap.LdapContext;

public class AuthenticationBroker
{
	ObjectEntry tree;

	public AuthenticationBroker(ObjectEntry tree)
	{
		this.tree = tree;
	}

	/** The tree entry, for "NDSNamespace". */
	public Object getAPIObject(String name)
	{
		return tree;
	}

	/** The LDAP context at the tree, for "JndiLdap". */
	public Object getAPIObject(String name, Object credentials)
	{
		return ldapContext(tree);
	}

	/** A context that can only look up an entry, by a DN made of cn parts ("cn=A,cn=B" is A.B). */
	LdapContext ldapContext(ObjectEntry entry)
	{
		return (LdapContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { LdapContext.class }, new InvocationHandler()
				{
					public Object invoke(Object proxy, Method method, Object[] args) throws NamingException
					{
						if (!method.getName().equals("lookup"))
							throw new OperationNotSupportedException(method.getName());
						String dn = args[0].toString();
						try
						{
							return ldapContext(tree.getNamespace().getObjectEntry(tree, dn.substring(3).replaceAll(",cn=", ".")));
						}
						catch (SPIException e)
						{
							throw new NameNotFoundException(dn);
						}
					}
				});
	}
}
