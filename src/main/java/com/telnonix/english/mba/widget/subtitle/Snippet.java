/*
 * Declares only an entry point whose main method takes no action when run.
 */
package com.telnonix.english.mba.widget.subtitle;

public class Snippet {
	public static void main(String[] args) {
	}
}
