// Stand-in for XListView's listener: a() pulls to refresh, b() loads more.
package me.maxwin.view;

public interface c {
	void a();

	void b();
}
