/*
 * Global x and y scale factors, 1.0 until MainActivity.onCreate sets them from the display size.
 */
package com.rallefen.talking.koala.main;

public class ScaleFactors {

	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;

}
