/*
 * Declares an interface of ten abstract void methods, six overloads named a plus b, c and d, none
 * implemented here.
 */
package com.mintegral.msdk.videocommon.e;

public interface a {

	void a();

	void a(String text);

	void a(String first, String second);

	void a(boolean flag, int value);

	void a(boolean flag, String text, float amount);

	void a(boolean flag, String first, String second);

	void b(String text);

	void b(String first, String second);

	void c(String first, String second);

	void d(String first, String second);
}
