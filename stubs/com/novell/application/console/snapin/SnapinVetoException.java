// Stand-in for the directory's API.
package com.novell.application.console.snapin;

public class SnapinVetoException extends Exception
{
}
