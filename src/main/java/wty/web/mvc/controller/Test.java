/*
 * Empty entry point, so running it does nothing.
 */
package wty.web.mvc.controller;

public class Test {

	public static void main(String[] args) {
	}

}
