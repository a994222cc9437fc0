/*
 * Base for pages that FlowController creates by class name. The controller fills the request and
 * response fields, then calls init followed by getPage.
 */
package wty.web.mvc.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

abstract class FlowPage {

	protected HttpServletRequest request;
	
	protected HttpServletResponse response;
	
	public abstract void init();
	
	public abstract boolean validate();
	
	public abstract String getPage();
	
}
