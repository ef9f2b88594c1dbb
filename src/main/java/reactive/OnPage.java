/*
 * Event of type "p" that carries a single page name, set through the constructor or a chaining
 * setter.
 */
package reactive;

public class OnPage extends Event {
	@java.lang.Override
	public String getType() {
		return "p";
	}

	public OnPage() {
	}
	public OnPage(String pageName) {
		setPageName(pageName);
	}

	private String pageName;
	public String getPageName() {
		return pageName;
	}

	public OnPage setPageName(String pageName) {
		this.pageName = pageName;
		return this;
	}

	public transient int process_status;
}
