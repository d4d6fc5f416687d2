// Stand-in for the secret store reached over the directory's LDAP side.
package com.novell.security.sso.ldap.jndi;

import com.novell.security.sso.SecretStore;

public class JNDISecretStore extends SecretStore
{
}
