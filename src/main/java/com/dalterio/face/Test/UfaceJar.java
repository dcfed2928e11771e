/*
 * Prints a fixed version banner for the API jar and does nothing else.
 */
package com.dalterio.face.Test;

public class UfaceJar {
	public static void main(String[] args) {
		System.out.println("Uface API jar v1.5.4");
	}
}
