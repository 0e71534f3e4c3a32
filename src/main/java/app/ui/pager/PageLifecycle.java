/*
 * Callbacks a page view gets on first display, every display, and hiding.
 */
package app.ui.pager;

public interface PageLifecycle {
	void onPageInit();
	void onPageShow();
	void onPageHide();
}
