// Stand-in for the game SDK framework that loads this plug-in: the login token (unused here).
package com.torlavio.sdk.verify;

public class UToken {
}
