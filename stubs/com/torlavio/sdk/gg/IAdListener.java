// Stand-in for the game SDK framework that loads this plug-in: the ad listener type.
package com.torlavio.sdk.gg;

public interface IAdListener {
}
