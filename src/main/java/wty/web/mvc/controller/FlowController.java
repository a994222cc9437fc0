/*
 * Turns a request's flowPageKey parameter into a page name. The key is looked up in a configured
 * map of keys to class names, the named FlowPage subclass is loaded and instantiated, and the new
 * page is given the request and response before init and then getPage run. Any missing key,
 * unknown class or failed instantiation makes execute return null.
 */
package wty.web.mvc.controller;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FlowController {
	private Map<String, String> flowPageMap = new HashMap();
	
	private Map<String, Class<? extends FlowPage>> flowPageClassMap = new HashMap();
	
	/**
	 * Merges the given entries into the existing map instead of replacing it, and a null argument
	 * is ignored.
	 */
	public void setFlowPageMap(Map<String, String> flowPageMap) {
		if (flowPageMap != null) {
			this.flowPageMap.putAll(flowPageMap);
		}
	}
	
	@SuppressWarnings("unchecked")
	private Class<? extends FlowPage> getFlowPageClass(String flowPageKey) {
		if (flowPageKey != null) {
			Class<? extends FlowPage> flowPageClass = flowPageClassMap.get(flowPageKey);
			if (flowPageClass == null) {
				String className = flowPageMap.get(flowPageKey);
				if (className != null) {
					try {
						flowPageClass = (Class<? extends FlowPage>)Class.forName(className);
					} catch (ClassNotFoundException e) {
						// Dropping the key means later requests with it get null without another
						// load attempt.
						flowPageMap.remove(flowPageKey);
						e.printStackTrace();
					}
				}
			}
			return flowPageClass;
		}
		return null;
	}
	
	private FlowPage newFlowPage(String flowPageKey) {
		Class<? extends FlowPage> flowPageClass = getFlowPageClass(flowPageKey);
		if (flowPageClass != null) {
			try {
				// Needs an accessible no-argument constructor on a concrete subclass, since
				// FlowPage itself is abstract.
				return flowPageClass.newInstance();
			} catch (InstantiationException e) {
				flowPageMap.remove(flowPageKey);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				flowPageMap.remove(flowPageKey);
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public String execute(HttpServletRequest request, HttpServletResponse response) {
		// A missing parameter gives a null key, which leads to a null page and a null result.
		String flowPageKey = request.getParameter("flowPageKey");
		FlowPage flowPage = newFlowPage(flowPageKey);
		if (flowPage != null) {
			// The fields are filled before init so that init and getPage can use the request and
			// response.
			flowPage.request = request;
			flowPage.response = response;
			flowPage.init();
			return flowPage.getPage();
		}
		return null;
	}
	
}
